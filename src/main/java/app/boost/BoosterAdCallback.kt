package app.boost

import boostad.BoostAdStore
import com.alnelin.superstrong.module.boost.BoosterActivity

/** The main ad's outcome: once it is closed, or there is none, the booster goes on. */
class BoosterAdCallback(val activity: BoosterActivity) : BoostAdStore.Listener {
    override fun onAdShowed() {}
    override fun onAdDismissed() = activity.adClosed.postValue(true)
    override fun onAdCancelled(reason: String) = activity.adClosed.postValue(true)
}
