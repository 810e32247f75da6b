/*
 * Shows an air-conditioner remote screen. It takes a name and model from the fragment arguments,
 * starts loading that model in the shared RemoteViewModel, and keeps the latest RemoteDevice
 * emitted by its LiveData. Each control button invokes an AcButtonAction built from this fragment
 * and a numeric code. Both the top-bar back icon and system back go through clearGlideRequests.
 * View access goes through the nullable binding, which exists from onCreateView until
 * onDestroyView.
 */
package remote.control.universal.tv.remotecontrol.ui.ac

import app.renrovik.RemoteViewModel
import app.ads2.AdManager2
import app.ads2.AdPlacement
import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.renrovik.AcButtonAction
import app.renrovik.loadRemoteCoroutine
import args.parseNameModelArgs
import androidx.navigation.fragment.findNavController
import database.AssetDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import model.RemoteDevice
import org.koin.androidx.viewmodel.ext.android.viewModel
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.databinding.FragmentAcBinding
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener

class AcFragment : Fragment() {
    private val viewModel: RemoteViewModel by viewModel()

    /**
     * Goes back only when the host is MainActivity and its ad-loading overlay is not showing.
     */
    fun clearGlideRequests() {
        val activity = this@AcFragment.activity
        if (activity is MainActivity && !activity.isAdLoadingVisible()) {
            findNavController().navigateUp()
        }
    }

    /**
     * Null before onCreateView and after onDestroyView, so code running outside that window must
     * use safe calls.
     */
    private var _binding: FragmentAcBinding? = null
    /**
     * Exposes the nullable binding as is, so outside callers also need a null check.
     */
    val binding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding survives until onDestroyView, so it is only inflated once
        if (_binding == null) {
            _binding = FragmentAcBinding.inflate(getLayoutInflater())
        }
        val view = _binding!!.root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here makes the null check in onCreateView inflate a fresh layout
        // when the view is recreated.
        _binding = null
    }

    var sharedHelper: RemoteDevice? = null
    val buttonSize = 30
    val iconSize = 16
    var temperature = 22
    var fanSpeed = "A"
    var coolHeatMode = "C"

    /**
     * Action codes used on this screen: 1 power on, 2 power off, 3 mode, 4 fan, 5 temperature up,
     * 6 temperature down.
     */
    private fun power() {
        AcButtonAction(this, 1)()
    }

    private fun tempUp() {
        AcButtonAction(this, 5)()
    }

    private fun tempDown() {
        AcButtonAction(this, 6)()
    }

    private fun fan() {
        AcButtonAction(this, 4)()
    }

    private fun mode() {
        AcButtonAction(this, 3)()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.controls?.previousIcon?.visibility = View.GONE
        _binding?.controls?.nextIcon?.visibility = View.GONE
        _binding?.controls?.remoteNameText?.visibility = View.GONE
        // Without arguments, nothing is loaded and sharedHelper stays null, but the buttons are
        // still wired below.
        if (arguments != null) {
            val model = parseNameModelArgs(requireArguments()).model
            // Parses the same bundle a second time, this time for the display name used in the
            // title.
            val args = parseNameModelArgs(requireArguments())
            Log.e("AcFragment", "init: $model")

            _binding?.topBar?.titleTV?.text = args.name

            val asset = AssetDbHelper(viewModel.getApplication<Application>(), 0)
            // The model's rows are read from AC.db on the IO dispatcher; the field is set only
            // through the LiveData observer below.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                loadRemoteCoroutine(asset, model, Ref.ObjectRef(), viewModel)
            }

            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // so the old binding cannot be updated after onDestroyView.
            viewModel.liveData.observe(viewLifecycleOwner) {
                this@AcFragment.sharedHelper = it
            }
        }

        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    // The callback is created enabled, so it consumes every system back press.
                    // While the ad-loading overlay is visible, clearGlideRequests does not
                    // navigate and the press does nothing.
                    override fun handleOnBackPressed() {
                        clearGlideRequests()
                    }
                })
        }
        _binding?.topBar?.backIV?.setOnSafeClickListener {
            clearGlideRequests()
        }
        _binding?.controls?.powerOnButton?.setOnSafeClickListener {
            power()
        }
        _binding?.controls?.powerOffButton?.setOnSafeClickListener {
            // Power off has no helper method and passes code 2 directly.
            AcButtonAction(this, 2)()
        }
        _binding?.controls?.modeButton?.setOnSafeClickListener {
            mode()
        }
        _binding?.controls?.fanButton?.setOnSafeClickListener {
            fan()
        }
        _binding?.controls?.tempUpButton?.setOnSafeClickListener {
            tempUp()
        }
        _binding?.controls?.tempDownButton?.setOnSafeClickListener {
            tempDown()
        }
        //Ad Native
        AdManager2.instance.showInline(AdPlacement.NATIVE_AVAILABLE_DEVICE_AD, _binding!!.flAdLayout)

    }
}
