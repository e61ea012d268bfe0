package com.alnelin.superstrong.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.alnelin.superstrong.bean.SmartToolType
import com.alnelin.superstrong.helper.JobRegistry

/** A smart tool notification was swiped away: its group's repeat job stops. */
class NotificationDeleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        intent.getParcelableExtra<SmartToolType>("key_smart_tool_type")?.let { JobRegistry.cancelJob(it.group) }
    }
}
