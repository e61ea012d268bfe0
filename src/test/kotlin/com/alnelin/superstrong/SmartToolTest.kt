/*
 * Robolectric tests of the smart-tool notifications. System broadcasts such as charger connected,
 * user present and battery low post notifications under fixed ids, start repeat jobs held in
 * JobRegistry and update counters in SafeProcessKV. A tap goes through GuideActivity to the
 * function's screen. Other tests check the RemoteViews texts chosen by function, type and random
 * index, and the layout picked while the screen is off. They also check the GuideWaterNotifier
 * rules for count, interval, stage and blank text. setUp resets the guide water stage and cancels
 * every registered job, so jobs from one test cannot post during the next.
 */
package com.alnelin.superstrong

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.os.PowerManager
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import com.alnelin.superstrong.base.RemoteConfig
import com.alnelin.superstrong.base.remoteConfig
import com.alnelin.superstrong.bean.BoostFunction
import com.alnelin.superstrong.bean.GuideWaterConfig
import com.alnelin.superstrong.bean.NotifyUi
import com.alnelin.superstrong.bean.SmartToolType
import com.alnelin.superstrong.bean.WindowsItem
import com.alnelin.superstrong.helper.GuideWaterNotifier
import com.alnelin.superstrong.helper.JobRegistry
import com.alnelin.superstrong.helper.SmartToolNotifier
import com.alnelin.superstrong.module.GuideActivity
import com.alnelin.superstrong.module.boost.BoosterActivity
import com.alnelin.superstrong.module.safe.WelreRoActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmartToolTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)

    @Before
    fun setUp() {
        GuideWaterNotifier.guideWaterStage = 0
        JobRegistry.jobs.values.forEach { it.job?.cancel() }
    }

    /**
     * Returns the notification the shadow manager holds under an id, or null if there is none.
     */
    private fun posted(id: Int): Notification? = shadowOf(manager).getNotification(id)

    private fun RemoteViews.texts(): Map<Int, String> {
        // Inflates the views into a throwaway parent so their texts can be read.
        val view = apply(app, FrameLayout(app))
        // Returns the description and action button texts keyed by view id.
        return listOf(R.id.tvDes, R.id.btnAction).associateWith { view.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun chargerPostsTheBatteryNotificationAndStartsItsRepeatJob() {
        // Events are collected from before the broadcast, so the ones it triggers are caught.
        val events = loggedEvents()
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        // The notification does not appear within the broadcast call, so the test waits for id
        // 12339.
        waitFor("notification") { posted(12339) != null }
        val notification = posted(12339)!!
        assertEquals("SmartBoostTool", notification.channelId)
        assertEquals(
            mapOf(R.id.tvDes to "Charging: optimize your battery", R.id.btnAction to "Optimize"),
            notification.contentView.texts()
        )
        // Two events are expected: a general one and a power-specific one.
        assertTrue(events.containsAll(listOf("sb_allpop_t", "sb_power_pop_t")))
        val kv = app.getSharedPreferences("SafeProcessKV", 0)
        // power_daily_times holds JSON, and its times count is 1 after the first post.
        assertEquals(1, JSONObject(kv.getString("power_daily_times", null)!!).getInt("times"))
        // The first post also stamps power_curTime.
        assertTrue(kv.getLong("power_curTime", 0) > 0)
        // The charger's repeat job is registered under key 600.
        assertTrue(JobRegistry.jobs[600]?.job?.isActive == true)

        // Tapping it opens the function's screen from the smart entry.
        notification.contentView.apply(app, FrameLayout(app)).findViewById<View>(R.id.layoutContent).performClick()
        // The tap opens GuideActivity rather than the booster itself.
        val tap = shadowOf(app).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, tap.component?.className)
        val guide = Robolectric.buildActivity(GuideActivity::class.java, tap).setup().get()
        val screen = shadowOf(guide).nextStartedActivity
        // GuideActivity then starts BoosterActivity with BATTERY and the from-smart flag, and
        // finishes.
        assertEquals(BoosterActivity::class.java.name, screen.component?.className)
        assertEquals(BoostFunction.BATTERY, screen.getParcelableExtra<BoostFunction>("key_boost_function"))
        assertTrue(screen.getBooleanExtra("key_is_from_smart", false))
        assertTrue(guide.isFinishing)
    }

    @Test
    fun theRepeatJobPostsAgainUntilTheNotificationIsSwipedAway() {
        // A counter limit of 3 and a one-second interval let the job repeat within the test.
        remoteConfig = RemoteConfig(counterLimit = 3, intervalSeconds = 1)
        // User present posts under id 12639, and its job is registered under 601.
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        waitFor("notification") { posted(12639) != null }
        manager.cancelAll()
        // After everything is cancelled the job posts again by itself.
        waitFor("repeat") { posted(12639) != null }
        // Sending the delete intent acts as the swipe and stops the job.
        posted(12639)!!.deleteIntent.send()
        waitFor("job stopped") { JobRegistry.jobs[601]?.job?.isActive == false }
        manager.cancelAll()
        Thread.sleep(1500)
        // Waiting past the one-second interval and draining the main looper gives a stopped job
        // the chance to post; none comes.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, posted(12639))
    }

    @Test
    fun aSafeTapOpensTheVpnScreen() {
        // The SAFE function opens the VPN screen, not the booster.
        val tap = Intent(app, GuideActivity::class.java).putExtra("key_boost_function", BoostFunction.SAFE as Parcelable)
        val guide = Robolectric.buildActivity(GuideActivity::class.java, tap).setup().get()
        assertEquals(WelreRoActivity::class.java.name, shadowOf(guide).nextStartedActivity.component?.className)
    }

    @Test
    fun remoteViewsFollowTypeFunctionIndexAndScreen() {
        // An empty immutable intent, since only texts and visibility are checked here.
        val pending = PendingIntent.getActivity(app, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        // Builds views from JSON with a fixed random index and readings of 33 °C, 40% RAM used and
        // 5 hours of power.
        fun views(function: BoostFunction, type: SmartToolType, index: Int, layout: Int = R.layout.view_notify_small) =
            SmartToolNotifier.buildRemoteViews(function, type, pending, layout, JSONObject().put("randomIndex", index).put("batteryCelsius", 33).put("usedRAMPercent", 40).put("remainingPowerHour", 5))
        // CPU with TIME and index 1 puts 33 °C in both places.
        assertEquals("CPU is at 33°C. Cool it down from 33°C now", views(BoostFunction.CPU, SmartToolType.TIME, 1).texts()[R.id.tvDes])
        // Free memory is 100 minus used: 40 used gives 60%.
        assertEquals("Only 60% of memory is free", views(BoostFunction.BOOST, SmartToolType.USER_PRESENT, 0).texts()[R.id.tvDes])
        assertEquals("Check", views(BoostFunction.FILTER, SmartToolType.TIME, 2).texts()[R.id.btnAction])
        assertEquals("Clean", views(BoostFunction.CLEAN, SmartToolType.UNINSTALL, 0).texts()[R.id.btnAction])
        val closed = views(BoostFunction.SAFE, SmartToolType.TIME, 0, R.layout.view_notify_256).apply(app, FrameLayout(app))
        // On the 256 layout the SAFE views hide the close button.
        assertEquals(View.GONE, closed.findViewById<View>(R.id.btnClose).visibility)
        val first = NotifyUi(1, "first")
        assertEquals(first, SmartToolNotifier.pickNotifyUi(7, first, NotifyUi(2, "second")))
        // With 7 pickNotifyUi returns the first entry, and with 1 it returns the second.
        assertEquals("second", SmartToolNotifier.pickNotifyUi(1, first, NotifyUi(2, "second")).desc)

        // With the screen off the size comes from the type's WindowsItem.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        remoteConfig = RemoteConfig(smartWindows = mapOf(SmartToolType.UNINSTALL to WindowsItem(0)))
        // With the screen off, UNINSTALL's window item of 0 gives the small layout under id 12339.
        SmartToolNotifier.showSmartToolNotification(BoostFunction.RESIDUAL, SmartToolType.UNINSTALL, true)
        assertEquals(R.layout.view_notify_small, posted(12339)!!.contentView.layoutId)
        SmartToolNotifier.showSmartToolNotification(BoostFunction.FILTER, SmartToolType.TIME, true)
        // TIME has no window entry here and gets the large layout under id 12639.
        assertEquals(R.layout.view_notify_large, posted(12639)!!.contentView.layoutId)
    }

    @Test
    fun guideWaterRulesAndItsNotification() {
        // The config allows a max of 1 and an interval of 60, with text, button and url for the
        // notification.
        val config = GuideWaterConfig(max = 1, interval = 60, title = "T", text = "Text", button = "Go", url = "https://example.com/")
        GuideWaterNotifier.guideWaterConfig = config
        GuideWaterNotifier.guideWaterStage = 1
        // Stage 1 with untouched counters may show.
        assertTrue(GuideWaterNotifier.canShowGuideWater())

        // Battery low posts the guide water under id 12939, with the config's text and button.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_LOW))
        waitFor("guide water") { posted(12939) != null }
        assertEquals(mapOf(R.id.tvDes to "Text", R.id.btnAction to "Go"), posted(12939)!!.contentView.texts())
        // Tapping it opens the config's url.
        assertEquals(Uri.parse(config.url), shadowOf(posted(12939)!!.contentIntent).savedIntent.data)
        // Posting stamps curTime on the config.
        assertTrue(config.curTime > 0)
        assertFalse("daily max and interval reached", GuideWaterNotifier.canShowGuideWater())
        config.curTime = 0
        // Resetting curTime alone still fails, because the daily max of 1 is used up.
        assertFalse("daily max reached", GuideWaterNotifier.canShowGuideWater())
        app.getSharedPreferences("SafeProcessKV", 0).edit().clear().commit()
        config.curTime = System.currentTimeMillis()
        // Clearing the store resets the count, but a fresh curTime still blocks by interval.
        assertFalse("interval not over", GuideWaterNotifier.canShowGuideWater())

        GuideWaterNotifier.guideWaterStage = 2
        assertTrue("stage 2 skips count and interval", GuideWaterNotifier.canShowGuideWater())
        GuideWaterNotifier.guideWaterConfig = config.copy(text = " ")
        // A text of a single space counts as blank.
        assertFalse("blank text", GuideWaterNotifier.canShowGuideWater())
        GuideWaterNotifier.guideWaterConfig = config
        GuideWaterNotifier.guideWaterStage = 0
        // Stage 0 refuses with the same config that stage 2 allowed.
        assertFalse(GuideWaterNotifier.canShowGuideWater())
    }
}
