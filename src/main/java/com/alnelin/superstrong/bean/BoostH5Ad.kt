package com.alnelin.superstrong.bean

import web.H5Web

/**
 * web has no default and must always be supplied.
 */
data class BoostH5Ad(
    val web: H5Web
)
