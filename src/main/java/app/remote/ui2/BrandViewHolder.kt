package app.remote.ui2

import androidx.recyclerview.widget.RecyclerView
import remote.control.universal.tv.remotecontrol.databinding.AllRemotesItemBinding

/**
 * binding.root becomes this row's itemView.
 */
class BrandViewHolder(val binding: AllRemotesItemBinding) :
    RecyclerView.ViewHolder(binding.root)
