package app.remote.ui2

import androidx.recyclerview.widget.RecyclerView
import binding.SwitchItemBinding

/**
 * binding.rootLayout becomes itemView, the view recycled for this row.
 */
class SectionViewHolder(val binding: SwitchItemBinding) :
    RecyclerView.ViewHolder(binding.rootLayout)
