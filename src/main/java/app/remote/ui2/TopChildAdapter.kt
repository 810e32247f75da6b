/*
 * Shows a brand list whose first row is a grid of up to eight image tiles and whose other rows are
 * text brand entries. Position 0 gets view type 1 and a TopChildItemBinding, and every other
 * position gets type 2 and an AllRemotesItemBinding. The row count comes from allList alone, so
 * the grid takes allList's slot 0 and that entry's text is never shown. Tile taps go through
 * BrandAdapterAction with the tile's index, while text-row taps call callBack with the brand and
 * false.
 */
package app.remote.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import remote.control.universal.tv.remotecontrol.databinding.AllRemotesItemBinding
import remote.control.universal.tv.remotecontrol.databinding.TopChildItemBinding
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener

/**
 * Only the Int of each childList pair is read here, and only the first eight entries get a tile.
 * allList gives one row per entry.
 */
class TopChildAdapter(
    val childList: ArrayList<Pair<Int, String>>,
    val allList: ArrayList<String>,
    val callBack: BrandSelectedLambda
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * If allList is empty there are no rows at all, so the grid is not shown either.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 1 else 2 // Type 1 for SectionViewHolder, 2 for BrandViewHolder
    }

    /**
     * Any view type other than 1 produces a brand row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val binding = TopChildItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SectionViewHolder(binding)
        } else {
            val binding = AllRemotesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BrandViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branching on the holder's own view type keeps each cast matched to the holder that
        // onCreateViewHolder built.
        if (holder.itemViewType == 1) {
            val sectionViewHolder = holder as SectionViewHolder
            // Each of the first eight entries fills its own fixed slot
            for (i in childList.indices) {
                // Indices beyond 7 match no branch and are skipped. With fewer than eight entries,
                // the tiles that have no entry are left untouched by this loop.
                when (i) {
                    0 -> {
                        // Each entry's first is used as a drawable resource id.
                        val img = childList[i].first
                        // ContextCompat.getDrawable throws Resources.NotFoundException if the id
                        // does not name a drawable resource.
                        sectionViewHolder.binding.oneIV.setImageDrawable(
                            ContextCompat.getDrawable(
                                sectionViewHolder.binding.rootLayout.context,
                                img.toInt()
                            )
                        )
                        // childList is read again at click time, so the handler gets whatever
                        // sits at index i then, not the entry bound here.
                        sectionViewHolder.binding.oneFL.setOnSafeClickListener(BrandAdapterAction(this, i, i))

                    }

                    // Index 1 maps to the second tile, twoIV and twoFL, in the same way as slot 0.
                    1 -> {
                        val img = childList[i].first
                        sectionViewHolder.binding.twoIV.setImageDrawable(
                            ContextCompat.getDrawable(
                                sectionViewHolder.binding.rootLayout.context,
                                img.toInt()
                            )
                        )
                        // The same index is passed as both index arguments of BrandAdapterAction.
                        sectionViewHolder.binding.twoFL.setOnSafeClickListener(BrandAdapterAction(this, i, i))
                    }

                    // Index 2 maps to the third tile, threeIV and threeFL.
                    2 -> {
                        val img = childList[i].first
                        sectionViewHolder.binding.threeIV.setImageDrawable(
                            ContextCompat.getDrawable(
                                sectionViewHolder.binding.rootLayout.context,
                                img.toInt()
                            )
                        )
                        sectionViewHolder.binding.threeFL.setOnSafeClickListener(BrandAdapterAction(this, i, i))
                    }

                    // Index 3 maps to the fourth tile, fourIV and fourFL.
                    3 -> {
                        val img = childList[i].first
                        sectionViewHolder.binding.fourIV.setImageDrawable(
                            ContextCompat.getDrawable(
                                sectionViewHolder.binding.rootLayout.context,
                                img.toInt()
                            )
                        )
                        sectionViewHolder.binding.fourFL.setOnSafeClickListener(BrandAdapterAction(this, i, i))
                    }

                    // Index 4 maps to the fifth tile, fiveIV and fiveFL.
                    4 -> {
                        val img = childList[i].first
                        sectionViewHolder.binding.fiveIV.setImageDrawable(
                            ContextCompat.getDrawable(
                                sectionViewHolder.binding.rootLayout.context,
                                img.toInt()
                            )
                        )
                        sectionViewHolder.binding.fiveFL.setOnSafeClickListener(BrandAdapterAction(this, i, i))
                    }

                    // Index 5 maps to the sixth tile, sixIV and sixFL.
                    5 -> {
                        val img = childList[i].first
                        sectionViewHolder.binding.sixIV.setImageDrawable(
                            ContextCompat.getDrawable(
                                sectionViewHolder.binding.rootLayout.context,
                                img.toInt()
                            )
                        )
                        sectionViewHolder.binding.sixFL.setOnSafeClickListener(BrandAdapterAction(this, i, i))
                    }

                    // Index 6 maps to the seventh tile, sevenIV and sevenFL.
                    6 -> {
                        val img = childList[i].first
                        sectionViewHolder.binding.sevenIV.setImageDrawable(
                            ContextCompat.getDrawable(
                                sectionViewHolder.binding.rootLayout.context,
                                img.toInt()
                            )
                        )
                        sectionViewHolder.binding.sevenFL.setOnSafeClickListener(BrandAdapterAction(this, i, i))
                    }

                    // Index 7 is the last slot; a ninth entry, at index 8, falls through the when
                    // with no effect.
                    7 -> {
                        val img = childList[i].first
                        sectionViewHolder.binding.eightIV.setImageDrawable(
                            ContextCompat.getDrawable(
                                sectionViewHolder.binding.rootLayout.context,
                                img.toInt()
                            )
                        )
                        sectionViewHolder.binding.eightFL.setOnSafeClickListener(BrandAdapterAction(this, i, i))
                    }
                }
            }
        } else {
            // Position p shows allList[p], because the grid takes position 0 without shifting
            // indices; for example, position 1 shows the second entry.
            val brand = allList[position] as String
            val brandViewHolder = holder as BrandViewHolder
            brandViewHolder.binding.titleTV.text = brand
            // The listener is replaced on every bind, so a recycled row reports its current brand;
            // text rows always pass false.
            brandViewHolder.binding.root.setOnSafeClickListener {
                callBack(brand, false)
            }

        }
    }

    /**
     * childList's size never changes the row count; for example, five brands give one grid row
     * plus four text rows.
     */
    override fun getItemCount(): Int {
        return allList.size
    }
}
