package com.alnelin.superstrong

import android.app.Activity
import android.os.Looper
import boostad.BoostAdStore
import com.alnelin.superstrong.helper.AnalyticsHelper
import app.measurement.MeasurementListenerRegistry
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (and lets background work go on) until the condition holds. */
fun waitFor(what: String, condition: () -> Boolean) {
    repeat(100) {
        if (condition()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(40)
    }
    fail("timed out waiting for $what")
}

/** Empties every ad slot; slots are app-wide and outlive a test. */
fun clearAdSlots() = listOf(
    BoostAdStore.OPEN, BoostAdStore.TOOL_INTERSTITIAL, BoostAdStore.MAIN,
    BoostAdStore.REPORT, BoostAdStore.SCAN, BoostAdStore.BACK
).forEach { it.value = null }

/** The events logged through AnalyticsHelper from now on. */
fun loggedEvents(): List<String> {
    val events = java.util.Collections.synchronizedList(mutableListOf<String>())
    MeasurementListenerRegistry(AnalyticsHelper.manager).addEventListener(object : MeasurementListenerRegistry.EventListener {
        override fun onEvent(name: String, timestampMillis: Long) {
            events.add(name)
        }
    })
    return events
}

fun Activity.next() = shadowOf(application).nextStartedActivity
