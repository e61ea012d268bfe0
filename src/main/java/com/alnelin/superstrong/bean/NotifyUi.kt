/*
 * Holds a notification's icon, text and button, with a default button background.
 */
package com.alnelin.superstrong.bean

import com.alnelin.superstrong.R

data class NotifyUi(
    val icon: Int, val desc: String = "",
    val btn: String = "", val btnBg: Int = R.drawable.bg_notify_def
)
