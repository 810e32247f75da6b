package app.listeners

import language.LanguageAdapter
import language.LanguageViewHolder

/** A tap on a language row selects that language; the list redraws its marks. */
class ItemClickListener(
    private val adapter: LanguageAdapter,
    private val holder: LanguageViewHolder,
    private val position: Int,
) : () -> Unit {
    override fun invoke() {
        adapter.lastPosition = position
        adapter.selectedLanguage = adapter.languages[position]
        adapter.notifyDataSetChanged()
    }
}
