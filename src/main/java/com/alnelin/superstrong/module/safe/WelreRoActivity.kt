/*
 * Runs the connect screen. At setup it shows an ad, binds the view model to its service, launches
 * AutoLinkCoroutine and logs which entry point opened the screen. Clicks go through
 * WelreRoClickListener and view-model updates through WelreRoObserver. Each listener or observer
 * is told apart by the index it is given. startAnimation runs a linear float ramp between 0 and
 * 0.6. onActivityResult continues the work after requests 1390 and 1391. onDestroy cancels the
 * animation, unbinds the service and releases the disposable.
 */
package com.alnelin.superstrong.module.safe

import boostad.BoostAdStore
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import base.BoostPresenter
import com.bumptech.glide.Glide
import com.alnelin.superstrong.R
import com.alnelin.superstrong.base.isGameModeEnabled
import com.alnelin.superstrong.base.isServiceChanged
import com.alnelin.superstrong.helper.AnalyticsHelper
import databinding.SafeHomeBinding
import navigation.BoostNavigator
import app.welrero.AnimationUpdateListener
import app.welrero.AutoLinkCoroutine
import welrero.ResumeCallback
import welrero.WelreRoClickListener
import app.welrero.WelreRoObserver
import kotlinx.coroutines.launch
import task.Releasable
import viewmodel.SafeHomeViewModel

class WelreRoActivity : BoostPresenter<SafeHomeBinding>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    val viewModel by viewModels<SafeHomeViewModel>()
    /**
     * Released in onDestroy if it is set. Nothing in this class assigns it.
     */
    var disposable: Releasable? = null
    /**
     * Held so that a new run and onDestroy can cancel the running one.
     */
    var animator: ValueAnimator? = null
    var fromSmart: Boolean = false

    val binding: SafeHomeBinding by lazy { SafeHomeBinding.inflate(layoutInflater) }

    override fun getViewBinding() = binding

    override fun initView() {
        BoostNavigator.showAd(this, binding.barLayout, false, 2)
        viewModel.attachService(activity)           // 绑定 ShadowSocks 服务
        // Launched in lifecycleScope, so any suspended work is cancelled when the screen is
        // destroyed.
        lifecycleScope.launch { AutoLinkCoroutine(this@WelreRoActivity) }
        // A null intent and a missing extra both give false.
        fromSmart = intent?.getBooleanExtra("key_is_from_smart", false) ?: false
        AnalyticsHelper.logEvent(if (fromSmart) "sb_pop_vpn_show" else "sb_home_vpn_show")
    }

    override fun bindListeners() {
        binding.btnBack.setOnClickListener(WelreRoClickListener(this, 0))
        binding.btnGoLoc.setOnClickListener(WelreRoClickListener(this, 1))
        binding.animView.setOnClickListener(WelreRoClickListener(this, 2))
        binding.btnGame.apply {
            // The button shows only when game mode is off. When game mode is on, the button is
            // hidden and gets no image or click listener.
            val game = isGameModeEnabled
            visibility = if (game) View.GONE else View.VISIBLE
            if (!game) {
                Glide.with(this).load(R.drawable.game).into(this)
                setOnClickListener(WelreRoClickListener(this@WelreRoActivity, 3))
            }
        }

        // Each observer is bound to this activity's lifecycle, so updates arrive only while it is
        // active and stop on destroy.
        viewModel.connectState.observe(this, WelreRoObserver(this, 0))
        viewModel.progress.observe(this, WelreRoObserver(this, 1))
        viewModel.showResult.observe(this, WelreRoObserver(this, 2))
        viewModel.vpnSwitch.observe(this, WelreRoObserver(this, 3))
        viewModel.showContent.observe(this, WelreRoObserver(this, 4))
        viewModel.bannedFromServer.observe(this, WelreRoObserver(this, 5))
    }

    /** True once the screen is resumed. */
    fun isReady() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /**
     * Any running animator is cancelled first, so only one reports updates at a time. Connecting
     * ramps from 0 to 0.6 and disconnecting from 0.6 to 0, over 10 s. For example, 5 s into
     * connecting the value is 0.3.
     */
    fun startAnimation(isConnecting: Boolean) {
        animator?.cancel()
        animator = if (isConnecting) {
            ValueAnimator.ofFloat(0f, 0.6f)
        } else {
            ValueAnimator.ofFloat(0.6f, 0f)
        }
        animator?.apply {
            duration = 10000
            interpolator = LinearInterpolator()
            addUpdateListener(AnimationUpdateListener(this@WelreRoActivity))
        }
        animator?.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not OK are ignored for both request codes.
        if (Activity.RESULT_OK != resultCode) return
        if (1390 == requestCode) {
            viewModel.setup(activity)
        } else if (1391 == requestCode) {
            // Connects when the result reports a changed service or when isServiceChanged is
            // false. For example, with no extra and isServiceChanged true, it does not connect,
            // but the switch is still posted true.
            if (data?.getBooleanExtra("isChangeService", false) == true || !isServiceChanged) {
                viewModel.connect(activity)
            }
            // postValue delivers on the main thread later, so observers see true after this method
            // returns.
            viewModel.vpnSwitch.postValue(true)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back is ignored while btnBack is disabled. super is not called, so BoostNavigator.back
        // alone handles navigation.
        if (!binding.btnBack.isEnabled) return
        BoostNavigator.back(this)
    }

    override fun onDestroy() {
        // Cancelled first, so the animation stops together with the screen.
        animator?.cancel()
        viewModel.release(activity)                // 解绑 ShadowSocks 服务
        disposable?.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the requests handled in
        // onActivityResult, which Android delivers before onResume.
        BoostAdStore.adSlot.show(ResumeCallback(this))
    }
}
