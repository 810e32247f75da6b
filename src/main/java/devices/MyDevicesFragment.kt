/*
 * Lists saved devices with a live name filter, lets each one be opened or renamed, and routes to
 * remote screens by device type. The repository's LiveData fills the devices field. That observer
 * and the search field's after-text callback both lead into showDevices, which rebuilds the
 * adapter list from devices and the current query. Renaming goes through a bottom-sheet dialog
 * that hands the new name to updateDeviceJob. The view binding exists only between onCreateView
 * and onDestroyView.
 */
package devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.navigation.DeepLinkLambda
import kotlinx.coroutines.launch
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel
import remote.control.universal.tv.remotecontrol.databinding.RenameDialogBinding
import remote.control.universal.tv.remotecontrol.utils.bottomSheetDialog
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import remote.control.universal.tv.remotecontrol.databinding.FragmentMyDevicesBinding

class MyDevicesFragment : Fragment() {

    private val viewModel by viewModel<DevicesViewModel>()

    /**
     * Cleared in onDestroyView so the fragment does not hold the destroyed view tree, and
     * onCreateView inflates a fresh one when this is null.
     */
    private var binding: FragmentMyDevicesBinding? = null
    /**
     * Assigned in onViewCreated before any listener or observer that calls showDevices is
     * registered, because showDevices reads it.
     */
    private lateinit var adapter: DeviceAdapter
    /**
     * The last full list from the repository, so each filter pass starts from every device and not
     * from the adapter's already filtered list.
     */
    private var devices: List<SavedDeviceModel> = emptyList()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = binding ?: run {
            val mBinding = FragmentMyDevicesBinding.bind(
                layoutInflater.inflate(R.layout.fragment_my_devices, null, false)
            ).also { this.binding = it }
            mBinding
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding ?: return
        // The first lambda opens a tapped device via DeepLinkLambda with its type, model and name,
        // and the second passes a device to showRenameDialog.
        adapter = DeviceAdapter(ArrayList<SavedDeviceModel>(), {
            val device = it as SavedDeviceModel
            DeepLinkLambda(1, requireActivity(), this).invoke(device.type, device.model, device.name)
        }, ::showRenameDialog)
        binding.devicesRV.adapter = adapter
        // For the same edit, the watcher's onTextChanged runs before the doAfterTextChanged
        // callback, so the clear icon updates before the list is refiltered.
        binding.searchET.addTextChangedListener(ClearButtonWatcher(binding, DEFAULT_VALUE))
        binding.searchET.doAfterTextChanged { showDevices() }
        binding.crossIV.setOnSafeClickListener { binding.searchET.text.clear() }
        // Launched in lifecycleScope, so the delayed focus is cancelled if the fragment is
        // destroyed first.
        lifecycleScope.launch { searchFieldFocusJob(this@MyDevicesFragment, binding) }

        viewModel.deviceRepo.getDevices().observe(viewLifecycleOwner, Observer {
            devices = it
            showDevices()
        })
    }

    /** The saved devices whose name holds the search text. */
    private fun showDevices() {
        val query = binding?.searchET?.text?.trim().toString()
        // A blank query keeps every device, and because case is ignored the query "tv" keeps a
        // device named "Living Room TV".
        adapter.list = ArrayList(devices.filter { it.name.contains(query, ignoreCase = true) })
        // Refreshes the whole list, since the filtered result can differ from the previous one at
        // any position.
        adapter.notifyDataSetChanged()
    }

    /** A blank name is refused: the dialog stays open and nothing is saved. */
    private fun showRenameDialog(device: SavedDeviceModel) {
        val dialogBinding = RenameDialogBinding.inflate(layoutInflater)
        val dialog = requireActivity().bottomSheetDialog(dialogBinding.root)
        dialogBinding.nameET.setText(device.name)
        dialogBinding.crossIV.setOnSafeClickListener { dialogBinding.nameET.text.clear() }
        dialogBinding.cancelTV.setOnSafeClickListener { dialog.dismiss() }
        dialogBinding.okTV.setOnSafeClickListener {
            // Trimmed, so "  Den  " is saved as "Den" and input made only of spaces counts as
            // blank.
            val name = dialogBinding.nameET.text.trim().toString()
            if (name != "") {
                // device.time is the id passed to the update, and viewModelScope keeps the write
                // going after the dialog and view close.
                viewModel.viewModelScope.launch { updateDeviceJob(viewModel, device.time, name) }
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Maps a device type to a destination. IR types pass ip as the model, SMART_TV passes ip as
     * the brand, and ROKU always sends the brand "ROKU". A null or any other type navigates
     * nowhere.
     */
    fun navigateToRemote(type: String?, ip: String?, name: String?) {

        when (type) {

            "ROKU" -> {
                val args = Bundle().apply {
                    putString("brand", "ROKU")
                    putBoolean("showAdOnBackPress", false)
                }
                findNavController().navigate(R.id.smartSearchFragment, args)
            }

            "IR_TV" -> {
                val args = Bundle().apply {
                    putString("model", ip)
                    putString("name", name)
                }
                findNavController().navigate(R.id.tvFragment, args)
            }

            "IR_AC" -> {
                val args = Bundle().apply {
                    putString("model", ip)
                    putString("name", name)
                }
                findNavController().navigate(R.id.acFragment, args)
            }

            "SMART_TV" -> {
                val args = Bundle().apply {
                    putString("brand", ip)
                    putBoolean("showAdOnBackPress", false)
                }
                findNavController().navigate(R.id.smartSearchFragment, args)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
