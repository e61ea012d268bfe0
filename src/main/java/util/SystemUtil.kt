/*
 * Reports whether notifications are enabled, and converts dp to rounded pixels: 10 dp at density
 * 1.5 gives 15.
 */
package util

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object SystemUtil {
    @JvmStatic
    fun isNotificationEnabled(context: Context) = NotificationManagerCompat.from(context).areNotificationsEnabled()
}

fun dp(value: Int, context: Context) = (value * context.resources.displayMetrics.density + 0.5f).toInt()
