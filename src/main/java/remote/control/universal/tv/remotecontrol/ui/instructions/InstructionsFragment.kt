/*
 * Shows a list of setup steps chosen by an integer type read from the fragment arguments: 1 for
 * smart TV, 2 for IR TV and 3 for air conditioners. onViewCreated first sets the smart-TV title,
 * then populateInstructions attaches the adapter, builds the matching list, replaces the title and
 * submits the items. The binding is kept until onDestroy, so a view recreated from the back stack
 * reuses the same root. Both the system back press and the top-bar back icon navigate up.
 */
package remote.control.universal.tv.remotecontrol.ui.instructions

import app.remote.ui2.MultiTypeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import args.parseIntTypeArgs
import remote.control.universal.tv.remotecontrol.databinding.FragmentInstructionsBinding as ItemBinding
import onboarding.InstructionItem
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.debugLog
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener

class InstructionsFragment : Fragment() {


    private var _binding: ItemBinding? = null
    /**
     * Nullable getter, so every use goes through safe calls.
     */
    private val binding get() = _binding

    private val adapter = MultiTypeAdapter()
    /**
     * Only read after the arguments replace it; without arguments populateInstructions never runs
     * and the list stays empty.
     */
    private var instructionsType: Int = 1


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is kept until onDestroy, so a recreated view reuses it
        if (_binding == null) {
            _binding = ItemBinding.inflate(layoutInflater)
        }
        return _binding!!.root

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy instead of onDestroyView, which keeps the inflated view across view
        // recreation.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Default title, which populateInstructions overwrites for types 2 and 3.
        activity?.let { c ->
            binding?.topBar?.titleText?.text = c.getString(R.string.smarttv_instruction)
            binding?.topBar?.skipLayout?.visibility = View.GONE
        }

        // Any exception from argument parsing or from the unknown-type branch ends up here,
        // leaving the default title and an empty list.
        try {
            arguments?.let {
                val argsType = it.parseIntTypeArgs()
                instructionsType = argsType.type
                debugLog("Type : $instructionsType")
                populateInstructions()
            }
        } catch (e: Exception) {
        }

        (activity as? MainActivity)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                // Tied to viewLifecycleOwner, so the callback is removed with the view and a
                // recreated view registers only one.
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }

            }
        )
        binding?.topBar?.backButtonIcon?.setOnSafeClickListener() {
            findNavController().navigateUp()
        }
    }

    /**
     * Example: type 3 gives three AC steps and the ir_ac_instruction title.
     */
    private fun populateInstructions() {
        binding?.recyclerView?.apply {
            adapter = this@InstructionsFragment.adapter
            // Declares that the RecyclerView's size does not change with adapter content.
            setHasFixedSize(true)
        }

        // Any value other than 1, 2 or 3, such as 0, throws, and onViewCreated catches it.
        val items = when (instructionsType) {
            2 -> {
                createIrTvInstructions().also {
                    activity?.let {
                        binding?.topBar?.titleText?.text = it.getString(R.string.ir_tv_instruction)
                    }
                }
            }

            3 -> {
                createAcInstructions().also {
                    activity?.let {
                        binding?.topBar?.titleText?.text = it.getString(R.string.ir_ac_instruction)
                    }
                }
            }

            1 -> {
                createSmartTvInstructions().also {
                    activity?.let {
                        binding?.topBar?.titleText?.text =
                            it.getString(R.string.smarttv_instruction)
                    }
                }
            }

            else -> throw IllegalArgumentException("No Such Instructions Type")
        }

        adapter.submitList(items)

    }

    /**
     * The list order is the displayed step order; only the first step has a body text, and the
     * others pass null.
     */
    private fun createSmartTvInstructions(): List<InstructionItem> {
        return listOf(
            InstructionItem(
                R.string.title_smart_tv_1, R.string.body_smart_tv_1, R.drawable.inst_smart_tv_1
            ),
            InstructionItem(R.string.title_smart_tv_2, null, R.drawable.inst_smart_tv_2),
            InstructionItem(R.string.title_smart_tv_3, null, R.drawable.inst_smart_tv_3),
            InstructionItem(R.string.title_smart_tv_4, null, R.drawable.inst_smart_tv_4),
            InstructionItem(R.string.title_smart_tv_5, null, R.drawable.inst_smart_tv_5)
        )
    }

    private fun createIrTvInstructions(): List<InstructionItem> {
        return listOf(
            InstructionItem(
                R.string.title_ir_tv_1, R.string.body_ir_tv_1, R.drawable.inst_ir_tv_1
            ),
            InstructionItem(R.string.title_ir_tv_2, null, R.drawable.inst_ir_tv_2),
            InstructionItem(R.string.title_ir_tv_3, null, R.drawable.inst_ir_tv_3),
            InstructionItem(R.string.title_ir_tv_4, null, R.drawable.inst_ir_tv_4)
        )
    }

    private fun createAcInstructions(): List<InstructionItem> {
        return listOf(
            InstructionItem(
                R.string.title_ac_1, R.string.body_ac_1, R.drawable.inst_ac_1
            ), InstructionItem(R.string.title_ac_2, null, R.drawable.inst_ac_2),
            InstructionItem(R.string.title_ac_3, null, R.drawable.inst_ac_3)
        )
    }


    companion object {
        const val DEFAULT_TYPE = 0
    }
}
