package checks

import com.alnelin.superstrong.base.application
import util.SystemUtil
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

object DayCheck {
    fun isToday(millis: Long) =
        Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate() == LocalDate.now()
}

object NotifyCheck {
    fun isAllowed() = SystemUtil.isNotificationEnabled(application())
}
