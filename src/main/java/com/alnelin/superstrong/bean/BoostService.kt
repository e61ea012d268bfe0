/*
 * Holds an optional list of ServiceItem entries, which is null when none are given.
 */
package com.alnelin.superstrong.bean

data class BoostService(
    val boostServers : List<ServiceItem>? = null
)
