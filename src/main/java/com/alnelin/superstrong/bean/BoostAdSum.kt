/*
 * Holds ad item lists keyed by placement name; each list is nullable and defaults to null.
 */
package com.alnelin.superstrong.bean

data class BoostAdSum(
    val boostopen: List<BoostAdItem>? = null,
    val boosttoolintersti: List<BoostAdItem>? = null,
    val boostmain: List<BoostAdItem>? = null,
    val boostreport: List<BoostAdItem>? = null,
    val boostscan: List<BoostAdItem>? = null,
    val boostback: List<BoostAdItem>? = null,
)
