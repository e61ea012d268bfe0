package ui

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.view.View

object StatusBarHelper {

    fun statusBarHeight(): Int {
        val id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) Resources.getSystem().getDimensionPixelSize(id) else 0
    }

    /** Moves the view's content below the status bar. */
    fun adjustView(view: View) = view.setPadding(view.paddingLeft, statusBarHeight(), view.paddingRight, view.paddingBottom)

    /** Lets the screen draw behind a transparent status bar. */
    fun applyWindowInsets(activity: Activity) {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}
