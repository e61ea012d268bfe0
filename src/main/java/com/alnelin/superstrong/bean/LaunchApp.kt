/*
 * Holds an app's name, package and icon, selected unless told otherwise.
 */
package com.alnelin.superstrong.bean

import android.graphics.drawable.Drawable

data class LaunchApp(
    val name: String,
    val pkgName: String,
    val drawable: Drawable?,
    var selected: Boolean = true
)
