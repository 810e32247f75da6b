package devices

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.remote.ui2.BrandAdapterAction
import model.AppInfo
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener

/** A list of Roku channels by name; a tap hands the channel's id to [callback]. */
class DeviceAdapter(var list: ArrayList<AppInfo>, val callback: (String) -> Unit) :
    RecyclerView.Adapter<DeviceAdapter.Holder>() {

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = list[position].name
        holder.name.setOnSafeClickListener(BrandAdapterAction(this, position, 8))
    }

    override fun getItemCount() = list.size
}
