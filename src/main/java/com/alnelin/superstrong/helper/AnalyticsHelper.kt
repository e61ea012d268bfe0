package com.alnelin.superstrong.helper

import metrics.LocalMeasurementService
import metrics.MeasurementManager
import java.util.concurrent.Executors

/** Logs the app's events to the in-process measurement service. */
object AnalyticsHelper {
    val manager = MeasurementManager(LocalMeasurementService(), Executors.newSingleThreadExecutor())

    fun logEvent(name: String) = manager.logEvent(name)
}
