package metrics

import android.os.RemoteException
import android.util.Log
import android.util.Pair
import events.MeasurementEventListener
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/** The service that delivers logged events to the registered wrappers. */
interface MeasurementService {
    @Throws(RemoteException::class)
    fun registerOnMeasurementEventListener(wrapper: MeasurementListenerWrapper)

    fun logEvent(name: String)
}

/** The measurement service, in this process. */
class LocalMeasurementService : MeasurementService {
    private val wrappers = CopyOnWriteArrayList<MeasurementListenerWrapper>()

    override fun registerOnMeasurementEventListener(wrapper: MeasurementListenerWrapper) {
        wrappers.add(wrapper)
    }

    override fun logEvent(name: String) {
        val now = System.currentTimeMillis()
        wrappers.forEach { it.onEvent(name, now) }
    }
}

class MeasurementManager(@JvmField var service: MeasurementService?, @JvmField val executor: Executor) {
    @JvmField
    val listeners = ArrayList<Pair<MeasurementEventListener, MeasurementListenerWrapper>>()

    fun logEvent(name: String) {
        service?.logEvent(name)
    }
}

class MeasurementListenerWrapper(private val listener: MeasurementEventListener) : MeasurementEventListener {
    override fun onEvent(name: String, timestampMillis: Long) = listener.onEvent(name, timestampMillis)
}

/** Registers a wrapper with the manager's service; run on the manager's executor. */
class ListenerRegistrationTask(private val manager: MeasurementManager, private val wrapper: MeasurementListenerWrapper) : Runnable {
    override fun run() {
        try {
            manager.service?.registerOnMeasurementEventListener(wrapper)
        } catch (e: RemoteException) {
            Log.w("FA", "Failed to register event listener", e)
        }
    }
}
