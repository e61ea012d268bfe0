/*
 * One observer class serves several streams of the activity and picks its behaviour from the type
 * code given at construction, not from the value. Code 0 drives button states, animation and timer
 * text from ServiceAction values. Code 1 mirrors a Float into the animation view, and 2 launches
 * the result screen. Code 3 refreshes the selected server display, 4 starts ad observation, and
 * any other code shows a blocking exit dialog. Values are cast without checks, so each instance
 * must be attached only to a stream of the matching type.
 */
package app.welrero

import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.alnelin.superstrong.R
import com.alnelin.superstrong.base.getServiceImg
import com.alnelin.superstrong.base.getServiceName
import com.alnelin.superstrong.bean.ServiceAction
import com.alnelin.superstrong.helper.CloseCoroutine
import com.alnelin.superstrong.helper.JobHolder
import com.alnelin.superstrong.helper.ServiceListHolder
import com.alnelin.superstrong.module.safe.WelreRoActivity
import coroutine.CoroutineScopeHolder
import boostad.BoostAdStore
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import textutil.text

/**
 * type is fixed for the lifetime of the instance and selects the branch in onChanged.
 */
class WelreRoObserver(val activity: WelreRoActivity, val type: Int) :
    Observer<Any> {

    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                // A value that is not a ServiceAction throws ClassCastException here.
                val serviceAction = value as ServiceAction
                activity.binding.tvState.text = text(serviceAction.content)
                when (serviceAction) {
                    ServiceAction.Connecting -> {
                        //正在连接
                        activity.binding.btnGame.isEnabled = false
                        activity.binding.animView.isEnabled = false
                        activity.binding.btnGoLoc.isEnabled = false
                        activity.binding.btnBack.isEnabled = false
                        // Connecting starts the view at 0 and disconnecting starts it at 1, so
                        // each animation runs from the opposite end of the other.
                        activity.binding.animView.progress = 0f
                        activity.startAnimation(true)
                        activity.binding.tvTime.text = "00:00:00"
                    }
                    ServiceAction.Disconnecting -> {
                        //正在断开
                        activity.binding.btnGame.isEnabled = false
                        activity.binding.animView.isEnabled = false
                        activity.binding.btnGoLoc.isEnabled = false
                        activity.binding.btnBack.isEnabled = false
                        activity.binding.animView.progress = 1f
                        activity.startAnimation(false)
                        // Stops and clears any job started by the CLOSE branch, so it does not
                        // keep updating the time during a disconnect.
                        JobHolder.job?.cancel()
                        JobHolder.job = null
                    }
                    ServiceAction.Open -> {
                        //链接
                        activity.animator?.cancel()
                        activity.binding.animView.isEnabled = true
                        activity.binding.btnGame.isEnabled = true
                        activity.binding.btnGoLoc.isEnabled = true
                        activity.binding.btnBack.isEnabled = true
                        activity.binding.animView.progress = 0f
                        activity.binding.tvTime.text = "00:00:00"
                    }
                    ServiceAction.CLOSE -> {
                        //断开
                        activity.animator?.cancel()
                        activity.binding.animView.isEnabled = true
                        activity.binding.btnGame.isEnabled = true
                        activity.binding.animView.progress = 1f
                        activity.binding.btnGoLoc.isEnabled = true
                        activity.binding.btnBack.isEnabled = true
                        // The earlier job is cancelled before it is replaced, so a repeated CLOSE
                        // emission does not leave two jobs writing to tvTime.
                        JobHolder.job?.cancel()
                        JobHolder.job = null
                        JobHolder.job =
                            CoroutineScopeHolder.CoroutineScope.launch(Dispatchers.Main) {
                                CloseCoroutine(
                                    SetTextLambda(activity)
                                )
                            }
                    }
                    else -> {
                    }
                }
            }
            1 -> {
                val vpnProgress = value as Float
                activity.binding.animView.progress = vpnProgress
            }
            2 -> {
                // Every emission launches its own StartResultCoroutine; the value is not consulted.
                activity.lifecycleScope.launch {
                    StartResultCoroutine(activity)
                }
            }
            3 -> {
                // runCatching absorbs the NoSuchElementException thrown when the list is empty or
                // no item is selected, leaving the server name and flag unchanged.
                runCatching {
                    val selectServiceItem =
                        ServiceListHolder.serviceItems.first { it.selected }
                    activity.binding.tvServerName.text =
                        selectServiceItem.name.getServiceName(selectServiceItem.secondName)
                    activity.binding.ivFlag.setImageResource(selectServiceItem.name.getServiceImg())
                }

            }
            // Each emission registers a further AdObserver, tied to the activity's lifecycle.
            4 -> {
                //启动广告监听
                BoostAdStore.adLiveData.observe(activity, AdObserver(activity))
            }
            else -> {
                // Back press and outside touches cannot dismiss this dialog; only the Confirm
                // button closes it, and that exits the app.
                MaterialDialog(activity).apply {
                    cancelable(false)
                    cancelOnTouchOutside(false)
                    message(R.string.text_vpn_black)
                    positiveButton(text = "Confirm", click = ExitAppLambda)
                }.show()
            }


        }
    }
}
