package welrero

import boostad.BoostAdStore
import com.alnelin.superstrong.helper.AnalyticsHelper
import com.alnelin.superstrong.module.safe.WelreRoActivity

/** Listener of the ads shown over the VPN screen; the screen goes on as it was. */
class ResumeCallback(val activity: WelreRoActivity) : BoostAdStore.Listener {
    override fun onAdShowed() = AnalyticsHelper.logEvent(if (activity.fromSmart) "sb_pop_vpn_ad" else "sb_home_vpn_ad")
    override fun onAdDismissed() {}
    override fun onAdCancelled(reason: String) {}
}
