package app.welrero

import ads.AdLoader
import androidx.lifecycle.Observer
import boostad.BoostAdStore
import com.alnelin.superstrong.bean.BoosAdCache
import com.alnelin.superstrong.module.safe.WelreRoActivity

/** Loads the VPN screen's ad again once the last one has been used. */
class AdObserver(val activity: WelreRoActivity) : Observer<BoosAdCache?> {
    override fun onChanged(value: BoosAdCache?) {
        if (value == null && !activity.isFinishing) AdLoader.load(BoostAdStore.adLiveData, false, 1)
    }
}
