/*
 * Feeds a RecyclerView in one of three modes fixed at construction: brand names, connectable
 * devices or instruction items. The three-argument constructor serves modes 0 and 1 from a plain
 * list and a click callback. The no-argument constructor sets mode 2 and routes its content
 * through an AsyncListDiffer that is filled by submitList. Item count, holder creation and binding
 * all switch on the same mode, so a holder made in one mode is only cast back in that mode. Each
 * constructor leaves the other path's lateinit fields unset, and reading an unset one throws.
 */
package app.remote.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.connectsdk.device.ConnectableDevice
import diff.DiffCallback
import onboarding.InstructionItem
import onboarding.InstructionViewHolder
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.databinding.AllRemotesItemBinding
import remote.control.universal.tv.remotecontrol.databinding.MyDevicesItemBinding
import remote.control.universal.tv.remotecontrol.databinding.RvInstructionsItemBinding
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import ui.smartsearch.BindingViewHolder as DeviceViewHolder

class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read only in modes 0 and 1; elements are cast at bind time, String in mode 0 and
     * ConnectableDevice in mode 1, so an element of any other type throws ClassCastException.
     */
    lateinit var items: ArrayList<*>
    /**
     * Receives the bound brand string or device when a row is clicked; its return value is ignored
     * here.
     */
    lateinit var callBack: (Any?) -> Any
    /**
     * Set once by each constructor; any value other than 0 or 1 takes the instruction path.
     */
    val mode: Int // 0 for brand names, 1 for devices, 2 for instructions

    /**
     * Its currentList is the data source in mode 2; diffs use DiffCallback and are computed off
     * the main thread.
     */
    lateinit var asyncListDiffer: AsyncListDiffer<InstructionItem>
    lateinit var onListChangedCallback: AsyncListDiffer.ListListener<InstructionItem>

    constructor(list: ArrayList<*>, callBack: (Any?) -> Any, mode: Int) : super() {
        this.mode = mode
        this.items = list
        this.callBack = callBack
    }

    constructor() : super() {
        this.mode = 2
        onListChangedCallback = object : AsyncListDiffer.ListListener<InstructionItem> {
            override fun onCurrentListChanged(
                previousList: MutableList<InstructionItem>,
                currentList: MutableList<InstructionItem>
            ) {
                // Nothing to update when the list changes
            }
        }
        // Passing this adapter makes the differ send item-range change notifications to it instead
        // of a full refresh.
        asyncListDiffer = AsyncListDiffer(this, DiffCallback())
        asyncListDiffer.addListListener(onListChangedCallback)
    }


    /**
     * Only usable after the no-argument constructor; currentList changes once the diff completes,
     * and resubmitting the same list instance does nothing.
     */
    fun submitList(list: List<InstructionItem>) = asyncListDiffer.submitList(list)

    /**
     * Before the first submitList the instruction mode reports 0 rows.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> items.size
            1 -> items.size
            else -> asyncListDiffer.currentList.size
        }
    }

    /**
     * viewType is ignored, so every row of one adapter uses the layout chosen by mode.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {

            0 -> {
                // attachToParent is false so RecyclerView can attach the view itself.
                val binding =
                    AllRemotesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BindingViewHolder(binding)
            }

            1 -> {
                val binding =
                    MyDevicesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // DeviceViewHolder is the smart-search BindingViewHolder imported under an alias,
                // a different class from this package's BindingViewHolder.
                DeviceViewHolder(binding)
            }

            else -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.rv_instructions_item, parent, false)
                val binding = RvInstructionsItemBinding.bind(view)
                InstructionViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val brand = items[position] as String
                // The qualified name makes clear this is the local holder created in mode 0, not
                // the aliased one.
                val brandViewHolder = holder as app.remote.ui2.BindingViewHolder
                brandViewHolder.binding.titleTV.text = brand
                // The listener is replaced on every bind, so a recycled row reports the brand it
                // shows now.
                brandViewHolder.binding.root.setOnSafeClickListener {
                    callBack(brand)
                }
            }

            1 -> {
                val deviceViewHolder = holder as DeviceViewHolder
                val device: ConnectableDevice = items[position] as ConnectableDevice
                deviceViewHolder.binding.deviceNameTV.text = device.friendlyName
                // The overflow icon is hidden on every bind in this mode.
                deviceViewHolder.binding.moreIV.visibility = View.GONE
                deviceViewHolder.binding.root.setOnSafeClickListener {
                    callBack(device)
                }

            }

            else -> {
                // After this cast, holder is smart-cast to InstructionViewHolder for the rest of
                // the block.
                holder as InstructionViewHolder
                // NO_POSITION is -1; any valid position indexes the differ's current list
                // directly.
                if (position != RecyclerView.NO_POSITION) {
                    val item = asyncListDiffer.currentList[position]
                    holder.bind(item)
                }
            }
        }
    }
}
