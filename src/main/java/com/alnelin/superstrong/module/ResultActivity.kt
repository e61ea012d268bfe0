package com.alnelin.superstrong.module

import base.BoostPresenter
import com.alnelin.superstrong.R
import com.alnelin.superstrong.bean.BoostFunction
import com.alnelin.superstrong.helper.AnalyticsHelper
import databinding.ResultBinding
import sizeutil.junkDesc

/** The end of a boost or a VPN connection. */
class ResultActivity : BoostPresenter<ResultBinding>() {

    private val binding by lazy { ResultBinding.inflate(layoutInflater) }

    override fun getViewBinding() = binding

    override fun initView() {
        val function = intent.getParcelableExtra("key_boost_function") ?: BoostFunction.BOOST
        intent.getStringExtra("key_result_log")?.let { AnalyticsHelper.logEvent(it) }
        if (function.boostName != 0) binding.tvName.setText(function.boostName)
        val totalSize = intent.getLongExtra("key_total_size", 0L)
        binding.tvDes.text = when {
            totalSize > 0 -> getString(R.string.text_result_freed, totalSize.junkDesc())
            intent.getBooleanExtra("key_is_safe", false) -> getString(R.string.text_result_safe)
            else -> getString(R.string.text_result_done)
        }
    }

    override fun bindListeners() {}
}
