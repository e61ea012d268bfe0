/*
 * Shows one smart tool notification and records it: it exits before anything else when the
 * function's cloakAudit flag is set and isCloaked() is true, otherwise it posts with
 * executeScheduler true, stores the show time under "<typeName>_curTime" in the SafeProcessKV
 * store and logs events.
 */
package com.alnelin.superstrong.helper

import boostad.BoostAdStore
import com.alnelin.superstrong.base.isCloaked
import com.alnelin.superstrong.bean.BoostFunction
import com.alnelin.superstrong.bean.SmartToolType
import com.tencent.mmkv.MMKV

class ShowSmartToolContinuation(private val boostFunction: BoostFunction, private val smartToolType: SmartToolType) {

    fun show() {
        if (boostFunction.cloakAudit && isCloaked()) return
        SmartToolNotifier.showSmartToolNotification(boostFunction, smartToolType, true)
        BoosterResultCallback().record(smartToolType.typeName)

        val kv = MMKV.mmkvWithID("SafeProcessKV", 2)
        kv.encode("${smartToolType.typeName}_curTime", System.currentTimeMillis())
        AnalyticsHelper.logEvent("sb_allpop_t")
        //用户_智能工具通知_展示
        AnalyticsHelper.logEvent(smartToolType.eventKey)
        BoostAdStore.eventLogger.log()
    }
}
