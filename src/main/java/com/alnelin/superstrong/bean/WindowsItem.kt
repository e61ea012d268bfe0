package com.alnelin.superstrong.bean

/**
 * Notification size while the screen is off: 0 small, 1 large, anything else 256.
 */
data class WindowsItem(val smb_size: Int? = null)
