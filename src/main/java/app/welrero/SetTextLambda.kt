/*
 * Callback that writes each received time string into the activity's tvTime view.
 */
package app.welrero

import com.alnelin.superstrong.module.safe.WelreRoActivity

class SetTextLambda(val activity: WelreRoActivity) : Function1<String, Unit> {
    override fun invoke(showTime: String) {
        activity.binding.tvTime.text = showTime
    }
}
