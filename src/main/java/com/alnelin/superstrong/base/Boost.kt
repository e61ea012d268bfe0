package com.alnelin.superstrong.base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.PowerManager
import billing.Billing
import com.alnelin.superstrong.R
import com.alnelin.superstrong.bean.GuideWaterConfig
import com.alnelin.superstrong.bean.SmartToolType
import com.alnelin.superstrong.bean.WindowsItem
import com.blankj.utilcode.util.Utils

/**
 * The flags and limits of the remote config; the app reads their defaults from
 * assets/remote_config.json.
 */
class RemoteConfig(
    val customNotify: Boolean = false,
    val cloaked: Boolean = false,
    val gameMode: Boolean = false,
    val serviceChanged: Boolean = false,
    val guideWaterDisabled: Boolean = false,
    val guideAllowed: Boolean = true,
    val vpnBanned: Boolean = false,
    val guideWaterStage: Int = 0,
    val guideWater: GuideWaterConfig? = null,
    val counterLimit: Int = 0,
    val intervalSeconds: Int = 0,
    val smartWindows: Map<SmartToolType, WindowsItem> = emptyMap()
)

var remoteConfig = RemoteConfig()

fun application(): Application = Utils.getApp()

fun isOreoOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

fun isScreenOn() = (application().getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive

fun usedRamPercent(): Int {
    val info = ActivityManager.MemoryInfo()
    (application().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
    return if (info.totalMem > 0) ((info.totalMem - info.availMem) * 100 / info.totalMem).toInt() else 0
}

/** Bytes held in the app's cache folders. */
fun junkSize(): Long = listOfNotNull(application().cacheDir, application().externalCacheDir)
    .sumOf { dir -> dir.walk().filter { it.isFile }.sumOf { it.length() } }

fun isCustomNotify() = remoteConfig.customNotify

fun isCloaked() = remoteConfig.cloaked

val isGameModeEnabled get() = remoteConfig.gameMode

val isServiceChanged get() = remoteConfig.serviceChanged

val guideWaterDisabled get() = remoteConfig.guideWaterDisabled

fun isGuideAllowed() = remoteConfig.guideAllowed

fun isPremium() = Billing.isPremium()

fun String.getServiceName(secondName: String) = if (secondName.isBlank()) this else "$this - $secondName"

fun String.getServiceImg() = when (this) {
    "United States" -> R.drawable.flag_us
    "Japan" -> R.drawable.flag_jp
    "Germany" -> R.drawable.flag_de
    else -> R.drawable.flag_default
}
