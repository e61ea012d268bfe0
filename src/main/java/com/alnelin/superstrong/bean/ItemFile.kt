/*
 * Holds one file entry for the clean list: its name, paths, icon and size, selected by default as
 * item type 101.
 */
package com.alnelin.superstrong.bean

import android.graphics.drawable.Drawable

data class ItemFile(
    var fileName: String = "",
    val filePaths: MutableList<String> = mutableListOf(),
    var icon: Drawable? = null,
    var fileSize: Long = 0,
    var parentIndex: Int = 0,
    var isVisible: Boolean = false,
    override val itemType: Int = 101,
    override var isSelected: Boolean = true
) : CleanItem {

}
