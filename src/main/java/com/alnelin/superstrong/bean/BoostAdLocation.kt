/*
 * Lists the places an ad can be shown, each with a fixed configName string.
 */
package com.alnelin.superstrong.bean

enum class BoostAdLocation(val configName: String) {
    OPEN("boostopen"),
    TOOL_INTERSTITIAL("boosttoolintersti"),
    MAIN("boostmain"),
    REPORT("boostreport"),
    SCAN("boostscan"),
    BACK("boostback")
}
