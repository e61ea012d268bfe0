/*
 * Runs the VPN screen under Robolectric against the stub tunnel, whose second state arrives on the
 * main looper 1500 ms after the first. Each test therefore advances the clock with idle, then
 * checks labels, animation progress, the timer and the activities the screen starts. Other screens
 * are answered through the shadow activity: started intents are read back, and results such as
 * consent or a chosen server are fed in with receiveResult. Ad slots and the consent answer are
 * reset before each test.
 */
package com.alnelin.superstrong

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.RadioButton
import ads.AdLoader
import boostad.BoostAdStore
import com.alnelin.superstrong.base.RemoteConfig
import com.alnelin.superstrong.base.boostad.h5.H5AdActivity
import com.alnelin.superstrong.base.remoteConfig
import com.alnelin.superstrong.bean.BoostAdLocation
import com.alnelin.superstrong.bean.BoostFunction
import com.alnelin.superstrong.module.ResultActivity
import com.alnelin.superstrong.module.safe.SelectActivity
import com.alnelin.superstrong.module.safe.WelreRoActivity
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VpnScreenTest {

    @Before
    fun setUp() {
        // With the slot the ad test fills left in place, the screen would open an ad page at
        // launch and throw off the next() checks in other tests.
        clearAdSlots()
        // A null prepare result means consent is already granted, so a tap connects at once; only
        // the consent test sets an intent.
        ShadowVpnService.setPrepareResult(null)
        // Frames run only as the tests move the clock, so the connect animation can be watched.
        ShadowChoreographer.setPaused(true)
    }

    /**
     * Moves the paused main-looper clock forward, running every task and frame that falls due
     * within the span.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun open(autoLink: Boolean = false) = Robolectric.buildActivity(
        WelreRoActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WelreRoActivity::class.java).putExtra("key_is_auto_link", autoLink)
    ).setup().get()

    private fun WelreRoActivity.state() = binding.tvState.text.toString()

    @Test
    fun connectAsksForVpnConsentShowsTheTimerAndTheResultThenDisconnects() {
        val consent = Intent("android.net.vpn.CONSENT")
        // A non-null intent makes the tap ask for consent first, through startActivityForResult
        // with code 1390.
        ShadowVpnService.setPrepareResult(consent)
        val activity = open()
        assertEquals("Connect", activity.state())
        activity.binding.animView.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1390, request.requestCode)
        // A cancelled consent leaves the screen idle; only RESULT_OK goes on to connect.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_CANCELED, null)
        assertEquals("Connect", activity.state())
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null)
        assertEquals("Connecting…", activity.state())
        assertFalse(activity.binding.btnBack.isEnabled)
        assertEquals("00:00:00", activity.binding.tvTime.text.toString())
        idle(1000)
        // One second into the 1500 ms connect, the animation is partway, neither at 0 nor
        // finished.
        assertTrue(activity.binding.animView.progress in 0.01f..0.6f)
        idle(500)
        assertEquals("Disconnect", activity.state())
        assertEquals(1f, activity.binding.animView.progress)
        assertTrue(activity.binding.btnGoLoc.isEnabled)
        // The timer counts from CONNECTED: 2000 ms later it reads 00:00:02, where counting from
        // the consent would already show 00:00:03.
        idle(2000)
        assertEquals("00:00:02", activity.binding.tvTime.text.toString())
        // The result screen has been started without any tap, so it is taken from the
        // application's queue of started activities.
        val result = activity.next()
        assertEquals(ResultActivity::class.java.name, result.component?.className)
        assertEquals("sb_vpn_s", result.getStringExtra("key_result_log"))
        assertEquals(BoostFunction.SAFE, result.getParcelableExtra<BoostFunction>("key_boost_function"))

        activity.binding.animView.performClick()
        assertEquals("Disconnecting…", activity.state())
        idle(1500)
        assertEquals("Connect", activity.state())
        assertEquals(0f, activity.binding.animView.progress)
        // Disconnecting stops and resets the timer, so two more seconds still read 00:00:00.
        idle(2000)
        assertEquals("00:00:00", activity.binding.tvTime.text.toString())
    }

    @Test
    fun autoLinkConnectsAfterHalfASecond() {
        val activity = open(autoLink = true)
        // Pins the auto-link delay between 400 and 600 ms: not yet connecting at 400, connecting
        // by 600.
        idle(400)
        assertEquals("Connect", activity.state())
        idle(200)
        assertEquals("Connecting…", activity.state())
    }

    @Test
    fun choosingAnotherServerShowsItAndConnects() {
        val activity = open()
        assertEquals("United States - New York", activity.binding.tvServerName.text.toString())
        activity.binding.btnGoLoc.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1391, request.requestCode)
        assertEquals(SelectActivity::class.java.name, request.intent.component?.className)

        val select = Robolectric.buildActivity(SelectActivity::class.java, request.intent).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.list)
        // RecyclerView creates no child views until it is laid out, so getChildAt needs this
        // measure and layout pass.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        assertEquals(3, list.adapter?.itemCount)
        assertTrue(list.getChildAt(0).findViewById<RadioButton>(R.id.rbSelected).isChecked)
        assertEquals("Japan - Tokyo", list.getChildAt(1).findViewById<TextView>(R.id.tvName).text.toString())
        list.getChildAt(1).performClick()
        assertTrue(select.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        val data = shadowOf(select).resultIntent
        assertTrue(data.getBooleanExtra("isChangeService", false))

        // Feeds the picker's result back; idle(0) then runs main-looper tasks already due before
        // the server name and state are read.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        idle(0)
        assertEquals("Japan - Tokyo", activity.binding.tvServerName.text.toString())
        assertEquals("Connecting…", activity.state())
    }

    @Test
    fun aBannedVpnShowsAnExitDialogThatCannotBeDismissed() {
        remoteConfig = RemoteConfig(vpnBanned = true)
        open()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside)
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
    }

    @Test
    fun backIsIgnoredWhileConnectingThenShowsTheBackAd() {
        val activity = open()
        activity.binding.animView.performClick()
        // Back during CONNECTING is swallowed: the screen keeps running and starts nothing.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).peekNextStartedActivity())
        idle(1500)
        // Drains the result screen started by the connect, so the next started activity is the one
        // back opens.
        activity.next()
        activity.onBackPressed()
        val ad = activity.next()
        assertEquals(H5AdActivity::class.java.name, ad.component?.className)
        assertEquals(BoostAdLocation.BACK, ad.getSerializableExtra("key_ad_h5"))
    }

    @Test
    fun theResumeAdAndTheGameButtonOpenTheirAdPages() {
        // Filling the slot before launch makes the screen open the OPEN ad page as soon as it is
        // set up.
        AdLoader.load(BoostAdStore.adSlot, false, 1)
        val activity = open()
        assertEquals(BoostAdLocation.OPEN, activity.next().getSerializableExtra("key_ad_h5"))
        idle(500)
        activity.binding.btnGame.performClick()
        assertEquals(BoostAdLocation.MAIN, activity.next().getSerializableExtra("key_ad_h5"))
    }
}
