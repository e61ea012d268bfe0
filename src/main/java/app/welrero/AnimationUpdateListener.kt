/*
 * Copies each animator frame's value, cast to Float, into the activity view model's progress
 * value.
 */
package app.welrero

import android.animation.ValueAnimator
import com.alnelin.superstrong.module.safe.WelreRoActivity

class AnimationUpdateListener(val activity: WelreRoActivity) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        activity.viewModel.progress.value = animation!!.animatedValue as Float
    }
}
