package boostad

import ads.AdLoader
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.alnelin.superstrong.base.application
import com.alnelin.superstrong.base.boostad.h5.H5AdActivity
import com.alnelin.superstrong.bean.BoosAdCache
import com.alnelin.superstrong.bean.BoostAdLocation
import com.alnelin.superstrong.bean.BoostH5Ad
import com.alnelin.superstrong.helper.AnalyticsHelper
import web.AdWebView

/** One ad slot: holds its loaded ad, if any. */
class EventLogger(val location: BoostAdLocation) : MutableLiveData<BoosAdCache?>() {

    val cache: BoosAdCache? get() = value

    /** Caches the slot's h5 placement of highest weight; a slot with none stays as it is. */
    fun load() {
        val sum = BoostAdStore.config.boostad_remoteconfig
        val items = when (location) {
            BoostAdLocation.OPEN -> sum?.boostopen
            BoostAdLocation.TOOL_INTERSTITIAL -> sum?.boosttoolintersti
            BoostAdLocation.MAIN -> sum?.boostmain
            BoostAdLocation.REPORT -> sum?.boostreport
            BoostAdLocation.SCAN -> sum?.boostscan
            BoostAdLocation.BACK -> sum?.boostback
        }
        val item = items.orEmpty().filter { it.adtype == "h5" }.maxByOrNull { it.adweight } ?: return
        value = BoosAdCache(
            BoostH5Ad(AdWebView(application(), item.placementid)),
            item.placementid, item.adsource, item.adtype, item.adweight
        )
    }

    /** Logs that the slot had a chance to show, and loads it for the next one. */
    fun log() {
        AnalyticsHelper.logEvent("sb_ad_${location.configName}")
        AdLoader.load(this, false, 1)
    }

    fun show(listener: BoostAdStore.Listener) = show(application(), listener)

    /** Opens the cached ad; the ad is used up once it shows. With none, cancels at once. */
    fun show(context: Context, listener: BoostAdStore.Listener) {
        if (cache == null) {
            listener.onAdCancelled("no ad loaded for ${location.configName}")
            return
        }
        AdCallbackHolder.callback = object : BoostAdStore.Listener by listener {
            override fun onAdShowed() {
                value = null
                listener.onAdShowed()
            }
        }
        val intent = Intent(context, H5AdActivity::class.java).putExtra("key_ad_h5", location)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
