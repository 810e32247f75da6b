/*
 * Holds one top-child row, with the binding's rootLayout as its item view.
 */
package app.remote.ui2

import androidx.recyclerview.widget.RecyclerView
import remote.control.universal.tv.remotecontrol.databinding.TopChildItemBinding

class SectionViewHolder(val binding: TopChildItemBinding) :
    RecyclerView.ViewHolder(binding.rootLayout)
