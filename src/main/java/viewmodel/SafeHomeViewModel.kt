package viewmodel

import android.app.Activity
import android.app.Application
import android.net.VpnService
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.alnelin.superstrong.base.remoteConfig
import com.alnelin.superstrong.bean.ServiceAction
import com.alnelin.superstrong.helper.AnalyticsHelper
import com.alnelin.superstrong.helper.ServiceListHolder
import tunnel.VpnTunnel

/**
 * State of the VPN screen. connectState follows the tunnel; showResult turns true when a
 * connection completes; vpnSwitch asks to show the selected server; showContent shows the
 * screen; bannedFromServer turns true when the server config bans the VPN.
 */
class SafeHomeViewModel(application: Application) : AndroidViewModel(application) {

    val connectState = MutableLiveData(ServiceAction.Open)
    val progress = MutableLiveData<Float>()
    val showResult = MutableLiveData<Boolean>()
    val vpnSwitch = MutableLiveData(true)
    val showContent = MutableLiveData<Boolean>()
    val bannedFromServer = MutableLiveData<Boolean>()

    private var tunnel: VpnTunnel? = null
    private var activity: Activity? = null

    fun attachService(activity: Activity) {
        this.activity = activity
        tunnel = VpnTunnel(::onTunnelState)
        if (remoteConfig.vpnBanned) bannedFromServer.value = true
    }

    fun release(activity: Activity) {
        tunnel?.release()
        tunnel = null
        this.activity = null
    }

    /** The server list is ready: show the selected server and connect to it. */
    fun loadData(fromSmart: Boolean) {
        AnalyticsHelper.logEvent(if (fromSmart) "sb_pop_vpn_link" else "sb_home_vpn_link")
        vpnSwitch.value = true
        activity?.let { connect(it) }
    }

    /** Starts the tunnel with the selected server, once the VPN is allowed. */
    fun setup(activity: Activity) {
        val server = ServiceListHolder.serviceItems.firstOrNull { it.selected } ?: return
        tunnel?.connect(server.host)
    }

    /** Connects, asking for VPN consent first (request 1390); when connected, disconnects. */
    fun connect(activity: Activity) {
        when (connectState.value) {
            ServiceAction.CLOSE -> tunnel?.disconnect()
            ServiceAction.Open -> {
                val consent = VpnService.prepare(activity)
                if (consent != null) activity.startActivityForResult(consent, 1390) else setup(activity)
            }
            else -> {}
        }
    }

    private fun onTunnelState(state: VpnTunnel.State) {
        connectState.value = when (state) {
            VpnTunnel.State.CONNECTING -> ServiceAction.Connecting
            VpnTunnel.State.CONNECTED -> ServiceAction.CLOSE
            VpnTunnel.State.DISCONNECTING -> ServiceAction.Disconnecting
            VpnTunnel.State.DISCONNECTED -> ServiceAction.Open
        }
        if (state == VpnTunnel.State.CONNECTED) showResult.value = true
    }
}
