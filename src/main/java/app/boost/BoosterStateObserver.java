/*
 * Reacts to observed changes for BoosterActivity, with the mode fixed at construction choosing the
 * reaction; the changed value itself is ignored. Mode 0 launches BoosterSuspendAction on the IO
 * dispatcher in the activity's lifecycle scope. Mode 1 ends the boost, either by detouring to the
 * notification guide or by opening ResultActivity. Any other mode shows BoostAdStore's main ad.
 * Mode 1 reads isFirstBoost, boostFunction and isFromSmart from the activity, so these must be set
 * before the observer fires.
 */
package app.boost;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.alnelin.superstrong.bean.BoostFunction;
import com.alnelin.superstrong.module.ResultActivity;
import com.alnelin.superstrong.module.boost.BoosterActivity;
import com.alnelin.superstrong.module.notification.NotificationGuideActivity;

import util.SystemUtil;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import boostad.BoostAdStore;

public final class BoosterStateObserver implements Observer {

    /**
     * Only 0 and 1 have their own cases; any other value shows the ad.
     */
    public final int mode;

    public final BoosterActivity activity;

    public BoosterStateObserver(BoosterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0: {
                final LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                // Runs BoosterSuspendAction on Dispatchers.IO inside the scope obtained
                // for this activity.
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new BoosterSuspendAction(activity));
                return;
            }
            case 1: {
                final BoosterActivity activity2 = this.activity;
                // The guide replaces the result screen only when this is the first boost and
                // notifications are off; in that case this branch returns without starting
                // ResultActivity.
                if (activity2.isFirstBoost.getValue() && !SystemUtil.isNotificationEnabled(activity2.getHostActivity())) {
                    final Intent intent = new Intent(activity2.getHostActivity(), NotificationGuideActivity.class);
                    intent.putExtra("isFromFirstBoost", true);
                    activity2.startActivity(intent);
                    activity2.finish();
                    return;
                }
                final BoostFunction function = activity2.boostFunction;
                // Result log key for the finished boost type.
                final String resultLog;
                // Traces the mapping: CPU gives sb_cpu_s, BATTERY gives sb_battery_s, and BOOST or
                // any other function falls back to sb_boost_s.
                switch (function) {
                    case CPU:
                        resultLog = "sb_cpu_s";
                        break;
                    case BATTERY:
                        resultLog = "sb_battery_s";
                        break;
                    default:
                        resultLog = "sb_boost_s";
                        break;
                }
                final Activity hostActivity = activity2.getHostActivity();
                final BoostFunction resultFunction = activity2.boostFunction;
                final boolean isFromSmart = activity2.isFromSmart;
                final Intent intent2 = new Intent(hostActivity, ResultActivity.class);
                intent2.putExtra("key_boost_function", (Parcelable) resultFunction);
                intent2.putExtra("key_result_log", resultLog);
                // The total size of 0 and the true flag are fixed values passed to the result
                // screen, not values measured in this method.
                intent2.putExtra("key_total_size", 0L);
                intent2.putExtra("key_is_safe", true);
                intent2.putExtra("key_is_from_smart", isFromSmart);
                hostActivity.startActivity(intent2);
                // Finishing closes BoosterActivity, so the result screen takes its place.
                hostActivity.finish();
                return;
            }
            default: {
                // Shows the main ad whose load the Boost now click handler requested, passing the
                // activity into a new BoosterAdCallback.
                BoostAdStore.mainAd.show(activity.getHostActivity(), new BoosterAdCallback(activity));
                return;
            }
        }
    }
}
