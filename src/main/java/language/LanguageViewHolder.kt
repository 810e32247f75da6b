package language

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import remote.control.universal.tv.remotecontrol.databinding.LanguageItemLayoutBinding

/** A language row; the adapter sets its binding after inflating it. */
class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var binding: LanguageItemLayoutBinding
}
