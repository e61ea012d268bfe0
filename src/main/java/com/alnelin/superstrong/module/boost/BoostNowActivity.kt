package com.alnelin.superstrong.module.boost

import app.boost.BoostClickListener
import base.BoostPresenter
import databinding.BoostNowBinding

/** The launcher: "Boost now" starts a boost, the other button opens the VPN screen. */
class BoostNowActivity : BoostPresenter<BoostNowBinding>() {

    private val binding by lazy { BoostNowBinding.inflate(layoutInflater) }

    override fun getViewBinding() = binding

    override fun initView() {}

    override fun bindListeners() {
        binding.btnBoost.setOnClickListener(BoostClickListener(this, 1))
        binding.btnVpn.setOnClickListener(BoostClickListener(this, 0))
    }
}
