/*
 * Shows a TV remote screen whose buttons send infrared commands for the device model passed in the
 * navigation arguments. On view creation it sets the title, asks TvViewModel to load that model
 * and hands each loaded remote to TvAdCallback. Each button click builds a TvButtonAction with its
 * own number. sendCommand looks up a key in the current device's commands and, when a value is
 * present, sends it through the activity and vibrates. The system back press and the back icon
 * both go through clearGlideWhenIdle, and a premium observer hides or shows the ad area.
 */
package remote.control.universal.tv.remotecontrol.ui.tv

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import model.RemoteDevice
import org.koin.androidx.viewmodel.ext.android.viewModel
import remote.control.universal.tv.remotecontrol.RemoteApp
import remote.control.universal.tv.remotecontrol.databinding.TvFragmentBinding
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.sendTvIrCommand
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import remote.control.universal.tv.remotecontrol.utils.vibrateOnButton
import tv.fragment.support.TvAdCallback
import tv.fragment.support.TvButtonAction
import tv.fragment.support.TvFragmentArgs
import tv.fragment.support.TvViewModel

class TvFragment : Fragment() {
    var binding: TvFragmentBinding? = null
    /**
     * Only sendCommand reads this in the code here; while it is null every command is dropped.
     */
    var device: RemoteDevice? = null
    var isPending = false
    var isSecondaryPanelVisible = false
    /**
     * Koin scopes this view model to the fragment rather than to its view, so it outlives a
     * destroyed and recreated view.
     */
    val viewModel: TvViewModel by viewModel()

    fun sendCommand(remoteKey: String) {
        Log.e("TvFragment", "sendCommand: $remoteKey")
        // Returns without sending or vibrating when there is no device or the fragment is
        // detached; a key missing from commands, or one whose second element is null, is also a
        // silent no-op.
        val currentDevice = device ?: return
        val activity = activity ?: return
        if (currentDevice.commands[remoteKey] != null) {
            currentDevice.commands[remoteKey]?.second?.let {
                activity.sendTvIrCommand(it)
                activity.vibrateOnButton()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is reused while it exists; onDestroyView nulls it, so each new view
        // lifecycle inflates afresh.
        if (binding == null) {
            // Inflate the layout for this fragment
            binding = TvFragmentBinding.inflate(layoutInflater)
        }
        // Non-null here because the branch above sets it whenever it was null.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from keeping the destroyed view hierarchy in
        // memory.
        binding = null
        device = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments the title stays unset and no remote is loaded.
        arguments?.let {
            val model = TvFragmentArgs.fromBundle(it).model
            val args = TvFragmentArgs.fromBundle(it)
            Log.e("TvFragment", "init: " + model)
            binding?.topBar?.titleTV?.text = args.name

            viewModel.loadRemote(model)
            // Observing with viewLifecycleOwner removes this observer when the view is destroyed,
            // so recreating the view does not stack observers; a new TvAdCallback is built for
            // each emission.
            viewModel.remote.observe(viewLifecycleOwner) { remote -> TvAdCallback(this, 1)(remote) }
        }

        (activity as? MainActivity)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    clearGlideWhenIdle(this@TvFragment)
                }
            }
        )

        // Routes the back icon through the same check as the system back press.
        binding?.topBar?.backIV?.setOnSafeClickListener { clearGlideWhenIdle(this) }

        // Each button is bound to the command slot given by its number
        binding?.numericBtn?.setOnSafeClickListener { TvButtonAction(this, 11)() }
        binding?.powerBtn?.setOnSafeClickListener { TvButtonAction(this, 19)() }
        binding?.hdmiBtn?.setOnSafeClickListener { TvButtonAction(this, 20)() }
        binding?.indexBtn?.setOnSafeClickListener { TvButtonAction(this, 21)() }
        binding?.muteBtn?.setOnSafeClickListener { TvButtonAction(this, 22)() }
        binding?.okBtn?.setOnSafeClickListener { TvButtonAction(this, 23)() }
        binding?.leftBtn?.setOnSafeClickListener { TvButtonAction(this, 24)() }
        binding?.rightBtn?.setOnSafeClickListener { TvButtonAction(this, 25)() }
        binding?.upBtn?.setOnSafeClickListener { TvButtonAction(this, 26)() }
        // Numbers do not follow layout order: numTwoBtn takes 10 and numThreeBtn 12 because
        // numericBtn holds 11. Across all buttons, each value from 1 to 26 is used exactly once.
        binding?.downBtn?.setOnSafeClickListener { TvButtonAction(this, 1)() }
        binding?.channelUpBtn?.setOnSafeClickListener { TvButtonAction(this, 2)() }
        binding?.channelDownBtn?.setOnSafeClickListener { TvButtonAction(this, 3)() }
        binding?.volumeUpBtn?.setOnSafeClickListener { TvButtonAction(this, 4)() }
        binding?.volumeDownBtn?.setOnSafeClickListener { TvButtonAction(this, 5)() }
        binding?.menuBtn?.setOnSafeClickListener { TvButtonAction(this, 6)() }
        binding?.chListBtn?.setOnSafeClickListener { TvButtonAction(this, 7)() }
        binding?.numZeroBtn?.setOnSafeClickListener { TvButtonAction(this, 8)() }
        binding?.numOneBtn?.setOnSafeClickListener { TvButtonAction(this, 9)() }
        binding?.numTwoBtn?.setOnSafeClickListener { TvButtonAction(this, 10)() }
        binding?.numThreeBtn?.setOnSafeClickListener { TvButtonAction(this, 12)() }
        binding?.numFourBtn?.setOnSafeClickListener { TvButtonAction(this, 13)() }
        binding?.numFiveBtn?.setOnSafeClickListener { TvButtonAction(this, 14)() }
        binding?.numSixBtn?.setOnSafeClickListener { TvButtonAction(this, 15)() }
        binding?.numSevenBtn?.setOnSafeClickListener { TvButtonAction(this, 16)() }
        binding?.numEightBtn?.setOnSafeClickListener { TvButtonAction(this, 17)() }
        binding?.numNineBtn?.setOnSafeClickListener { TvButtonAction(this, 18)() }

        RemoteApp.isPremium.observe(viewLifecycleOwner) { isPremium ->
            binding?.flAdLayout?.visibility = if (isPremium == true) View.GONE else View.VISIBLE
        }
    }

    /** No key of this screen has a kind above 26 (see TvButtonAction), so this has nothing to do. */
    fun onExtraButtonClick() = Unit

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun clearGlideWhenIdle(fragment: TvFragment) {
            // Does nothing when the host is not a MainActivity. It also does nothing while
            // isAdLoadingVisible() returns true, so a back press then leaves the user on this
            // screen.
            val activity = fragment.activity as? MainActivity ?: return
            if (!activity.isAdLoadingVisible()) fragment.findNavController().navigateUp()
        }
    }
}
