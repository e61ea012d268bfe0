package events

/** Receives each analytics event that the app logs. */
interface MeasurementEventListener {
    fun onEvent(name: String, timestampMillis: Long)
}
