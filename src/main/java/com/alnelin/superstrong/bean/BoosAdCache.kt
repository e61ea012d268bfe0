/*
 * Holds one loaded ad object with its placement details, optional revenue and host data, and its
 * creation time in milliseconds.
 */
package com.alnelin.superstrong.bean

data class BoosAdCache(
    var ad : Any,
    val placementid: String,
    val adsource: String,
    val adtype: String,
    val adweight: Int,

    var valueMicros: Long? = null,

    var currencyCode: String? = null,

    var precisionType: String? = null,

    var mediationName: String? = null,

    var loadHost: String? = null,

    var impressionHost: String? = null,

    val createdTime: Long = System.currentTimeMillis()
)
