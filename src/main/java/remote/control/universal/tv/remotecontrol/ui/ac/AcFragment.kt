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
import args.parseNameModelArgs
import com.bumptech.glide.FragmentRequests
import com.google.gson.Gson
import database.AssetDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.RemoteDevice
import org.koin.androidx.viewmodel.ext.android.viewModel
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.databinding.FragmentAcBinding
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener

class AcFragment : Fragment() {
    private val viewModel: RemoteViewModel by viewModel()

    /**
     * Glide requests are cleared only when the host is MainActivity and its ad-loading overlay is
     * not showing.
     */
    fun clearGlideRequests() {
        val activity = this@AcFragment.activity
        if (activity is MainActivity && !activity.isAdLoadingVisible) {
            FragmentRequests.of(this).clear()
        }
    }

    private var _binding: FragmentAcBinding? = null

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

    /**
     * Dropping the binding here releases the destroyed view tree, so the next onCreateView
     * inflates a fresh layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private var sharedHelper: RemoteDevice? = null
    private val buttonSize = 30
    private val iconSize = 16
    private var textSize = 22
    private var startLetter = "A"
    private var endLetter = "C"

    private fun power() {
        viewModel.onKeyClick(getString(R.string.power_on),
            { "Power ON" }
        )
    }

    private fun tempUp() {
        viewModel.onKeyClick(getString(R.string.temp_up),
            { "Temperature UP" }
        )
    }

    private fun tempDown() {
        viewModel.onKeyClick(getString(R.string.temp_down),
            { "Temperature DOWN" }
        )
    }

    private fun fan() {
        viewModel.onKeyClick(getString(R.string.fan), { "Fan Speed" })
    }

    private fun mode() {
        viewModel.onKeyClick(getString(R.string.mode), { "Mode" })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared controls layout has previous and next arrows and a name label, which are
        // hidden on this screen.
        _binding?.controls?.previousIcon?.visibility = View.GONE
        _binding?.controls?.nextIcon?.visibility = View.GONE
        _binding?.controls?.remoteNameText?.visibility = View.GONE
        if (arguments != null) {
            val model = parseNameModelArgs(requireArguments()).model
            val args = parseNameModelArgs(requireArguments())
            Log.e("AcFragment", "init: $model")

            _binding?.topBar?.listener?.text = args.name

            val asset = AssetDbHelper(viewModel.getApplication<Application>(), 0)
            // This local shadows the field; the field is set only through the LiveData observer
            // below.
            var sharedHelper: RemoteDevice? = null

            // The asset is read and parsed on the IO dispatcher, so the result goes out with
            // postValue. Null is posted when the asset cannot be loaded.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                val file = asset.loadJSONArrayFromAssets(model)
                if (file != null) {
                    val gson = Gson()
                    sharedHelper = gson.fromJson(file.toString(), RemoteDevice::class.java)
                }
                viewModel.liveData.postValue(sharedHelper)
            }

            // Tying the observer to viewLifecycleOwner removes it when the view is destroyed.
            viewModel.liveData.observe(viewLifecycleOwner) {
                this@AcFragment.sharedHelper = it
            }
        }

        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    // The callback is registered enabled and scoped to the view lifecycle, so it
                    // is dropped with the view.
                    override fun handleOnBackPressed() {
                        clearGlideRequests()
                    }
                })
        }
        _binding?.topBar?.secondary?.setOnSafeClickListener {
            clearGlideRequests()
        }
        // Power on and power off both send the same power key.
        _binding?.controls?.powerOnButton?.setOnSafeClickListener {
            power()
        }
        _binding?.controls?.powerOffButton?.setOnSafeClickListener {
            power()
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
