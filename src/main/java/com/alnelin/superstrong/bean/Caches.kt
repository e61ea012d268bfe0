/*
 * Groups files by category. Apk, temp, log and residual files are mutable lists, while cache and
 * ad files are single ItemFile values.
 */
package com.alnelin.superstrong.bean

data class Caches(
    val apkFiles: MutableList<ItemFile> = mutableListOf(),
    val tmpFiles: MutableList<ItemFile> = mutableListOf(),
    val logFiles: MutableList<ItemFile> = mutableListOf(),
    val residualFiles : MutableList<ItemFile> = mutableListOf(),
    val cacheFiles : ItemFile = ItemFile(),
    val adFiles : ItemFile = ItemFile()
)
