/*
 * Holds an optional list of strings under boostFast, which defaults to null.
 */
package com.alnelin.superstrong.bean

data class BoostSmart(
    val boostFast: List<String>? = null,
)
