package remote.control.universal.tv.remotecontrol.ui.acTest

import app.ads2.AdManager2
import app.ads2.AdPlacement
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import args.parseBrandArgs
import binding.MainLayoutBinding
import com.bumptech.glide.Glide
import dialog.AppBottomSheetDialog
import model.RemoteDevice
import org.koin.androidx.viewmodel.ext.android.viewModel
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.TinyDB
import remote.control.universal.tv.remotecontrol.utils.errorDialog
import remote.control.universal.tv.remotecontrol.utils.logEvent
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import remote.control.universal.tv.remotecontrol.utils.showNoButtonWorkedDialog
import ac.test.actions.DeviceSaveViewModel

class AcTestFragment : Fragment() {
    var binding: MainLayoutBinding? = null
    val viewModel by viewModel<DeviceSaveViewModel>()
    var remoteMap: HashMap<String, RemoteDevice>? = null
    var currentRemote: RemoteDevice? = null
    val remoteKeys: ArrayList<String> = ArrayList()
    var brandName = ""
    var currentIndex = 0
    var noRemoteDialog: AppBottomSheetDialog? = null
    val maxAttempts = 30
    val stepSize = 16
    var temperature = 22
    var acMode = "A"
    var temperatureUnit = "C"
    var isLoaded = false

    // Keeps the "no IR sensor" dialog from being stacked while one is already open
    var noIrErrorShown = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is reused while it exists. onDestroyView clears it, so a recreated view
        // inflates a fresh layout.
        if (binding == null) {
            binding = MainLayoutBinding.inflate(layoutInflater)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops click handlers and observers from touching views that no
        // longer exist.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val controlBar = binding?.controlBar
        val context = activity
        val thermostatPanelBinding = binding?.thermostatPanel
        if (context != null) {
            logEvent(context, FirebaseEventEnum.IR_AC_TEST_REMOTE_SCREEN_SHOWN.key)
            (controlBar?.listener as TextView?)?.text = context.getString(R.string.test_remote)
            // The footer and control overlays stay visible until the AC tutorial flag is set. A
            // tap on the footer hides both for this view only.
            val isAcTutorialDone = TinyDB.getInstance(context).getBoolean("AC_TUTORIAL")
            binding?.footerView?.isVisible = (!isAcTutorialDone)
            binding?.controlLayout?.isVisible = (!isAcTutorialDone)
            arguments?.let { bundle ->
                brandName = bundle.parseBrandArgs().brand
            }
            viewModel.getRemoteClassMap(brandName)
            viewModel.result.observe(
                viewLifecycleOwner,
                Observer {
                    binding?.thermostatPanel?.workTestLayout?.isVisible = true
                    remoteMap = it
                    // The key list is rebuilt on every emission, so Previous and Next always walk
                    // the latest map even when the selection below is kept.
                    remoteKeys.clear()
                    remoteKeys.addAll(remoteMap?.keys ?: emptySet())
                    // Once isLoaded is true, a new emission only refreshes the keys and leaves the
                    // current remote and panel as they are.
                    if (isLoaded) return@Observer
                    if (remoteKeys.isNotEmpty()) {
                        currentIndex = INITIAL_INDEX
                        currentRemote = remoteMap?.get(remoteKeys[currentIndex])
                        thermostatPanelBinding?.remoteNameText?.text = currentRemote?.name
                        thermostatPanelBinding?.tempText?.text = temperature.toString()
                        thermostatPanelBinding?.coolingHeatText?.text = getString(R.string.cooling)
                        thermostatPanelBinding?.coolingHeatIcon?.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.ic_cold)
                        )
                        thermostatPanelBinding?.signalIcon?.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_signal_4
                            )
                        )
                    } else {
                        // An empty map also lands here: with currentIndex 0 and a size of 0, the
                        // check 0 < -1 fails, so the "no remote worked" dialog is shown at once.
                        tryNextRemote()
                    }
                }
            )
        }
        (activity as? MainActivity)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack()
                }
            }
        )

        (controlBar?.secondary as ImageView?)?.setOnSafeClickListener {
            findNavController().popBackStack()
        }

        thermostatPanelBinding?.previousButton?.setOnSafeClickListener {
            val activity = activity ?: return@setOnSafeClickListener
            logEvent(activity, FirebaseEventEnum.IR_AC_TEST_REMOTE_PREVIOUS_CLICK.key)
            try {
                // Going back stops at the first remote and keeps the current temperature, unit and
                // mode, unlike tryNextRemote, which resets them.
                if (currentIndex > 0) {
                    currentIndex--
                    currentRemote = remoteMap?.get(remoteKeys[currentIndex])
                    thermostatPanelBinding.remoteNameText.text = currentRemote?.name
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        thermostatPanelBinding?.nextButton?.setOnSafeClickListener {
            val activity = activity ?: return@setOnSafeClickListener
            logEvent(activity, FirebaseEventEnum.IR_AC_TEST_REMOTE_NEXT_CLICK.key)
            try {
                tryNextRemote()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        thermostatPanelBinding?.noText?.setOnSafeClickListener {
            val activity = activity ?: return@setOnSafeClickListener
            logEvent(activity, FirebaseEventEnum.IR_AC_TEST_REMOTE_NO_CLICK.key)
            tryNextRemote()
        }

        thermostatPanelBinding?.yesText?.setOnSafeClickListener {
            val activity = activity ?: return@setOnSafeClickListener
            logEvent(activity, FirebaseEventEnum.IR_AC_TEST_REMOTE_YES_CLICK.key)
            findNavController().navigate(R.id.acSuccessFragment)
        }

        thermostatPanelBinding?.powerOnButton?.setOnSafeClickListener {
            val context = activity ?: return@setOnSafeClickListener
            logEvent(context, FirebaseEventEnum.IR_AC_TEST_REMOTE_POWER_ON_CLICK.key)
            if (context.hasIrEmitter()) {
                AcRemote.powerOn(
                    context,
                    currentRemote?.name,
                    acMode, temperatureUnit, temperature
                )
                // Each command that is sent reveals the yes/no prompt so the user can say whether
                // the air conditioner reacted.
                thermostatPanelBinding.workTestLayout.isVisible = true
            } else {
                showNoIrSensorError()
            }
        }

        thermostatPanelBinding?.powerOffButton?.setOnSafeClickListener {
            val context = activity ?: return@setOnSafeClickListener
            logEvent(context, FirebaseEventEnum.IR_AC_TEST_REMOTE_POWER_OFF_CLICK.key)
            if (context.hasIrEmitter()) {
                AcRemote.shutDown(
                    context,
                    currentRemote?.name,
                    acMode, temperatureUnit, temperature
                )
                thermostatPanelBinding.workTestLayout.isVisible = true
            } else {
                showNoIrSensorError()
            }
        }

        thermostatPanelBinding?.modeButton?.setOnSafeClickListener {
            val context = activity ?: return@setOnSafeClickListener
            logEvent(context, FirebaseEventEnum.IR_AC_TEST_REMOTE_MODE_CHANGE_CLICK.key)
            if (context.hasIrEmitter()) {
                // The order of this list is the order the mode button cycles through.
                val modes = listOf(
                    "A" to Pair(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_cool_96
                        )!!,
                        getString(R.string.cooling)
                    ),
                    "H" to Pair(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_hot_96
                        )!!,
                        getString(R.string.heating_uppercase)
                    ),
                    "D" to Pair(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_dry_96
                        )!!,
                        getString(R.string.dry)
                    ),
                    "F" to Pair(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_fan_express
                        )!!,
                        getString(R.string.fan)
                    ),
                    "0" to Pair(
                        ContextCompat.getDrawable(context, R.drawable.ic_auto_96)!!,
                        getString(R.string.auto_sw_delay)
                    )
                )

                // This local is the position in the mode list, not the remote index field. An
                // acMode that is not in the list, such as "1" after resetState, gives -1 here.
                val currentIndex = modes.indexOfFirst { it.first == acMode }
                // Modes cycle A→H→D→F→0→A. From the starting "A", index 0 gives (0 + 1) % 5 = 1,
                // which is "H". From -1, (-1 + 1) % 5 = 0, so the first press after a reset
                // selects "A" (cooling).
                val nextIndex = (currentIndex + 1) % modes.size
                val (mode, resPair) = modes[nextIndex]
                val (drawable, name) = resPair
                acMode = mode
                thermostatPanelBinding.coolingHeatIcon.setImageDrawable(drawable)
                thermostatPanelBinding.coolingHeatText.text = name
                AcRemote.changeMode(
                    context,
                    currentRemote?.name,
                    acMode, temperatureUnit, temperature
                )
                thermostatPanelBinding.workTestLayout.isVisible = true
            } else {
                showNoIrSensorError()
            }
        }

        thermostatPanelBinding?.fanButton?.setOnSafeClickListener {
            val context = activity ?: return@setOnSafeClickListener
            logEvent(context, FirebaseEventEnum.IR_AC_TEST_REMOTE_FAN_CLICK.key)
            if (context.hasIrEmitter()) {
                // Only the displayed unit flips between C and F. No IR command is sent, and the
                // temperature number stays as it is.
                temperatureUnit = if (temperatureUnit == "C") {
                    thermostatPanelBinding.unitText.text = getString(R.string.temp_unit_f)
                    "F"
                } else {
                    thermostatPanelBinding.unitText.text = getString(R.string.temp_unit_c)
                    "C"
                }
                thermostatPanelBinding.workTestLayout.isVisible = true
            } else {
                showNoIrSensorError()
            }
        }

        thermostatPanelBinding?.tempUpButton?.setOnSafeClickListener {
            val context = activity ?: return@setOnSafeClickListener
            logEvent(context, FirebaseEventEnum.IR_AC_TEST_REMOTE_TEMP_UP_CLICK.key)
            if (context.hasIrEmitter()) {
                try {
                    // The number is changed before sending, so the command carries the new value.
                    // For example, 22 becomes 23.
                    temperature += 1
                    thermostatPanelBinding.tempText.text = temperature.toString()
                    AcRemote.increaseTemp(
                        context,
                        currentRemote?.name,
                        acMode, temperatureUnit, temperature
                    )
                    thermostatPanelBinding.workTestLayout.isVisible = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                showNoIrSensorError()
            }
        }

        thermostatPanelBinding?.tempDownButton?.setOnSafeClickListener {
            val context = activity ?: return@setOnSafeClickListener
            logEvent(context, FirebaseEventEnum.IR_AC_TEST_REMOTE_TEMP_DOWN_CLICK.key)
            if (context.hasIrEmitter()) {
                try {
                    temperature -= 1
                    thermostatPanelBinding.tempText.text = temperature.toString()
                    AcRemote.decreaseTemp(
                        context,
                        currentRemote?.name,
                        acMode, temperatureUnit, temperature
                    )
                    thermostatPanelBinding.workTestLayout.isVisible = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                showNoIrSensorError()
            }
        }

        binding?.footerView?.setOnSafeClickListener {
            try {
                binding?.footerView?.isVisible = false
                binding?.controlLayout?.isVisible = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val appNativeView = AdPlacement.NATIVE_AD_AVAILABLE_DEVICES_NEW
        AdManager2.instance.showNative(this, appNativeView, binding?.contentFrame)
    }

    fun dismissDialog() {
        // Dismisses only when showing, then drops the reference so no dismissed dialog is reused.
        noRemoteDialog?.takeIf { it.isShowing }?.dismiss()
        noRemoteDialog = null
        Glide.with(this).c()
    }

    /**
     * Puts every remote trial back on the same starting values of 22, "C" and a mode outside the
     * cycle list, so the next mode press begins at cooling.
     */
    fun resetState() {
        temperature = 22
        acMode = "1"
        temperatureUnit = "C"
    }


    fun tryNextRemote() {
        // The yes/no prompt is hidden until a command has been sent to the newly chosen remote.
        binding?.thermostatPanel?.workTestLayout?.isVisible = false
        resetState()
        // State is reset even before the map has loaded, but the index never moves without a map.
        remoteMap ?: return

        // Advances only while a later key exists. On the last key, this branch and the Next, No
        // and empty-map paths all end in the no-remote dialog.
        if (currentIndex < remoteKeys.size - 1) {
            currentIndex++
            currentRemote = remoteMap?.get(remoteKeys[currentIndex])
            resetState()
            val context = activity ?: return
            binding?.thermostatPanel?.apply {
                remoteNameText.text = currentRemote?.name
                tempText.text = temperature.toString()
                coolingHeatText.text = context.getString(R.string.cooling)
                coolingHeatIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_cold)
                )
                signalIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_signal_4)
                )
            }
        } else {
            val context = activity ?: return

            logEvent(
                context,
                FirebaseEventEnum.IR_AC_TEST_REMOTE_NONE_WORKED_ERROR_SHOWN.key
            )
            // The dialog is built once and reused. dismissDialog clears it, so the next failure
            // builds a new one.
            if (noRemoteDialog == null) {
                noRemoteDialog = showNoButtonWorkedDialog(
                    context,
                    context.getString(R.string.no_remote_worked)
                ) {
                    dismissDialog()
                    findNavController().popBackStack()
                }
            }
            // Dismissing before show() keeps a second tap from stacking another sheet on top of
            // the open one.
            if (noRemoteDialog?.isShowing == true) {
                noRemoteDialog?.dismiss()
            }
            noRemoteDialog?.show()
        }
    }

    fun showNoIrSensorError() {
        // noIrErrorShown being true means the error may be shown. It is set to false while the
        // dialog is open.
        if (!noIrErrorShown) return
        noIrErrorShown = false

        activity?.let { ctx ->
            logEvent(
                ctx,
                FirebaseEventEnum.IR_AC_TEST_REMOTE_NO_IR_ERROR_SHOWN.key
            )

            ctx.errorDialog(
                ctx.getString(R.string.error),
                ctx.getString(R.string.your_device_does_not_have_ir_sensor),
                {},
                {}
            ).apply {
                // Re-arms the guard only when the dialog goes away, so repeated taps without an IR
                // emitter open one dialog at a time.
                setOnDismissListener { noIrErrorShown = true }
                show()
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
