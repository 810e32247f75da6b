package onboarding

import androidx.recyclerview.widget.RecyclerView
import binding.ItemViewHolder

/**
 * Keeps the binding so the adapter can reach the item's views; the binding's root is the item
 * view.
 */
class InstructionViewHolder(val binding: ItemViewHolder) : RecyclerView.ViewHolder(binding.root)
