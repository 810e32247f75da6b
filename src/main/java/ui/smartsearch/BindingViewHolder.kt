package ui.smartsearch

import androidx.recyclerview.widget.RecyclerView
import common.DiscoveryManager2

/**
 * Keeps the row binding; its constraintLayout is used as the item view.
 */
class BindingViewHolder(val binding: DiscoveryManager2) :
    RecyclerView.ViewHolder(binding.constraintLayout)
