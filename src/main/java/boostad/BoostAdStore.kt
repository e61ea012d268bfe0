package boostad

import com.alnelin.superstrong.bean.BoostAdBean
import com.alnelin.superstrong.bean.BoostAdLocation

/** The ad slots, one per BoostAdLocation, and the names the screens use for them. */
object BoostAdStore {

    interface Listener {
        fun onAdShowed()
        fun onAdDismissed()
        fun onAdCancelled(reason: String)
    }

    /** The placements of the config. */
    var config = BoostAdBean()

    @JvmField val OPEN = EventLogger(BoostAdLocation.OPEN)
    @JvmField val TOOL_INTERSTITIAL = EventLogger(BoostAdLocation.TOOL_INTERSTITIAL)
    @JvmField val MAIN = EventLogger(BoostAdLocation.MAIN)
    @JvmField val REPORT = EventLogger(BoostAdLocation.REPORT)
    @JvmField val SCAN = EventLogger(BoostAdLocation.SCAN)
    @JvmField val BACK = EventLogger(BoostAdLocation.BACK)

    @JvmField val mainAd = TOOL_INTERSTITIAL
    @JvmField val secondaryAd = SCAN
    @JvmField val extraAd = REPORT
    @JvmField val eventLogger = OPEN
    @JvmField val adSlot = OPEN
    @JvmField val adLiveData = MAIN
    @JvmField val vpnLiveData = TOOL_INTERSTITIAL
}
