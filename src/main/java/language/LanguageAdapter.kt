/*
 * Displays a list of language names, each with the flag drawable at the same index loaded through
 * Glide, and marks the row whose name equals selectedLanguage. onCreateViewHolder inflates the row
 * binding and stores it on the holder before onBindViewHolder fills it in. Row taps go to an
 * ItemClickListener given the adapter, the holder and the position.
 */
package language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ItemClickListener
import com.bumptech.glide.Glide
import remote.control.universal.tv.remotecontrol.databinding.LanguageItemLayoutBinding
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener

class LanguageAdapter(
    val languages: List<String>,
    val flagList: ArrayList<Int>,
) : RecyclerView.Adapter<LanguageViewHolder>() {

    var lastPosition = 0
    var scrollOffset = 0
    /**
     * Matched against entries of languages by exact string equality.
     */
    var selectedLanguage = "English"

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val binding = holder.binding

        binding.languageTitleTV.text = languages[position]
        Glide.with(holder.itemView.context).load(flagList[position]).into(binding.languageIV)

        binding.languageRB.isChecked = selectedLanguage == languages[position]

        if (selectedLanguage == languages[position]) {
            binding.selectedView.visibility = View.VISIBLE
        } else {
            binding.selectedView.visibility = View.GONE
        }

        // The radio button only mirrors the selection, and disabling it leaves the row root as the
        // click target.
        binding.languageRB.isEnabled = false
        binding.languageRB.isClickable = false
        binding.root.setOnSafeClickListener(
            ItemClickListener(this, holder, position)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val bind = LanguageItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = LanguageViewHolder(bind.root)
        viewHolder.binding = bind
        return viewHolder
    }
}
