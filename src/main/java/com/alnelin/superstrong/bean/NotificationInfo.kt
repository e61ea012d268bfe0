/*
 * Holds one notification's icon, texts, tap intent and post time; all but the time may be null.
 */
package com.alnelin.superstrong.bean

import android.app.PendingIntent
import android.graphics.drawable.Drawable

data class NotificationInfo(
    val icon: Drawable?,
    val title: String?,
    val content: String?,
    val contentIntent: PendingIntent?,
    val posTime: Long
)
