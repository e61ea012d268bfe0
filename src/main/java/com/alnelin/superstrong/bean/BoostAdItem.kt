/*
 * One placement entry: id, ad source, ad type and integer weight.
 */
package com.alnelin.superstrong.bean

data class BoostAdItem(
    val placementid: String,
    val adsource: String,
    val adtype: String,
    val adweight: Int
)
