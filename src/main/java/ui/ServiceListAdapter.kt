/*
 * RecyclerView adapter that inflates one item_service row per ServiceItem and fills its flag, name
 * and radio button from that item. A tap on a row calls the listener with the item bound to it.
 * The list is replaced as a whole through change, and every row is then redrawn.
 */
package ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnelin.superstrong.R
import com.alnelin.superstrong.base.getServiceImg
import com.alnelin.superstrong.base.getServiceName
import com.alnelin.superstrong.bean.ServiceItem

/** The server rows; the selected server is checked, a tap hands its server to the listener. */
class ServiceListAdapter(val activity: Activity, val listener: (ServiceItem) -> Unit) :
    RecyclerView.Adapter<ServiceListAdapter.Holder>() {

    /**
     * The holder keeps no view references, so each bind looks the row's views up again.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private var items: List<ServiceItem> = emptyList()

    fun change(items: List<ServiceItem>) {
        this.items = items
        /**
         * No per-item diff is computed, so every visible row is rebound.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(activity.layoutInflater.inflate(R.layout.item_service, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<ImageView>(R.id.ivFlag).setImageResource(item.name.getServiceImg())
        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.name.getServiceName(item.secondName)
        // The radio button only mirrors item.selected; selection itself changes wherever the
        // listener updates the items.
        holder.itemView.findViewById<RadioButton>(R.id.rbSelected).isChecked = item.selected
        // Each bind replaces the click listener, so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener { listener(item) }
    }
}
