package com.alnelin.superstrong.module.boost

import androidx.lifecycle.MutableLiveData
import app.boost.BoosterStateObserver
import base.BoostPresenter
import com.alnelin.superstrong.bean.BoostFunction
import com.tencent.mmkv.MMKV
import databinding.BoosterBinding

/** Runs a boost: the work, then the main ad, then the next screen. */
class BoosterActivity : BoostPresenter<BoosterBinding>() {

    @JvmField
    val isFirstBoost = MutableLiveData<Boolean>()

    @JvmField
    var boostFunction: BoostFunction = BoostFunction.BOOST

    @JvmField
    var isFromSmart = false

    val boostStart = MutableLiveData<Boolean>()
    val boostDone = MutableLiveData<Boolean>()
    val adClosed = MutableLiveData<Boolean>()

    private val binding by lazy { BoosterBinding.inflate(layoutInflater) }

    override fun getViewBinding() = binding

    override fun initView() {
        boostFunction = intent.getParcelableExtra("key_boost_function") ?: BoostFunction.BOOST
        isFromSmart = intent.getBooleanExtra("key_is_from_smart", false)
        isFirstBoost.value = intent.getBooleanExtra("key_is_need_guide", false) &&
                !MMKV.mmkvWithID("SafeProcessKV", 2).decodeBool("key_boosted")
        if (boostFunction.tips != 0) binding.tvTips.setText(boostFunction.tips)
    }

    override fun bindListeners() {
        boostStart.observe(this, BoosterStateObserver(this, 0))
        boostDone.observe(this, BoosterStateObserver(this, 2))
        adClosed.observe(this, BoosterStateObserver(this, 1))
        boostStart.value = true
    }
}
