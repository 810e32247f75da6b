package app.remote.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.remote.ui.AllRemotesItemBinding
import binding.TopChildItemBinding
import app.remote.ui2.BrandSelectedLambda
import compat.ColorStateLoader
import model.ConfigDefault
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener

/**
 * Shows a grid of up to eight favourites as row 0, followed by brand names. The row count comes
 * from allList alone, so allList[0] must hold a placeholder for the grid row: it is never read,
 * and childList adds no rows.
 */
class TopChildAdapter(
    val childList: ArrayList<Any>,
    val allList: ArrayList<Any>,
    val callBack: BrandSelectedLambda
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 1 else 2 // Type 1 for SectionViewHolder, 2 for BrandViewHolder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val binding = TopChildItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SectionViewHolder(binding)
        } else {
            val binding = AllRemotesItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            BrandViewHolder(binding)
        }
    }

    /**
     * Binding row 0 rebinds the whole grid. The other rows bind a single brand.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 1) {
            val sectionViewHolder = holder as SectionViewHolder
            // Each of the first eight entries fills its own fixed slot
            for (i in childList.indices) {
                // Indexes from 8 up match no branch and are skipped. With fewer than eight
                // entries, this bind leaves the later slots untouched.
                when (i) {
                    0 -> {
                        // Each entry must be a ConfigDefault whose first is a Number, which is
                        // used as a drawable resource id. Any other type fails here with
                        // ClassCastException.
                        val img = (childList[i] as ConfigDefault).first as Number
                        (sectionViewHolder.binding.oneIV as ImageView).setImageDrawable(
                            ColorStateLoader.getDrawable(
                                sectionViewHolder.binding.rootLayout.context,
                                img.toInt()
                            )
                        )
                        sectionViewHolder.binding.oneFL.setOnSafeClickListener {
                            // childList is read again at click time, so the handler gets whatever
                            // sits at index i then, not the entry bound here. configDefault is set
                            // before the call so the callback can read it.
                            callBack.configDefault = childList[i] as ConfigDefault
                            callBack.onFavouriteSelected(i)
                        }

                    }

                    1 -> {
                        val img = (childList[i] as ConfigDefault).first as Number
                        (sectionViewHolder.binding.twoIV as ImageView).setImageDrawable(
                            ColorStateLoader.getDrawable(
                                sectionViewHolder.binding.rootLayout.context,
                                img.toInt()
                            )
                        )
                        sectionViewHolder.binding.twoFL.setOnSafeClickListener {
                            callBack.configDefault = childList[i] as ConfigDefault
                            callBack.onFavouriteSelected(i)
                        }
                    }

                    2 -> {
                        val img = (childList[i] as ConfigDefault).first as Number
                        (sectionViewHolder.binding.threeIV as ImageView).setImageDrawable(
                            ColorStateLoader.getDrawable(
                                sectionViewHolder.binding.rootLayout.context,
                                img.toInt()
                            )
                        )
                        sectionViewHolder.binding.threeFL.setOnSafeClickListener {
                            callBack.configDefault = childList[i] as ConfigDefault
                            callBack.onFavouriteSelected(i)
                        }
                    }

                    3 -> {
                        val img = (childList[i] as ConfigDefault).first as Number
                        (sectionViewHolder.binding.fourIV as ImageView).setImageDrawable(
                            ColorStateLoader.getDrawable(
                                sectionViewHolder.binding.rootLayout.context,
                                img.toInt()
                            )
                        )
                        sectionViewHolder.binding.fourFL.setOnSafeClickListener {
                            callBack.configDefault = childList[i] as ConfigDefault
                            callBack.onFavouriteSelected(i)
                        }
                    }

                    4 -> {
                        val img = (childList[i] as ConfigDefault).first as Number
                        sectionViewHolder.binding.fiveIV.setImageDrawable(
                            ColorStateLoader.getDrawable(
                                sectionViewHolder.binding.rootLayout.context,
                                img.toInt()
                            )
                        )
                        sectionViewHolder.binding.fiveFL.setOnSafeClickListener {
                            callBack.configDefault = childList[i] as ConfigDefault
                            callBack.onFavouriteSelected(i)
                        }
                    }

                    5 -> {
                        val img = (childList[i] as ConfigDefault).first as Number
                        (sectionViewHolder.binding.sixIV as ImageView).setImageDrawable(
                            ColorStateLoader.getDrawable(
                                sectionViewHolder.binding.rootLayout.context,
                                img.toInt()
                            )
                        )
                        sectionViewHolder.binding.sixFL.setOnSafeClickListener {
                            callBack.configDefault = childList[i] as ConfigDefault
                            callBack.onFavouriteSelected(i)
                        }
                    }

                    6 -> {
                        val img = (childList[i] as ConfigDefault).first as Number
                        (sectionViewHolder.binding.sevenIV as ImageView).setImageDrawable(
                            ColorStateLoader.getDrawable(
                                sectionViewHolder.binding.rootLayout.context,
                                img.toInt()
                            )
                        )
                        sectionViewHolder.binding.sevenFL.setOnSafeClickListener {
                            callBack.configDefault = childList[i] as ConfigDefault
                            callBack.onFavouriteSelected(i)
                        }
                    }

                    7 -> {
                        val img = (childList[i] as ConfigDefault).first as Number
                        sectionViewHolder.binding.eightIV.setImageDrawable(
                            ColorStateLoader.getDrawable(
                                sectionViewHolder.binding.rootLayout.context,
                                img.toInt()
                            )
                        )
                        sectionViewHolder.binding.eightFL.setOnSafeClickListener {
                            callBack.configDefault = childList[i] as ConfigDefault
                            callBack.onFavouriteSelected(i)
                        }
                    }
                }
            }
        } else {
            // Positions from 1 up index allList directly, so every entry after the placeholder
            // must be a String.
            val brand = allList[position] as String
            val brandViewHolder = holder as BrandViewHolder
            (brandViewHolder.binding.extra as TextView).text = brand
            brandViewHolder.binding.root.setOnSafeClickListener {
                callBack.onAllDBSelected(brand)
            }

        }
    }

    override fun getItemCount(): Int {
        return allList.size
    }
}
