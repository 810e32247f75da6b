package app.remote.ui2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.remote.ui.AllRemotesItemBinding

/**
 * binding.payload must be a ConstraintLayout; it becomes this row's itemView.
 */
class BrandViewHolder(val binding: AllRemotesItemBinding) :
    RecyclerView.ViewHolder(binding.payload as ConstraintLayout)
