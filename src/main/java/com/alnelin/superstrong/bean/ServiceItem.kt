package com.alnelin.superstrong.bean

/**
 * One VPN server of the config; exactly one is selected.
 */
data class ServiceItem(
    val name: String = "",
    val secondName: String = "",
    val host: String = "",
    var selected: Boolean = false
)
