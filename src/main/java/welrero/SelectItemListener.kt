/*
 * Marks only the tapped server as selected in the shared list. It returns isChangeService as the
 * result and finishes the screen.
 */
package welrero

import android.app.Activity
import android.content.Intent
import com.alnelin.superstrong.bean.ServiceItem
import com.alnelin.superstrong.helper.ServiceListHolder
import com.alnelin.superstrong.module.safe.SelectActivity

/** Selects the tapped server and returns whether the choice changed. */
class SelectItemListener(val activity: SelectActivity) : (ServiceItem) -> Unit {
    override fun invoke(item: ServiceItem) {
        // Read before the loop below sets it; true only when a different server was tapped.
        val changed = !item.selected
        // The identity check leaves exactly one item selected, even if two items are equal.
        ServiceListHolder.serviceItems.forEach { it.selected = it === item }
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("isChangeService", changed))
        activity.finish()
    }
}
