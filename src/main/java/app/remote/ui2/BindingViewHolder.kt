/*
 * Holds an inflated AllRemotesItemBinding so adapters can reach a row's views when binding it.
 */
package app.remote.ui2

import androidx.recyclerview.widget.RecyclerView
import remote.control.universal.tv.remotecontrol.databinding.AllRemotesItemBinding

class BindingViewHolder(val binding: AllRemotesItemBinding) : RecyclerView.ViewHolder(binding.root)
