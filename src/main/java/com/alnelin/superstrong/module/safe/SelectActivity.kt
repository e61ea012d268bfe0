/*
 * Shows ServiceListHolder.serviceItems in a ServiceListAdapter below an ad shown in the bar
 * layout. Taps on items go to a SelectItemListener for this screen, and the back button goes to a
 * CloseClickListener.
 */
package com.alnelin.superstrong.module.safe

import base.BoostPresenter
import com.alnelin.superstrong.helper.ServiceListHolder
import databinding.SelectBinding
import navigation.BoostNavigator
import welrero.SelectItemListener
import ui.CloseClickListener
import ui.ServiceListAdapter

class SelectActivity : BoostPresenter<SelectBinding>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val binding: SelectBinding by lazy { SelectBinding.inflate(layoutInflater) }
    /**
     * Assigned in initView. Reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: ServiceListAdapter

    override fun getViewBinding() = binding

    override fun initView() {
        BoostNavigator.showAd(this, binding.barLayout, false, 2)
        mAdapter = ServiceListAdapter(activity, SelectItemListener(this))
        binding.list.adapter = mAdapter
        // Loads the adapter with the holder's current items at setup time.
        mAdapter.change(ServiceListHolder.serviceItems)
    }

    override fun bindListeners() {
        binding.btnBack.setOnClickListener(CloseClickListener(this@SelectActivity))
    }
}
