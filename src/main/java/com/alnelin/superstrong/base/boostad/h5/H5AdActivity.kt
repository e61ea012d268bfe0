/*
 * Shows an already loaded H5 ad full screen by borrowing its web view from the ad store. initView
 * reads the location extra, picks the matching store entry, and takes the web view from that
 * entry's cached BoostH5Ad. It then moves the web view into the container, reports the ad as shown
 * and starts loading the page in a coroutine. If no web view is found, the activity finishes at
 * once. The pause and resume callbacks pause and resume the web view; onDestroy destroys it,
 * reports the ad as dismissed or cancelled, and clears the shared callback holder.
 */
package com.alnelin.superstrong.base.boostad.h5

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import base.BoostPresenter
import boostad.AdCallbackHolder
import boostad.BoostAdStore
import boostad.EventLogger
import com.alnelin.superstrong.bean.BoostAdLocation
import com.alnelin.superstrong.bean.BoostH5Ad
import databinding.ActivityH5AdBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.StatusBarHelper
import web.AdWebView
import web.loadH5Ad

class H5AdActivity : BoostPresenter<ActivityH5AdBinding>() {

    companion object{
        const val RESULT_NONE = 0
    }

    private val binding: ActivityH5AdBinding by lazy {
        ActivityH5AdBinding.inflate(layoutInflater)
    }

    override fun getViewBinding(): ActivityH5AdBinding {
        return binding
    }

    private var webView: AdWebView? = null

    /**
     * Read once, on first use. Both uses come before onDestroy clears the holder, so this activity
     * keeps its own reference.
     */
    @get:JvmName("getLazyAdListener")
    private val adListener : BoostAdStore.Listener? by lazy {
        AdCallbackHolder.callback
    }

    /**
     * Set only after a web view is found; onDestroy uses it to choose between onAdDismissed and
     * onAdCancelled with an empty reason.
     */
    private var adShown = false

    override fun initView() {
        StatusBarHelper.adjustView(binding.barLayout)
        StatusBarHelper.adjustView(binding.webviewContainer)
        StatusBarHelper.applyWindowInsets(this)

        // The root content view is searched for a view with this tag first, so repeated calls
        // reuse one black status-bar view instead of stacking new ones.
        val statusBarTag = "TAG_STATUS_BAR"
        val rootView = this@H5AdActivity.window.findViewById<ViewGroup>(android.R.id.content)
        var statusBar: View? = null
        val status = rootView.findViewWithTag<View>(statusBarTag)
        if (status != null) {
            statusBar = status
            if (statusBar.visibility == View.GONE) {
                statusBar.visibility = View.VISIBLE
            }
            statusBar.setBackgroundColor(Color.BLACK)
        } else {
            statusBar = View(this@H5AdActivity.window.context)
            statusBar.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarHelper.statusBarHeight())
            statusBar.setBackgroundColor(Color.BLACK)
            statusBar.tag = statusBarTag
            rootView.addView(statusBar)
        }

        // A missing or unmatched extra leads to a null controller, so the activity finishes
        // without showing anything.
        val location = intent?.getSerializableExtra("key_ad_h5") as? BoostAdLocation
        val adController: EventLogger? = when (location) {
            BoostAdLocation.OPEN -> BoostAdStore.OPEN
            BoostAdLocation.TOOL_INTERSTITIAL -> BoostAdStore.TOOL_INTERSTITIAL
            BoostAdLocation.MAIN -> BoostAdStore.MAIN
            BoostAdLocation.REPORT -> BoostAdStore.REPORT
            BoostAdLocation.SCAN -> BoostAdStore.SCAN
            BoostAdLocation.BACK -> BoostAdStore.BACK

            else -> null
        }
        val cache = adController?.cache
        val web = (cache?.ad as? BoostH5Ad)?.web
        if (web != null) {
            this.webView = web
        }
        // Returning before adShown is set means onDestroy will report the ad as cancelled, not
        // dismissed.
        if (web == null) {
            finish()
            return
        }

        adShown = true
        // attach to container
        binding.webviewContainer.let { container ->
            (web.parent as? ViewGroup)?.removeView(web)
            container.addView(web)
        }
        getAdListener()?.onAdShowed()
        // Tied to lifecycleScope, so loading is cancelled if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            loadH5Ad(this@H5AdActivity)
        }
    }

    override fun bindListeners() {

    }

    fun getAdListener() : BoostAdStore.Listener? {
        return adListener
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.resumeTimers()
        webView?.destroy()
        if(adShown){
            getAdListener()?.onAdDismissed()
        } else {
            getAdListener()?.onAdCancelled("")
        }
        // Cleared only after the callbacks above, because the shared holder stays empty until
        // something sets it again.
        AdCallbackHolder.callback = null
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
        // WebView timers are paused process-wide, not just for this view; onResume resumes them,
        // and onDestroy does when the page ends without resuming.
        webView?.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
        webView?.resumeTimers()
    }
    /**
     * Back presses are consumed without calling super, so the back button does not close the ad.
     */
    override fun onBackPressed() {
    }
}
