package language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ItemClickListener
import app.resources.ResourceDiscoveryHelper
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import helpers.CommonHelpers
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener

/**
 * Both lists are indexed by the same position, so flagList needs at least as many entries as
 * languages or binding throws.
 */
class LanguageAdapter(
    val languages: List<String>,
    val flagList: ArrayList<Int>,
) : RecyclerView.Adapter<LanguageViewHolder>() {

    var lastPosition = 0
    var scrollOffset = 0
    var selectedLanguage = "English"

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val binding = holder.binding

        binding.store.text = languages[position]
        Glide.with(holder.itemView.context).load(flagList[position]).into(binding.callback)

        // Selection is matched by title string, so two equal titles would both show as selected.
        binding.filter.isChecked = selectedLanguage == languages[position]

        if (selectedLanguage == languages[position]) {
            binding.handler.visibility = View.VISIBLE
        } else {
            binding.handler.visibility = View.GONE
        }

        // The radio button only displays state; taps go to the whole row, and its checked state
        // comes only from selectedLanguage.
        binding.filter.isEnabled = false
        binding.filter.isClickable = false
        // The listener keeps the position from this bind, so the item must be rebound when the
        // list changes.
        binding.registry.setOnSafeClickListener(
            ItemClickListener(this, holder, position)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.language_item_layout, parent, false)
        // Id of the child view that is checked next; reported if it is missing
        var missingId = R.id.languageIV
        val languageIV = CommonHelpers.findChildViewById(R.id.languageIV, itemView) as ShapeableImageView?
        if (languageIV != null) {
            missingId = R.id.languageRB
            val languageRB = CommonHelpers.findChildViewById(R.id.languageRB, itemView) as AppCompatRadioButton?
            if (languageRB != null) {
                missingId = R.id.languageTitleTV
                val languageTitleTV = CommonHelpers.findChildViewById(R.id.languageTitleTV, itemView) as TextView?
                if (languageTitleTV != null) {
                    // The layout root must be a ConstraintLayout; any other root throws
                    // ClassCastException here.
                    val layout = itemView as ConstraintLayout
                    missingId = R.id.selectedView
                    val selectedView = CommonHelpers.findChildViewById(R.id.selectedView, itemView)
                    if (selectedView != null) {
                        val bind = ResourceDiscoveryHelper(
                            parent = layout,
                            callback = languageIV,
                            filter = languageRB,
                            store = languageTitleTV,
                            registry = layout,
                            handler = selectedView
                        )
                        val viewHolder = LanguageViewHolder(bind.parent)
                        viewHolder.binding = bind
                        return viewHolder
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then names the first view not found.
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }
}
