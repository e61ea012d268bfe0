/**
 * Stand-in for the device VPN and its proxy core (not rebuilt here): connect moves to
 * CONNECTING, then to CONNECTED after a short delay; disconnect moves to DISCONNECTING, then to
 * DISCONNECTED. Each state reaches the caller through the callback, on the main thread.
 */
package tunnel

import android.os.Handler
import android.os.Looper

class VpnTunnel(private val callback: (State) -> Unit) {

    enum class State { CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED }

    private val handler = Handler(Looper.getMainLooper())

    fun connect(host: String) = move(State.CONNECTING, State.CONNECTED)

    fun disconnect() = move(State.DISCONNECTING, State.DISCONNECTED)

    fun release() = handler.removeCallbacksAndMessages(null)

    private fun move(now: State, later: State) {
        handler.removeCallbacksAndMessages(null)
        callback(now)
        handler.postDelayed({ callback(later) }, 1500)
    }
}
