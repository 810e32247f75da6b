/*
 * Steps the user through one brand's infrared air-conditioner remotes, one remote at a time. The
 * brand comes from the fragment arguments. The view model is asked for that brand's remote map,
 * and its observed result fills a key list that currentIndex walks through. Each button logs an
 * analytics event and then hands the work to an AcTestActionHandler built from this fragment and
 * an integer code. tryNextRemote moves the trial forward and, past the last key, shows the
 * no-remote dialog. Temperature, fan speed and mode are per-trial values that resetState restores.
 */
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
import com.google.android.material.bottomsheet.BottomSheetDialog as AppBottomSheetDialog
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
import ac.test.actions.AcTestActionHandler
import ac.test.actions.DeviceSaveViewModel

class AcTestFragment : Fragment() {
    var binding: MainLayoutBinding? = null
    val viewModel by viewModel<DeviceSaveViewModel>()
    /**
     * Holds the latest view-model result. It stays null until the first result arrives, and while
     * it is null tryNextRemote only resets state and returns.
     */
    var remoteMap: HashMap<String, RemoteDevice>? = null
    var currentRemote: RemoteDevice? = null
    /**
     * Copies the keys of remoteMap in the map's iteration order. For a HashMap that order is
     * unspecified, so this list sets the order in which remotes are tried. currentIndex indexes
     * into it.
     */
    val remoteKeys: ArrayList<String> = ArrayList()
    var brandName = ""
    var currentIndex = 0
    /**
     * Built at most once per view and then reused. onDestroyView and dismissDialog clear it, so a
     * later failure builds a new one.
     */
    var noRemoteDialog: AppBottomSheetDialog? = null
    val maxAttempts = 30
    val stepSize = 16
    var temperature = 22
    var fanSpeed = "A"
    var coolHeatMode = "C"
    /**
     * When true, later view-model results only refresh remoteMap and remoteKeys and leave the
     * shown remote as it is.
     */
    var isLoaded = false
    var isTutorialShown = false

    // Keeps the "no IR sensor" dialog from being stacked while one is already open
    var noIrErrorShown = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates from the fragment's own layoutInflater with no parent. onDestroyView nulls the
        // binding, so each new view gets a fresh one.
        if (binding == null) {
            binding = MainLayoutBinding.inflate(layoutInflater)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the old view hierarchy. Code that runs after this reaches the binding through
        // ?. and so skips its UI updates.
        binding = null
        // Keeps the dialog window from outliving the view. Nulling it makes tryNextRemote build a
        // new dialog for the next view.
        noRemoteDialog?.dismiss()
        noRemoteDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val controlBar = binding?.controlBar
        val context = activity
        val thermostatPanelBinding = binding?.thermostatPanel
        if (context != null) {
            logEvent(context, FirebaseEventEnum.IR_AC_TEST_REMOTE_SCREEN_SHOWN.key)
            controlBar?.titleTV?.text = context.getString(R.string.test_remote)
            // The footer and control overlays stay visible until the AC tutorial flag is set. A
            // tap on the footer shows the tutorial's second step and sets the flag; a second tap
            // hides both.
            val isAcTutorialDone = TinyDB.getInstance(context).getBoolean("AC_TUTORIAL")
            binding?.footerView?.isVisible = (!isAcTutorialDone)
            binding?.controlLayout?.isVisible = (!isAcTutorialDone)
            arguments?.let { bundle ->
                brandName = bundle.parseBrandArgs().brand
            }
            viewModel.getRemoteClassMap(brandName)
            // The observer is tied to viewLifecycleOwner, so it is removed with the view and added
            // again in the next onViewCreated.
            viewModel.result.observe(
                viewLifecycleOwner,
                Observer {
                    // Until loading is done, each delivery hides the work test layout so the trial
                    // starts with it closed.
                    if (!isLoaded) binding?.thermostatPanel?.workTestLayout?.isVisible = false
                    remoteMap = it
                    remoteKeys.clear()
                    remoteKeys.addAll(remoteMap?.keys ?: emptySet())
                    // Keys are refreshed before this check, so an already loaded screen still sees
                    // the new map without resetting the current remote.
                    if (isLoaded) return@Observer
                    // With at least one key, the first remote is shown at 22 with cooling. With
                    // none, tryNextRemote compares 0 < -1, which is false, and goes straight to
                    // the no-remote dialog.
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

        controlBar?.backIV?.setOnSafeClickListener {
            findNavController().popBackStack()
        }

        // The previous, next, no, yes, power, mode, fan and temperature buttons share one pattern.
        // Each returns early when detached, logs its own event, then invokes a new
        // AcTestActionHandler with a code of its own.
        thermostatPanelBinding?.previousButton?.setOnSafeClickListener {
            val activity = activity ?: return@setOnSafeClickListener
            logEvent(activity, FirebaseEventEnum.IR_AC_TEST_REMOTE_PREVIOUS_CLICK.key)
            AcTestActionHandler(this, 3)()
        }

        thermostatPanelBinding?.nextButton?.setOnSafeClickListener {
            val activity = activity ?: return@setOnSafeClickListener
            logEvent(activity, FirebaseEventEnum.IR_AC_TEST_REMOTE_NEXT_CLICK.key)
            AcTestActionHandler(this, 4)()
        }

        thermostatPanelBinding?.noText?.setOnSafeClickListener {
            val activity = activity ?: return@setOnSafeClickListener
            logEvent(activity, FirebaseEventEnum.IR_AC_TEST_REMOTE_NO_CLICK.key)
            AcTestActionHandler(this, 5)()
        }

        thermostatPanelBinding?.yesText?.setOnSafeClickListener {
            val activity = activity ?: return@setOnSafeClickListener
            logEvent(activity, FirebaseEventEnum.IR_AC_TEST_REMOTE_YES_CLICK.key)
            AcTestActionHandler(this, 6)()
        }

        thermostatPanelBinding?.powerOnButton?.setOnSafeClickListener {
            val context = activity ?: return@setOnSafeClickListener
            logEvent(context, FirebaseEventEnum.IR_AC_TEST_REMOTE_POWER_ON_CLICK.key)
            AcTestActionHandler(this, 7)()
        }

        thermostatPanelBinding?.powerOffButton?.setOnSafeClickListener {
            val context = activity ?: return@setOnSafeClickListener
            logEvent(context, FirebaseEventEnum.IR_AC_TEST_REMOTE_POWER_OFF_CLICK.key)
            AcTestActionHandler(this, 8)()
        }

        thermostatPanelBinding?.modeButton?.setOnSafeClickListener {
            val context = activity ?: return@setOnSafeClickListener
            logEvent(context, FirebaseEventEnum.IR_AC_TEST_REMOTE_MODE_CHANGE_CLICK.key)
            AcTestActionHandler(this, 9)()
        }

        thermostatPanelBinding?.fanButton?.setOnSafeClickListener {
            val context = activity ?: return@setOnSafeClickListener
            logEvent(context, FirebaseEventEnum.IR_AC_TEST_REMOTE_FAN_CLICK.key)
            AcTestActionHandler(this, 10)()
        }

        thermostatPanelBinding?.tempUpButton?.setOnSafeClickListener {
            val context = activity ?: return@setOnSafeClickListener
            logEvent(context, FirebaseEventEnum.IR_AC_TEST_REMOTE_TEMP_UP_CLICK.key)
            AcTestActionHandler(this, 11)()
        }

        thermostatPanelBinding?.tempDownButton?.setOnSafeClickListener {
            val context = activity ?: return@setOnSafeClickListener
            logEvent(context, FirebaseEventEnum.IR_AC_TEST_REMOTE_TEMP_DOWN_CLICK.key)
            AcTestActionHandler(this, 1)()
        }

        // The footer passes the handler itself as the click listener, with code 2, instead of
        // invoking it here.
        binding?.footerView?.setOnSafeClickListener(AcTestActionHandler(this, 2))

        val appNativeView = AdPlacement.NATIVE_AD_AVAILABLE_DEVICES_NEW
        AdManager2.instance.showNative(this, appNativeView, binding?.contentFrame)
    }

    /**
     * Dismisses only a dialog that is showing and forgets it, so the next failure builds a fresh
     * one. It then leaves this screen through navigateUp.
     */
    fun dismissDialog() {
        noRemoteDialog?.takeIf { it.isShowing }?.dismiss()
        noRemoteDialog = null
        findNavController().navigateUp()
    }

    /**
     * Puts every remote trial back on the same starting values: 22, fan speed "A" and cooling ("C").
     */
    fun resetState() {
        temperature = 22
        fanSpeed = "A"
        coolHeatMode = "C"
    }


    fun tryNextRemote() {
        // Hides the work test layout and resets the values before the null check, so they are
        // reset even when no map has loaded yet.
        binding?.thermostatPanel?.workTestLayout?.isVisible = false
        resetState()
        remoteMap ?: return

        // With three keys, index 0 moves to 1 and then to 2. At index 2 the check 2 < 2 is false,
        // so the no-remote dialog appears instead of any wrap-around.
        if (currentIndex < remoteKeys.size - 1) {
            currentIndex++
            currentRemote = remoteMap?.get(remoteKeys[currentIndex])
            resetState()
            // The index has already moved before this detach check. A detached fragment therefore
            // advances silently without redrawing the panel.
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
            // The dialog's action is an AcTestActionHandler with code 0, which is attached once
            // when the dialog is first built.
            if (noRemoteDialog == null) {
                noRemoteDialog = context.showNoButtonWorkedDialog(
                    context.getString(R.string.no_remote_worked),
                    AcTestActionHandler(this, 0)
                )
            }
            // Dismisses an open dialog before showing it again, so repeated calls re-show the same
            // dialog rather than stacking windows.
            if (noRemoteDialog?.isShowing == true) {
                noRemoteDialog?.dismiss()
            }
            noRemoteDialog?.show()
        }
    }

    fun showNoIrSensorError() {
        // Clears the flag before the dialog opens and restores it in the dismiss listener. Calls
        // made while the dialog is open return here at once.
        if (!noIrErrorShown) return
        noIrErrorShown = false

        activity?.let { ctx ->
            logEvent(
                ctx,
                FirebaseEventEnum.IR_AC_TEST_REMOTE_NO_IR_ERROR_SHOWN.key
            )

            // Both button callbacks are empty, so closing the dialog only triggers the dismiss
            // listener.
            ctx.errorDialog(
                ctx.getString(R.string.error),
                ctx.getString(R.string.your_device_does_not_have_ir_sensor),
                {},
                {}
            ).apply {
                setOnDismissListener { noIrErrorShown = true }
                show()
            }
        }
    }

    companion object {
        /**
         * Index of the first key in remoteKeys, used when the first result arrives.
         */
        const val INITIAL_INDEX = 0
    }
}
