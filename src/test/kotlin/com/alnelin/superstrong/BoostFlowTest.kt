/*
 * Robolectric tests of the boost flow across screens. BoostNowActivity opens the booster or the
 * VPN screen, and BoosterActivity shows a tip and routes to ResultActivity. BoosterStateObserver
 * picks either the notification guide or the result, ResultActivity logs its key, and the guide
 * and tip screens open settings and close. Every test starts from clearAdSlots. Each screen is
 * checked through the intent it starts next and that intent's extras.
 */
package com.alnelin.superstrong

import android.app.NotificationManager
import android.content.Intent
import android.os.Parcelable
import app.boost.BoosterStateObserver
import com.alnelin.superstrong.bean.BoostFunction
import com.alnelin.superstrong.module.ResultActivity
import com.alnelin.superstrong.module.boost.BoostNowActivity
import com.alnelin.superstrong.module.boost.BoosterActivity
import com.alnelin.superstrong.module.notification.NotificationGuideActivity
import com.alnelin.superstrong.module.notification.NotificationTipActivity
import com.alnelin.superstrong.module.safe.WelreRoActivity
import boostad.BoostAdStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.provider.Settings
import android.widget.TextView

@RunWith(RobolectricTestRunner::class)
class BoostFlowTest {

    @Before
    fun setUp() = clearAdSlots()

    /**
     * Starts a booster marked as coming from the smart entry; needGuide stays false unless a test
     * asks for it.
     */
    private fun booster(function: BoostFunction, needGuide: Boolean = false) = Robolectric.buildActivity(
        BoosterActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), BoosterActivity::class.java)
            .putExtra("key_boost_function", function as Parcelable)
            .putExtra("key_is_from_smart", true)
            .putExtra("key_is_need_guide", needGuide)
    ).setup().get()

    @Test
    fun boostNowLoadsTheAdsAndOpensTheBooster() {
        val activity = Robolectric.buildActivity(BoostNowActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.btnBoost).performClick()
        // Boost now always passes BOOST, marks the booster as not from smart and asks for the
        // guide.
        val next = activity.next()
        assertEquals(BoosterActivity::class.java.name, next.component?.className)
        assertEquals(BoostFunction.BOOST, next.getParcelableExtra<BoostFunction>("key_boost_function"))
        assertFalse(next.getBooleanExtra("key_is_from_smart", true))
        assertTrue(next.getBooleanExtra("key_is_need_guide", false))
        // The launcher finishes itself once the booster is started.
        assertTrue(activity.isFinishing)
        // The tap also leaves all three boost ad slots filled.
        listOf(BoostAdStore.mainAd, BoostAdStore.secondaryAd, BoostAdStore.extraAd).forEach { assertNotNull(it.cache) }
    }

    @Test
    fun theOtherButtonOpensTheVpnScreen() {
        val activity = Robolectric.buildActivity(BoostNowActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.btnVpn).performClick()
        assertEquals(WelreRoActivity::class.java.name, activity.next().component?.className)
    }

    @Test
    fun boosterShowsTipsBoostsAndRoutesToTheResultWithoutAnAd() {
        val activity = booster(BoostFunction.CPU)
        // The tip text follows the function; for CPU it is the scanning text.
        assertEquals("Scanning CPU…", activity.findViewById<TextView>(R.id.tvTips).text.toString())
        // No ad was loaded (setUp cleared the slots), so the booster goes straight to the result
        // once it is done.
        waitFor("result screen") { shadowOf(activity.application).peekNextStartedActivity() != null }
        val next = activity.next()
        assertEquals(ResultActivity::class.java.name, next.component?.className)
        // The result gets the function's log key, a total size of 0 and the safe flag, and the
        // from-smart flag is passed on.
        assertEquals("sb_cpu_s", next.getStringExtra("key_result_log"))
        assertEquals(0L, next.getLongExtra("key_total_size", -1))
        assertTrue(next.getBooleanExtra("key_is_safe", false))
        assertTrue(next.getBooleanExtra("key_is_from_smart", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun routingPicksTheGuideOrTheResultLogKey() {
        val app = RuntimeEnvironment.getApplication()
        for ((function, key) in listOf(BoostFunction.BATTERY to "sb_battery_s", BoostFunction.CLEAN to "sb_boost_s")) {
            val activity = booster(function, needGuide = true)
            // Calls the observer directly with true instead of waiting for the booster.
            BoosterStateObserver(activity, 1).onChanged(true)
            // Battery and clean each reach the result with their own log key even with needGuide
            // set, while notifications are still on.
            assertEquals(key, activity.next().getStringExtra("key_result_log"))
        }
        // A first boost with notifications off goes to the guide instead.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // Clearing SafeProcessKV makes the next boost count as the first one.
        app.getSharedPreferences("SafeProcessKV", 0).edit().clear().commit()
        val first = booster(BoostFunction.BOOST, needGuide = true)
        BoosterStateObserver(first, 1).onChanged(true)
        val guide = first.next()
        assertEquals(NotificationGuideActivity::class.java.name, guide.component?.className)
        // The guide is told that it came from the first boost.
        assertTrue(guide.getBooleanExtra("isFromFirstBoost", false))
    }

    @Test
    fun resultShowsTheFunctionAndLogsItsKey() {
        // Events are collected from before the screen starts, so logging during create is caught.
        val events = loggedEvents()
        val activity = Robolectric.buildActivity(
            ResultActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ResultActivity::class.java)
                .putExtra("key_boost_function", BoostFunction.BATTERY as Parcelable)
                .putExtra("key_result_log", "sb_battery_s")
                .putExtra("key_is_safe", true)
        ).setup().get()
        // The name shown comes from the function, not from the log key.
        assertEquals("Battery Saver", activity.findViewById<TextView>(R.id.tvName).text.toString())
        assertTrue(events.contains("sb_battery_s"))
    }

    @Test
    fun guideOpensNotificationSettingsThenTheTip() {
        val guide = Robolectric.buildActivity(NotificationGuideActivity::class.java).setup().get()
        guide.findViewById<TextView>(R.id.btnOpen).performClick()
        // Open starts two activities: the tip first, then the system notification settings.
        assertEquals(NotificationTipActivity::class.java.name, guide.next().component?.className)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, guide.next().action)
        val tip = Robolectric.buildActivity(NotificationTipActivity::class.java).setup()
        tip.get().findViewById<TextView>(R.id.btnClose).performClick()
        // The close button finishes the tip.
        assertTrue(tip.get().isFinishing)
        val paused = Robolectric.buildActivity(NotificationTipActivity::class.java).setup().pause().get()
        // The tip also finishes itself on pause, with no click at all.
        assertTrue(paused.isFinishing)
    }
}
