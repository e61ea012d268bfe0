/*
 * Top-level holder for an optional ad remote-config summary, null by default.
 */
package com.alnelin.superstrong.bean

data class BoostAdBean (
    val boostad_remoteconfig: BoostAdSum? = null
)
