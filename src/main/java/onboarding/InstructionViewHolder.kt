/*
 * Binds an InstructionItem's title, image and optional body text into one RecyclerView row.
 */
package onboarding

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import remote.control.universal.tv.remotecontrol.databinding.RvInstructionsItemBinding

class InstructionViewHolder(val binding: RvInstructionsItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: InstructionItem) {
        binding.tvTitle.setText(item.titleRes)
        // Visibility is set on every bind, so a recycled row never keeps the previous item's body
        // showing.
        binding.tvBody.isVisible = item.bodyRes != null
        item.bodyRes?.let { binding.tvBody.setText(it) }
        binding.ivInstruction.setImageResource(item.imgRes)
    }
}
