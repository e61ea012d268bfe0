package app.boost

import android.app.ActivityManager
import android.content.Intent
import com.alnelin.superstrong.bean.BoostFunction
import com.alnelin.superstrong.module.boost.BoosterActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The boost: stops the background processes of the launchable apps (and empties the app's cache
 * for CLEAN), waits for the animation, then reports the boost done.
 */
class BoosterSuspendAction(val activity: BoosterActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val manager = activity.getSystemService(ActivityManager::class.java)
        activity.packageManager
            .queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .map { it.activityInfo.packageName }
            .filter { it != activity.packageName }
            .distinct()
            .forEach { manager.killBackgroundProcesses(it) }
        if (activity.boostFunction == BoostFunction.CLEAN) activity.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        delay(1500)
        MMKV.mmkvWithID("SafeProcessKV", 2).encode("key_boosted", true)
        activity.boostDone.postValue(true)
    }
}
