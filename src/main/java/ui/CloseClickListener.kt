/*
 * Click listener that finishes its activity on any click.
 */
package ui

import android.app.Activity
import android.view.View

class CloseClickListener(val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) = activity.finish()
}
