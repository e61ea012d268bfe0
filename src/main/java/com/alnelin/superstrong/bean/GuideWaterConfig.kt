/*
 * Holds settings for a guide prompt. curTime is the only mutable field and starts at 0.
 */
package com.alnelin.superstrong.bean

data class GuideWaterConfig(
    val max : Int,
    val interval: Int,
    val title: String,
    val text: String,
    val button: String,
    val url: String,
    var curTime : Long = 0
)
