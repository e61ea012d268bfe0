/*
 * Groups file entries under a GroupType; RAM_USED groups use ram and their own flag instead of
 * their files' flags.
 */
package com.alnelin.superstrong.bean

data class ItemGroup(
    val groupType: GroupType,
    val files: MutableList<ItemFile> = mutableListOf(),
    var ram: Long = 0,
    var isExpanded: Boolean = false,
    override val itemType: Int = 100,
    override var isSelected: Boolean = true
) : CleanItem {

    val itemGroupFileSize: Long
        get() {
            // Otherwise only selected files count, so selected files of 10 and 20 bytes give 30,
            // and an empty group gives 0.
            if (GroupType.RAM_USED == groupType && isSelected) return ram
            var size: Long = 0
            files.forEach {
                if (it.isSelected) size += it.fileSize
            }
            return size
        }

    val checked: Boolean
        get() {
            // An empty group that is not RAM_USED counts as checked.
            if (only)
                return isSelected
            files.forEach {
                if (!it.isSelected)
                    return false
            }
            return true
        }

    val only: Boolean
        get() {
            when (groupType) {
                GroupType.RAM_USED -> return true
                else -> return false
            }

        }

    fun isHaveAtLeastOneSelect(): Boolean {
        // An empty group that is not RAM_USED returns false here.
        if (only) return isSelected
        files.forEach {
            if (it.isSelected)
                return true
        }
        return false
    }
}
