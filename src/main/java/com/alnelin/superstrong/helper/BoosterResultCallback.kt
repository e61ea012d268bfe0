package com.alnelin.superstrong.helper

import checks.DayCheck
import com.tencent.mmkv.MMKV
import org.json.JSONObject

/** Counts today's shows of a notification, as {"date","times"} under "<name>_daily_times". */
class BoosterResultCallback {
    fun record(name: String) {
        val kv = MMKV.mmkvWithID("SafeProcessKV", 2)
        val key = "${name}_daily_times"
        val daily = runCatching { JSONObject(kv.decodeString(key) ?: "") }.getOrNull()
        val times = if (daily != null && DayCheck.isToday(daily.optLong("date"))) daily.optInt("times") + 1 else 1
        kv.encode(key, JSONObject().put("date", System.currentTimeMillis()).put("times", times).toString())
    }
}
