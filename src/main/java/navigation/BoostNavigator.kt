package navigation

import ads.AdLoader
import android.app.Activity
import android.content.Intent
import android.view.View
import boostad.BoostAdStore
import com.alnelin.superstrong.module.safe.WelreRoActivity
import ui.StatusBarHelper

object BoostNavigator {

    /** Opens the VPN screen. */
    @JvmStatic
    fun navigate(activity: Activity) = activity.startActivity(Intent(activity, WelreRoActivity::class.java))

    /** Lays the bar under the status bar and loads the ad shown on leaving. */
    fun showAd(activity: Activity, bar: View, force: Boolean, source: Int) {
        StatusBarHelper.applyWindowInsets(activity)
        StatusBarHelper.adjustView(bar)
        AdLoader.load(BoostAdStore.BACK, force, source)
    }

    /** Shows the leaving ad, then finishes the screen. */
    fun back(activity: Activity) = BoostAdStore.BACK.show(activity, object : BoostAdStore.Listener {
        override fun onAdShowed() {}
        override fun onAdDismissed() = activity.finish()
        override fun onAdCancelled(reason: String) = activity.finish()
    })
}
