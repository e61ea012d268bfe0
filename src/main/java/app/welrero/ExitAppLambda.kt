/*
 * Dialog click handler that finishes every activity tracked by ActivityUtils and then ends the
 * process; the dialog argument is ignored.
 */
package app.welrero

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils

object ExitAppLambda : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        ActivityUtils.finishAllActivities();
        System.exit(0);
    }
}
