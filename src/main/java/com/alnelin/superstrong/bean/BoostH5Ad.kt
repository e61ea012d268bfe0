/*
 * Wraps one AdWebView so it can be passed around as a single value.
 */
package com.alnelin.superstrong.bean

import web.AdWebView

data class BoostH5Ad(
    val web: AdWebView
)
