/*
 * Lists the result groups, each pairing a string resource for its name with a drawable resource
 * for its icon. Ordinals follow declaration order, from RAM_USED at 0 to AD at 6.
 */
package com.alnelin.superstrong.bean

import com.alnelin.superstrong.R

enum class GroupType(val groupName:Int,val groupIcon : Int) {
    RAM_USED(R.string.text_ram_used,R.drawable.ic_ram_used),
    APK(R.string.text_apk_files,R.drawable.ic_apk_files),
    TEMP(R.string.text_temp_files,R.drawable.ic_temp_files),
    LOG(R.string.text_log_files,R.drawable.ic_log_files),
    RESIDUAL(R.string.text_app_residual,R.drawable.ic_app_residual),
    CACHE(R.string.text_app_cache,R.drawable.ic_app_cache),
    AD(R.string.text_ad_junk,R.drawable.ic_ad_junks),
}
