package remote.control.universal.tv.remotecontrol.ui.tv

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import binding.TvFragmentBinding
import buttons.TvClickBinder
import model.RemoteDevice
import org.koin.androidx.viewmodel.ext.android.viewModel
import remote.control.universal.tv.remotecontrol.RemoteApp
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.sendTvIrCommand
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import remote.control.universal.tv.remotecontrol.utils.vibrateOnButton
import tv.fragment.support.TvFragmentArgs
import tv.fragment.support.TvViewModel

class TvFragment : Fragment() {
    var binding: TvFragmentBinding? = null
    var device: RemoteDevice? = null
    var isPending = false
    val viewModel: TvViewModel by viewModel()

    fun sendCommand(remoteKey: String) {
        Log.e("TvFragment", "sendCommand: $remoteKey")
        // Device is null until the remote arrives from the view model and again after
        // onDestroyView, so early presses are dropped without feedback.
        val currentDevice = device ?: return
        val activity = activity ?: return
        // A key missing from commands, or one whose second value is null, sends nothing and does
        // not vibrate.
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
        // onDestroyView clears binding, so each new view inflates a fresh layout.
        if (binding == null) {
            // Inflate the layout for this fragment
            binding = TvFragmentBinding.inflate(layoutInflater)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing device as well means commands are ignored until the observer sets the remote
        // again.
        binding = null
        device = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            val model = TvFragmentArgs.fromBundle(it).model
            val args = TvFragmentArgs.fromBundle(it)
            Log.e("TvFragment", "init: " + model)
            binding?.topBar?.listener?.text = args.name

            // Runs every time a view is created.
            viewModel.loadRemote(model)
            // Tied to the view lifecycle, so updates stop once the view is destroyed.
            viewModel.remote.observe(viewLifecycleOwner) { remote ->
                device = remote
            }
        }

        (activity as? MainActivity)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                // This enabled callback consumes the back press, so the dispatcher's default back
                // handling does not run while this view exists.
                override fun handleOnBackPressed() {
                    clearGlideWhenIdle(this@TvFragment)
                }
            }
        )

        binding?.topBar?.secondary?.setOnSafeClickListener { clearGlideWhenIdle(this) }

        // Each button is bound to the command slot given by its number
        binding?.numericBtn?.let { TvClickBinder.setClickAction(this, 11, it) }
        // Slots 1 to 26 are each used once, but not in button order: numericBtn takes 11, between
        // numTwoBtn at 10 and numThreeBtn at 12.
        binding?.powerBtn?.let { TvClickBinder.setClickAction(this, 19, it) }
        binding?.hdmiBtn?.let { TvClickBinder.setClickAction(this, 20, it) }
        binding?.indexBtn?.let { TvClickBinder.setClickAction(this, 21, it) }
        binding?.muteBtn?.let { TvClickBinder.setClickAction(this, 22, it) }
        binding?.okBtn?.let { TvClickBinder.setClickAction(this, 23, it) }
        binding?.leftBtn?.let { TvClickBinder.setClickAction(this, 24, it) }
        binding?.rightBtn?.let { TvClickBinder.setClickAction(this, 25, it) }
        binding?.upBtn?.let { TvClickBinder.setClickAction(this, 26, it) }
        binding?.downBtn?.let { TvClickBinder.setClickAction(this, 1, it) }
        binding?.channelUpBtn?.let { TvClickBinder.setClickAction(this, 2, it) }
        binding?.channelDownBtn?.let { TvClickBinder.setClickAction(this, 3, it) }
        binding?.volumeUpBtn?.let { TvClickBinder.setClickAction(this, 4, it) }
        binding?.volumeDownBtn?.let { TvClickBinder.setClickAction(this, 5, it) }
        binding?.menuBtn?.let { TvClickBinder.setClickAction(this, 6, it) }
        binding?.chListBtn?.let { TvClickBinder.setClickAction(this, 7, it) }
        binding?.numZeroBtn?.let { TvClickBinder.setClickAction(this, 8, it) }
        binding?.numOneBtn?.let { TvClickBinder.setClickAction(this, 9, it) }
        binding?.numTwoBtn?.let { TvClickBinder.setClickAction(this, 10, it) }
        binding?.numThreeBtn?.let { TvClickBinder.setClickAction(this, 12, it) }
        binding?.numFourBtn?.let { TvClickBinder.setClickAction(this, 13, it) }
        binding?.numFiveBtn?.let { TvClickBinder.setClickAction(this, 14, it) }
        binding?.numSixBtn?.let { TvClickBinder.setClickAction(this, 15, it) }
        binding?.numSevenBtn?.let { TvClickBinder.setClickAction(this, 16, it) }
        binding?.numEightBtn?.let { TvClickBinder.setClickAction(this, 17, it) }
        binding?.numNineBtn?.let { TvClickBinder.setClickAction(this, 18, it) }

        // A null value counts as not premium, so the ad layout stays visible.
        RemoteApp.isPremium.observe(viewLifecycleOwner) { isPremium ->
            binding?.flAdLayout?.visibility = if (isPremium == true) View.GONE else View.VISIBLE
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun clearGlideWhenIdle(fragment: TvFragment) {
            // Does nothing unless the fragment is attached to a MainActivity.
            val activity = fragment.activity as? MainActivity ?: return
            // Skipped while the activity reports ad loading as visible.
            if (!activity.isAdLoadingVisible) com.bumptech.glide.c_2.U(fragment).c()
        }
    }
}
