package com.alnelin.superstrong.helper

import com.alnelin.superstrong.bean.BoostFunction
import com.alnelin.superstrong.bean.SmartToolType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** The repeat job of each notification group. */
object JobRegistry {
    val jobs = mutableMapOf<Int, ScopedJob>()

    fun cancelJob(group: Int) {
        jobs[group]?.job?.cancel()
    }
}

class ScopedJob {
    val scope = CoroutineScope(SupervisorJob())
    var job: Job? = null
}

/** Shows the notification again counter times, intervalSeconds apart. */
class ExecJobCoroutine(
    val counter: Int,
    val intervalSeconds: Int,
    val type: SmartToolType,
    val function: BoostFunction
) {
    suspend fun run() = repeat(counter) {
        delay(intervalSeconds * 1000L)
        withContext(Dispatchers.Main) {
            SmartToolNotifier.showSmartToolNotification(function, type, false)
        }
    }
}
