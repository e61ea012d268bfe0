/*
 * Handles clicks on the Boost now screen, choosing an action by the type fixed at construction.
 * Type 0 hands the screen to BoostNavigator. Any other type requests loads for three ads from
 * BoostAdStore, then opens BoosterActivity for the BOOST function and finishes the host activity.
 */
package app.boost;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.alnelin.superstrong.bean.BoostFunction;
import com.alnelin.superstrong.module.boost.BoostNowActivity;
import com.alnelin.superstrong.module.boost.BoosterActivity;

import ads.AdLoader;
import boostad.BoostAdStore;
import navigation.BoostNavigator;

/**
 * Click handler for the views of the Boost now screen.
 */
public final class BoostClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; only 0 has its own case, so every other value, such as 1 or
     * -1, takes the default branch.
     */
    public final int type;
    public final BoostNowActivity activity;

    public BoostClickListener(BoostNowActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                BoostNavigator.navigate(activity);
                return;
            }
            default: {
                final Activity hostActivity = activity.getHostActivity();
                final BoostFunction boostFunction = BoostFunction.BOOST;
                // The three ad loads are requested before BoosterActivity starts, so loading is
                // already under way when the next screen opens.
                AdLoader.load(BoostAdStore.mainAd, false, 1);
                AdLoader.load(BoostAdStore.secondaryAd, false, 1);
                AdLoader.load(BoostAdStore.extraAd, false, 1);
                final Intent intent = new Intent(hostActivity, BoosterActivity.class);
                // The cast picks the Parcelable overload of putExtra; it throws ClassCastException
                // at run time if BoostFunction is not Parcelable.
                intent.putExtra("key_boost_function", (Parcelable) boostFunction);
                intent.putExtra("key_is_from_smart", false);
                intent.putExtra("key_is_need_guide", true);
                hostActivity.startActivity(intent);
                // Finishing the host removes this screen, so Back from BoosterActivity does not
                // return to it.
                hostActivity.finish();
                return;
            }
        }
    }
}
