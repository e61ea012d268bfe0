/*
 * Waits 500 ms, then takes the auto-link path or logs both stored live data values and shows the
 * content.
 */
package app.welrero

import com.alnelin.superstrong.module.safe.WelreRoActivity
import kotlinx.coroutines.delay
import boostad.BoostAdStore

suspend fun AutoLinkCoroutine(activity: WelreRoActivity) {
    delay(500)
    // A null intent or an absent extra yields false here.
    if (activity.intent?.getBooleanExtra(
            "key_is_auto_link",
            false
        ) == true
    ) {
        activity.viewModel.loadData(activity.fromSmart)
    } else {
        BoostAdStore.adLiveData.log()
        BoostAdStore.vpnLiveData.log()
        activity.viewModel.showContent.value = true
    }
}
