/*
 * Defines the shared contract for list entries: a fixed type code plus a selection state that can
 * be toggled.
 */
package com.alnelin.superstrong.bean

interface CleanItem {
    val itemType:Int
    var isSelected:Boolean
}
