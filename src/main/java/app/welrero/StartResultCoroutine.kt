/*
 * Polls the activity every 200 ms until it reports ready, then opens ResultActivity with fixed
 * extras describing a safe-mode result with zero size.
 */
package app.welrero

import android.content.Intent
import android.os.Parcelable
import com.alnelin.superstrong.bean.BoostFunction
import com.alnelin.superstrong.module.ResultActivity
import com.alnelin.superstrong.module.safe.WelreRoActivity
import kotlinx.coroutines.delay

suspend fun StartResultCoroutine(activity: WelreRoActivity) {
    // If isReady never turns true, this loop runs until the calling scope is cancelled.
    while (!activity.isReady()) {
        delay(200)
    }
    activity.startActivity(
        Intent(activity, ResultActivity::class.java)
            .apply {
                putExtra("key_boost_function", BoostFunction.SAFE as Parcelable)
                putExtra("key_result_log", "sb_vpn_s")
                putExtra("key_total_size", 0L)
                putExtra("key_is_safe", true)
                putExtra("key_is_from_smart", false)
            }
    )
}
