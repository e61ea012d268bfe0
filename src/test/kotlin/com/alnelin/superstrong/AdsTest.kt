/*
 * Robolectric tests of the H5 ad flow. AdLoader fills a slot, BoostAdStore shows it, H5AdActivity
 * hosts an AdWebView, and a listener hears showed, dismissed or cancelled. Each test starts from
 * clearAdSlots, and the callbacks are recorded in order in outcomes. One test swaps in
 * TimerWebView to follow WebView's process-wide timers across pause and destroy. The last test
 * checks which configured placement AdLoader caches for each slot.
 */
package com.alnelin.superstrong

import android.content.Intent
import android.os.Parcelable
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import ads.AdLoader
import boostad.AdCallbackHolder
import boostad.BoostAdStore
import com.alnelin.superstrong.base.boostad.h5.H5AdActivity
import com.alnelin.superstrong.bean.BoostAdBean
import com.alnelin.superstrong.bean.BoostAdItem
import com.alnelin.superstrong.bean.BoostAdLocation
import com.alnelin.superstrong.bean.BoostAdSum
import com.alnelin.superstrong.bean.BoostFunction
import com.alnelin.superstrong.module.ResultActivity
import com.alnelin.superstrong.module.boost.BoosterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import web.AdWebView

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * Keeps callbacks in arrival order; tests compare the whole list, so a duplicate or a wrong
     * order fails.
     */
    private val outcomes = mutableListOf<String>()

    private val listener = object : BoostAdStore.Listener {
        override fun onAdShowed() { outcomes.add("showed") }
        override fun onAdDismissed() { outcomes.add("dismissed") }
        override fun onAdCancelled(reason: String) { outcomes.add("cancelled") }
    }

    /**
     * Runs before every test, since slots reached through BoostAdStore are not rebuilt with each
     * test instance.
     */
    @Before
    fun setUp() = clearAdSlots()

    @Test
    fun boostersMainAdOpensTheH5PageAndTheBoostGoesOnWhenItCloses() {
        // Fills mainAd before the booster starts, so the booster has an ad to open.
        AdLoader.load(BoostAdStore.mainAd, false, 1)
        val booster = Robolectric.buildActivity(
            BoosterActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BoosterActivity::class.java)
                .putExtra("key_boost_function", BoostFunction.BOOST as Parcelable)
        ).setup().get()
        // The ad screen is not started during setup itself, so the test waits until some activity
        // start is queued.
        waitFor("ad page") { shadowOf(booster.application).peekNextStartedActivity() != null }
        val adIntent = booster.next()
        assertEquals(H5AdActivity::class.java.name, adIntent.component?.className)
        // The page is named by its placement location, not by a URL.
        assertEquals(BoostAdLocation.TOOL_INTERSTITIAL, adIntent.getSerializableExtra("key_ad_h5"))

        val page = Robolectric.buildActivity(H5AdActivity::class.java, adIntent).setup()
        val web = page.get().findViewById<ViewGroup>(R.id.webviewContainer).getChildAt(0) as AdWebView
        // AdWebView loads its page from the app's bundled assets.
        assertEquals("file:///android_asset/ad.html", shadowOf(web).lastLoadedUrl)
        // Showing takes the ad out of the cache, so a second show would need a new load.
        assertNull("an ad is shown once", BoostAdStore.mainAd.cache)
        page.get().onBackPressed()
        // Back does nothing on the ad page; only the close button below finishes it.
        assertFalse(page.get().isFinishing)
        page.get().findViewById<TextView>(R.id.btnAdClose).performClick()
        assertTrue(page.get().isFinishing)
        page.pause().stop().destroy()
        // Destroying the page clears the shared callback holder, so no listener is left behind.
        assertNull(AdCallbackHolder.callback)

        // The booster moves on to its result screen only after the ad page is gone.
        waitFor("result screen") { shadowOf(booster.application).peekNextStartedActivity() != null }
        assertEquals(ResultActivity::class.java.name, booster.next().component?.className)
    }

    @Test
    fun theH5PageReportsShowedThenDismissedOnce() {
        AdLoader.load(BoostAdStore.REPORT, false, 1)
        // Showing starts H5AdActivity from the application context, so the intent is read from the
        // application's shadow.
        BoostAdStore.REPORT.show(RuntimeEnvironment.getApplication(), listener)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        Robolectric.buildActivity(H5AdActivity::class.java, intent).setup().destroy()
        // A full run from setup to destroy reports showed and dismissed once each, in that order.
        assertEquals(listOf("showed", "dismissed"), outcomes)
    }

    @Test
    @Config(shadows = [TimerWebView::class])
    fun anAdPageDestroyedWhilePausedLeavesWebViewTimersRunning() {
        AdLoader.load(BoostAdStore.REPORT, false, 1)
        BoostAdStore.REPORT.show(RuntimeEnvironment.getApplication(), listener)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Pausing the page pauses the WebView timers.
        val page = Robolectric.buildActivity(H5AdActivity::class.java, intent).setup().pause()
        assertTrue(TimerWebView.paused)
        page.stop().destroy()
        // Destroy resumes them even after a pause, because the timers are shared by every WebView
        // in the process.
        assertFalse("timers are process-wide", TimerWebView.paused)
    }

    @Test
    fun anEmptySlotCancelsAtOnce() {
        // BACK was never loaded, so show reports cancelled at once and starts no activity.
        BoostAdStore.BACK.show(RuntimeEnvironment.getApplication(), listener)
        assertEquals(listOf("cancelled"), outcomes)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        // A page opened with nothing cached closes at once and reports a cancel.
        AdCallbackHolder.callback = listener
        // SCAN has no cache, so the page has nothing to load; the listener was set in
        // AdCallbackHolder by hand so the page can report.
        val page = Robolectric.buildActivity(
            H5AdActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), H5AdActivity::class.java).putExtra("key_ad_h5", BoostAdLocation.SCAN)
        ).setup()
        // The page is already finishing when setup returns.
        assertTrue(page.get().isFinishing)
        page.destroy()
        // Destroy adds one cancel, making two with the earlier one.
        assertEquals(listOf("cancelled", "cancelled"), outcomes)
    }

    @Test
    fun loadPicksTheHeaviestH5PlacementAndIgnoresOthers() {
        // Builds a BoostAdItem; the second argument is the same for every item here.
        fun item(id: String, type: String, weight: Int) = BoostAdItem(id, "local", type, weight)
        // boostmain mixes two h5 items with one native item, and boostscan has only a native item.
        BoostAdStore.config = BoostAdBean(BoostAdSum(
            boostmain = listOf(item("light", "h5", 1), item("heavy", "h5", 5), item("native", "native", 9)),
            boostscan = listOf(item("native", "native", 9))
        ))
        AdLoader.load(BoostAdStore.MAIN, false, 1)
        // The h5 item with weight 5 beats the one with weight 1, and the native item is skipped
        // despite its weight of 9.
        assertEquals("heavy", BoostAdStore.MAIN.cache?.placementid)
        AdLoader.load(BoostAdStore.SCAN, false, 1)
        // A list with no h5 item leaves its slot empty.
        assertNull(BoostAdStore.SCAN.cache)
        AdLoader.load(BoostAdStore.OPEN, false, 1)
        // OPEN has no list in this config, so its slot stays empty too.
        assertNull(BoostAdStore.OPEN.cache)
    }
}

/** Tracks WebView's process-wide timer state. */
@Implements(WebView::class)
class TimerWebView : ShadowWebView() {
    /**
     * Kept in the companion so that, like the real timers, the flag is not tied to one web view.
     */
    companion object { var paused = false }
    /**
     * Replaces the real pause and resume calls with flag updates, so the test can read the timer
     * state.
     */
    @Implementation fun pauseTimers() { paused = true }
    @Implementation fun resumeTimers() { paused = false }
}
