package diff

import androidx.recyclerview.widget.DiffUtil
import onboarding.InstructionItem

/** Instruction items are the same item when they have the same title. */
class DiffCallback : DiffUtil.ItemCallback<InstructionItem>() {
    override fun areItemsTheSame(oldItem: InstructionItem, newItem: InstructionItem) = oldItem.titleRes == newItem.titleRes

    override fun areContentsTheSame(oldItem: InstructionItem, newItem: InstructionItem) = oldItem == newItem
}
