/*
 * Shows a borderless panel at the bottom of the screen, full display width and dp(120) high, with
 * no dim behind it. initView sizes the window and stores the activity in a shared weak reference.
 * The panel closes through its close button or by finishing itself on pause.
 */
package com.alnelin.superstrong.module.notification

import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import base.BoostPresenter
import databinding.NotificationTipBinding
import ui.CloseClickListener
import util.dp
import java.lang.ref.WeakReference

class NotificationTipActivity : BoostPresenter<NotificationTipBinding>() {

    companion object {
        /**
         * Set in initView. Because the reference is weak, it does not keep a finished screen
         * alive, so readers must handle a null or cleared value.
         */
        var currentActivity: WeakReference<Activity>? = null
    }

    private val binding by lazy { NotificationTipBinding.inflate(layoutInflater) }

    override fun getViewBinding() = binding

    override fun initView() {
        with(window.attributes) {
            width = resources.displayMetrics.widthPixels
            height = dp(120, activity)
            alpha = 1.0f
            dimAmount = 0.0f
            // Assigning replaces any earlier flags. Touches outside the panel pass to the windows
            // behind it, and the window may extend past the screen bounds.
            this.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            // The edited attributes take effect only once they are written back to the window.
            window.attributes = this
        }
        window.setGravity(Gravity.BOTTOM)
        setFinishOnTouchOutside(false)
        currentActivity = WeakReference(activity)
    }

    override fun bindListeners() {
        binding.btnClose.setOnClickListener(CloseClickListener(this))
    }

    override fun onPause() {
        super.onPause()
        // Finishing on every pause means the panel never stays behind when it is covered or sent
        // to the background.
        finish()
    }
}
