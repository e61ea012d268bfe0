package com.alnelin.superstrong

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import boostad.BoostAdStore
import com.alnelin.superstrong.base.RemoteConfig
import com.alnelin.superstrong.base.remoteConfig
import com.alnelin.superstrong.bean.BoostAdBean
import com.alnelin.superstrong.bean.BoostService
import com.alnelin.superstrong.helper.GuideWaterNotifier
import com.alnelin.superstrong.helper.ServiceListHolder
import com.alnelin.superstrong.helper.SmartToolTrigger
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson

class BoostApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        val json = assets.open("remote_config.json").bufferedReader().use { it.readText() }
        val gson = Gson()
        remoteConfig = gson.fromJson(json, RemoteConfig::class.java)
        BoostAdStore.config = gson.fromJson(json, BoostAdBean::class.java)
        ServiceListHolder.serviceItems = gson.fromJson(json, BoostService::class.java).boostServers.orEmpty()
        ServiceListHolder.serviceItems.firstOrNull()?.selected = true
        GuideWaterNotifier.guideWaterStage = remoteConfig.guideWaterStage
        GuideWaterNotifier.guideWaterConfig = remoteConfig.guideWater

        val trigger = SmartToolTrigger()
        registerReceiver(trigger, IntentFilter().apply {
            addAction(Intent.ACTION_USER_PRESENT)
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_BATTERY_LOW)
            addAction(Intent.ACTION_TIME_TICK)
        })
        registerReceiver(trigger, IntentFilter(Intent.ACTION_PACKAGE_REMOVED).apply { addDataScheme("package") })
    }
}
