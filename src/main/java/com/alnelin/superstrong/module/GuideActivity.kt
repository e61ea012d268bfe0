package com.alnelin.superstrong.module

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.alnelin.superstrong.bean.BoostFunction
import com.alnelin.superstrong.bean.SmartToolType
import com.alnelin.superstrong.helper.JobRegistry
import com.alnelin.superstrong.module.boost.BoosterActivity
import com.alnelin.superstrong.module.safe.WelreRoActivity

/** Opened by a tapped smart tool notification: opens the screen of its function. */
class GuideActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val function = intent.getParcelableExtra("key_boost_function") ?: BoostFunction.BOOST
        intent.getParcelableExtra<SmartToolType>("key_smart_tool_type")?.let { JobRegistry.cancelJob(it.group) }
        val screen = if (function == BoostFunction.SAFE) WelreRoActivity::class.java else BoosterActivity::class.java
        startActivity(
            Intent(this, screen)
                .putExtra("key_boost_function", function as Parcelable)
                .putExtra("key_is_from_smart", true)
        )
        finish()
    }
}
