/*
 * Inflates my_devices_item rows and binds each from list, choosing a Roku channel row or a saved
 * device row by the item's runtime type.
 */
package devices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.remote.ui2.BrandAdapterAction
import model.AppInfo
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel
import remote.control.universal.tv.remotecontrol.databinding.MyDevicesItemBinding
import remote.control.universal.tv.remotecontrol.utils.gone
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import ui.smartsearch.BindingViewHolder

/**
 * Rows in my_devices_item: Roku channels by name, a tap handing the channel's id to [callback], or
 * saved devices with their type's icon, a tap handing the device to [callback] and the more icon to
 * [onMore].
 */
class DeviceAdapter(
    var list: ArrayList<*>,
    val callback: (Any?) -> Unit,
    val onMore: (SavedDeviceModel) -> Unit = {}
) : RecyclerView.Adapter<BindingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(MyDevicesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val row = holder.binding
        // The safe cast decides the row kind; an item that is neither a SavedDeviceModel nor an
        // AppInfo makes the cast below throw.
        val device = list[position] as? SavedDeviceModel
        if (device == null) {
            row.deviceNameTV.text = (list[position] as AppInfo).name
            // Channel rows have no type icon or more menu, so both views are hidden.
            row.deviceIV.gone()
            row.moreIV.gone()
            row.root.setOnSafeClickListener(BrandAdapterAction(this, position, 8))
            return
        }
        row.deviceNameTV.text = device.name
        // The device type picks the icon; for example "ROKU" gives ic_home_roku, and any type not
        // listed falls back to ic_home_smart_tv.
        row.deviceIV.setImageResource(
            when (device.type) {
                "IR_TV" -> R.drawable.ic_home_ir_tv
                "IR_AC" -> R.drawable.ic_home_ir_ac
                "ROKU" -> R.drawable.ic_home_roku
                else -> R.drawable.ic_home_smart_tv
            }
        )
        row.root.setOnSafeClickListener { callback(device) }
        row.moreIV.setOnSafeClickListener { onMore(device) }
    }

    override fun getItemCount() = list.size
}
