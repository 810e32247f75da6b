/*
 * Holds an AllRemotesItemBinding for one RecyclerView row, using its shapeTopStart view as the
 * item view.
 */
package app.roku.tasks

import androidx.recyclerview.widget.RecyclerView
import app.remote.ui.AllRemotesItemBinding

class ImageViewHolder(val binding: AllRemotesItemBinding) : RecyclerView.ViewHolder(binding.shapeTopStart)
