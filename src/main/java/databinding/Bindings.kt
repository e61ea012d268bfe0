package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alnelin.superstrong.R
import ui.ProgressView

/** View bindings of the app's screens, one field per view the code uses. */
abstract class LayoutBinding(private val rootView: View) : ViewBinding {
    override fun getRoot() = rootView
}

class BoostNowBinding(root: View) : LayoutBinding(root) {
    val btnBoost: View = root.findViewById(R.id.btnBoost)
    val btnVpn: View = root.findViewById(R.id.btnVpn)

    companion object {
        fun inflate(inflater: LayoutInflater) = BoostNowBinding(inflater.inflate(R.layout.activity_boost_now, null))
    }
}

class BoosterBinding(root: View) : LayoutBinding(root) {
    val tvTips: TextView = root.findViewById(R.id.tvTips)

    companion object {
        fun inflate(inflater: LayoutInflater) = BoosterBinding(inflater.inflate(R.layout.activity_booster, null))
    }
}

class ResultBinding(root: View) : LayoutBinding(root) {
    val tvName: TextView = root.findViewById(R.id.tvName)
    val tvDes: TextView = root.findViewById(R.id.tvDes)

    companion object {
        fun inflate(inflater: LayoutInflater) = ResultBinding(inflater.inflate(R.layout.activity_result, null))
    }
}

class NotificationGuideBinding(root: View) : LayoutBinding(root) {
    val btnOpen: View = root.findViewById(R.id.btnOpen)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            NotificationGuideBinding(inflater.inflate(R.layout.activity_notification_guide, null))
    }
}

class NotificationTipBinding(root: View) : LayoutBinding(root) {
    val btnClose: View = root.findViewById(R.id.btnClose)

    companion object {
        fun inflate(inflater: LayoutInflater) = NotificationTipBinding(inflater.inflate(R.layout.notification_tip, null))
    }
}

class ActivityH5AdBinding(root: View) : LayoutBinding(root) {
    val barLayout: View = root.findViewById(R.id.barLayout)
    val webviewContainer: ViewGroup = root.findViewById(R.id.webviewContainer)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityH5AdBinding(inflater.inflate(R.layout.activity_h5_ad, null))
    }
}

class SelectBinding(root: View) : LayoutBinding(root) {
    val barLayout: View = root.findViewById(R.id.barLayout)
    val btnBack: View = root.findViewById(R.id.btnBack)
    val list: RecyclerView = root.findViewById(R.id.list)

    companion object {
        fun inflate(inflater: LayoutInflater) = SelectBinding(inflater.inflate(R.layout.activity_select, null))
    }
}

class SafeHomeBinding(root: View) : LayoutBinding(root) {
    val barLayout: View = root.findViewById(R.id.barLayout)
    val btnBack: View = root.findViewById(R.id.btnBack)
    val btnGoLoc: View = root.findViewById(R.id.btnGoLoc)
    val animView: ProgressView = root.findViewById(R.id.animView)
    val btnGame: ImageView = root.findViewById(R.id.btnGame)
    val ivFlag: ImageView = root.findViewById(R.id.ivFlag)
    val tvServerName: TextView = root.findViewById(R.id.tvServerName)
    val tvState: TextView = root.findViewById(R.id.tvState)
    val tvTime: TextView = root.findViewById(R.id.tvTime)

    companion object {
        fun inflate(inflater: LayoutInflater) = SafeHomeBinding(inflater.inflate(R.layout.safe_home, null))
    }
}
