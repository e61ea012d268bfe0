package welrero

import android.content.Intent
import android.view.View
import boostad.BoostAdStore
import com.alnelin.superstrong.module.safe.SelectActivity
import com.alnelin.superstrong.module.safe.WelreRoActivity

/**
 * type 0 goes back, 1 opens the server list, 2 connects or disconnects, any other value shows the
 * game button's ad.
 */
class WelreRoClickListener(val activity: WelreRoActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> activity.onBackPressed()
            1 -> activity.startActivityForResult(Intent(activity, SelectActivity::class.java), 1391)
            2 -> activity.viewModel.connect(activity)
            else -> BoostAdStore.adLiveData.show(activity, ResumeCallback(activity))
        }
    }
}
