package ui.smartsearch

import androidx.recyclerview.widget.RecyclerView
import remote.control.universal.tv.remotecontrol.databinding.MyDevicesItemBinding

/**
 * Keeps the row binding; its root is used as the item view.
 */
class BindingViewHolder(val binding: MyDevicesItemBinding) :
    RecyclerView.ViewHolder(binding.root)
