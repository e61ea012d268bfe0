package com.alnelin.superstrong.helper

import com.alnelin.superstrong.base.remoteConfig
import com.alnelin.superstrong.bean.SmartToolType

/** The smart tool limits of the config. */
object ToolEligibility {
    val powerItem get() = remoteConfig.smartWindows[SmartToolType.POWER]
    val batteryItem get() = remoteConfig.smartWindows[SmartToolType.BATTERY]
    val userPresentItem get() = remoteConfig.smartWindows[SmartToolType.USER_PRESENT]
    val timeItem get() = remoteConfig.smartWindows[SmartToolType.TIME]
    val uninstallItem get() = remoteConfig.smartWindows[SmartToolType.UNINSTALL]
    val counterLimit get() = remoteConfig.counterLimit
    val intervalSeconds get() = remoteConfig.intervalSeconds
}
