package com.alnelin.superstrong.helper

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.Locale

object JobHolder {
    var job: Job? = null
}

/** Passes the connected time, "HH:mm:ss", every second. */
suspend fun CloseCoroutine(onTick: (String) -> Unit) {
    var seconds = 0L
    while (true) {
        onTick(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
        delay(1000)
        seconds++
    }
}
