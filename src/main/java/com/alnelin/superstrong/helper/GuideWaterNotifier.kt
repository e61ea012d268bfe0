/*
 * Decides whether the guide-water notification may be shown and fills its RemoteViews, both from
 * the mutable stage and config held by this object. canShowGuideWater only reads state: the
 * config, the notification permission check and a daily counter stored as JSON in MMKV, and
 * nothing here updates that counter or curTime. buildGuideWaterViews does not repeat the check, so
 * a caller that skips canShowGuideWater still gets views, with empty text wherever a config field
 * is null.
 */
package com.alnelin.superstrong.helper

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.widget.RemoteViews
import checks.DayCheck
import checks.NotifyCheck
import com.alnelin.superstrong.R
import com.alnelin.superstrong.base.application
import com.alnelin.superstrong.base.guideWaterDisabled
import com.alnelin.superstrong.base.isGuideAllowed
import com.alnelin.superstrong.base.isPremium
import com.alnelin.superstrong.bean.GuideWaterConfig
import com.tencent.mmkv.MMKV
import org.json.JSONObject

/**
 * 引导水印通知
 *
 * 控制"导量水印卡片"通知的展示条件判断以及 RemoteViews 构建。
 */
object GuideWaterNotifier {

    /** 0=不展示  1=完整校验后展示  2=仅做基本校验后展示 */
    var guideWaterStage: Int = 0

    /** 引导水印配置（title / text / button / url / interval / max / curTime） */
    var guideWaterConfig: GuideWaterConfig? = null

    /**
     * 当前状态下是否允许展示引导水印通知。
     *
     * 阶段 0 不展示；阶段 1 逐项校验（开关 / 导量权限 / 会员 / 每日次数上限 / 间隔分钟 /
     * 文案非空白）；阶段 2 只校验配置与文案非空白；其它阶段不展示。
     */
    fun canShowGuideWater(): Boolean {
        return when (guideWaterStage) {
            0 -> false
            // Stage 1 checks run top to bottom and stop at the first failure; the daily cap, then
            // the interval, then the text checks are each chained through let so a false result
            // passes straight through.
            1 -> when {
                guideWaterDisabled -> false
                !isGuideAllowed() -> false
                isPremium() -> false
                guideWaterConfig == null -> false
                !NotifyCheck.isAllowed() -> false
                else -> when {
                    (guideWaterConfig?.max ?: 0) != 0 -> {
                        // Mode 2 is MMKV's multi-process mode, so this counter is shared with any
                        // other process that opens the same ID.
                        val mmkv = MMKV.mmkvWithID("SafeProcessKV", 2)
                        var eligible = true
                        try {
                            // A missing key decodes to an empty string, which JSONObject rejects
                            // with an exception; the empty catch keeps eligible true, so a missing
                            // or malformed record never blocks the notification.
                            val dailyJson = JSONObject(
                                mmkv.decodeString("guide_water_daily_times")
                                    ?: ""
                            )
                            val date = dailyJson.optLong("date")
                            val times = dailyJson.optInt("times")
                            // Only today's count is compared: with max 3, a record of today with
                            // times 3 blocks, times 2 passes, and a record dated yesterday passes
                            // whatever its times.
                            if (DayCheck.isToday(date) && times >= (guideWaterConfig?.max ?: 0)) {
                                eligible = false
                            }
                        } catch (_: Exception) {
                        }
                        eligible
                    }
                    else -> true
                }.let { freqOk ->
                    when {
                        !freqOk -> false
                        (guideWaterConfig?.interval ?: 0) != 0 -> {
                            // Interval is in minutes: interval 30 with the last show 10 minutes
                            // ago compares 1,800,000 ms against 600,000 ms and fails, while an
                            // interval of 0 skips the check.
                            val now = System.currentTimeMillis()
                            // A null curTime counts as 0, so the elapsed time is the whole epoch
                            // and the interval check passes.
                            val last = guideWaterConfig?.curTime ?: 0L
                            (guideWaterConfig?.interval ?: 0) * 60_000L <= now - last
                        }
                        else -> true
                    }
                }.let { intervalOk ->
                    when {
                        !intervalOk -> false
                        // The ?.isBlank() == true form rejects only a field that is present and
                        // blank; a null title, text, button or url passes.
                        guideWaterConfig?.title?.isBlank() == true -> false
                        guideWaterConfig?.text?.isBlank() == true -> false
                        guideWaterConfig?.button?.isBlank() == true -> false
                        guideWaterConfig?.url?.isBlank() == true -> false
                        else -> true
                    }
                }
            }
            2 -> when {
                // Stage 2 skips the disabled flag, guide permission, premium, daily cap and
                // interval checks, but still needs a config, notification permission and non-blank
                // fields under the same null rule.
                guideWaterConfig == null -> false
                !NotifyCheck.isAllowed() -> false
                guideWaterConfig?.title?.isBlank() == true -> false
                guideWaterConfig?.text?.isBlank() == true -> false
                guideWaterConfig?.button?.isBlank() == true -> false
                guideWaterConfig?.url?.isBlank() == true -> false
                else -> true
            }
            else -> false
        }
    }

    /** 根据当前 GuideWaterConfig 填充通知 RemoteViews，点击事件使用调用方传入的 PendingIntent */
    @SuppressLint("RemoteViewLayout")
    fun buildGuideWaterViews(pendingIntent: PendingIntent, expanded: Boolean): RemoteViews {
        // Only the expanded layout gets a title; both layouts use the launcher icon.
        val layoutId = if (expanded) R.layout.view_notify_large else R.layout.view_notify_small
        val rv = RemoteViews(application().packageName, layoutId)
        // Button and content area share one PendingIntent, so a tap on either fires the same
        // action.
        rv.setOnClickPendingIntent(R.id.btnAction, pendingIntent)
        rv.setOnClickPendingIntent(R.id.layoutContent, pendingIntent)
        if (expanded) {
            rv.setTextViewText(R.id.tvTitle, guideWaterConfig?.title ?: "")
        }
        rv.setImageViewResource(R.id.ivSmartIcon, R.mipmap.ic_launcher)
        rv.setTextViewText(R.id.tvDes, guideWaterConfig?.text ?: "")
        rv.setTextViewText(R.id.btnAction, guideWaterConfig?.button ?: "")
        return rv
    }
}
