package checks

import android.text.format.DateUtils
import com.alnelin.superstrong.base.application
import util.SystemUtil

object DayCheck {
    fun isToday(millis: Long) = DateUtils.isToday(millis)
}

object NotifyCheck {
    fun isAllowed() = SystemUtil.isNotificationEnabled(application())
}
