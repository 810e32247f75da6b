package remote.control.universal.tv.remotecontrol.ui.smartSearch

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.remote.ui2.MultiTypeAdapter

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.command.ServiceCommandError

import dialogs.AppBottomSheetDialog

import args.SmartSearchFragmentArgs

import ui.smartsearch.AdCallback
import ui.smartsearch.SmartSearchFragmentCallback

import handlers.InterstitialCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.RemoteApp
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.isConnectedToWifi
import remote.control.universal.tv.remotecontrol.utils.getOnWifiReconnectListener
import remote.control.universal.tv.remotecontrol.utils.getOnWifiDisconnectListener
import remote.control.universal.tv.remotecontrol.utils.setOnWifiReconnectTimerListener
import remote.control.universal.tv.remotecontrol.utils.setOnWifiDisconnectTimerListener
import remote.control.universal.tv.remotecontrol.utils.setSmartSearchBackCalled
import remote.control.universal.tv.remotecontrol.utils.CountDownTimerPauseAble
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.logEvent

import app.ui.animation.ActivityHelper

import binding.ListBinding

import app.ads2.AdPlacement
import app.ads2.AdManager2

import lambdas.DispatchLambda

@SuppressLint("UseRequireInsteadOfGet")
class SmartSearchFragment : Fragment(), DiscoveryManagerListener {

    private var binding: ListBinding? = null
    private val devices = ArrayList<ConnectableDevice>()
    private var adapter: MultiTypeAdapter? = null
    private var retryCount = 0
    private var countDownTimer: CountDownTimerPauseAble? = null
    private var dialog: AppBottomSheetDialog? = null
    private var reconnectPending = false
    private var searchStarted = false
    private var searchEnabled = false
    private var showAdOnBackPress = false
    private var brandName: String? = ""

    override fun onDeviceAdded(manager: DiscoveryManager, device: ConnectableDevice?) {
        Log.e("none", "onDeviceAdded: ${device?.friendlyName}")
        // Discovery callbacks are not guaranteed to arrive on the main thread, so the list and
        // adapter are only touched from Main, and only while the fragment is still attached and
        // not being removed.
        lifecycleScope.launch(Dispatchers.Main) {
            if (device != null && isAdded && !isRemoving) {
                // Checked before the add, so the title switches from searching to discovered only
                // for the first device.
                if (devices.isEmpty()) {
                    binding?.includedBinding?.title?.text = getString(R.string.discover_device)
                }

                // Uses ConnectableDevice equality; a device seen again replaces its entry at the
                // same index, so the list never holds duplicates.
                if (!devices.contains(device)) {
                    devices.add(
                        device
                    )
                    adapter?.notifyItemInserted(devices.lastIndex)
                    // Any newly added device ends the scan, stopping and destroying the
                    // DiscoveryManager.
                    stopSearching()
                } else {
                    val index = devices.indexOf(device)
                    devices[index] = device
                    adapter?.notifyItemChanged(index)
                }
            }
        }
    }

    override fun onDeviceUpdated(manager: DiscoveryManager, device: ConnectableDevice?) {

    }

    override fun onDeviceRemoved(manager: DiscoveryManager, device: ConnectableDevice?) {

    }

    override fun onDiscoveryFailed(manager: DiscoveryManager, error: ServiceCommandError?) {

    }

    private fun stopSearching() {
        // Nothing is stopped while detached from an activity.
        activity?.let {
            stopDiscovery()
            ActivityHelper.onSearchStopped(it)
            binding?.animationView?.clearAnimation()
        }
    }

    private fun startSearch() {
        devices.clear()
        binding?.animationView?.visibility = View.VISIBLE
        binding?.rootLayout?.visibility = View.VISIBLE

        // Register the device types to discover
        if (brandName == "ROKU") {
            DiscoveryManager.getInstance().registerRokuDefaultDeviceTypes()
        } else {
            DiscoveryManager.getInstance().registerDefaultDeviceTypes()
        }

        // Set the pairing level of the DiscoveryManager
        DiscoveryManager.getInstance().pairingLevel = DiscoveryManager.PairingLevel.ON

        // Add this fragment to the DiscoveryManager's listeners
        DiscoveryManager.getInstance().addListener(this)

        // Start scanning
        DiscoveryManager.getInstance().start()

        // Hard limit of 10 seconds per scan. searchEnabled stays false until the limit passes. The
        // coroutine is tied to lifecycleScope, so it is cancelled with the fragment.
        lifecycleScope.launch {
            searchEnabled = false
            delay(10000)
            searchEnabled = true
            stopSearching()
        }
    }

    /**
     * Stop comes before destroy. Exceptions are swallowed so back navigation and the timeout still
     * complete.
     */
    private fun stopDiscovery() {
        try {
            DiscoveryManager.getInstance().stop()
            DiscoveryManager.destroy()
            if (timerRunning) {
                timerRunning = false
                countDownTimer?.cancel()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        return ListBinding.inflate(layoutInflater).also { binding = it }.root
    }

    override fun onDestroyView() {
        // The timer is cancelled before the view goes away. binding is cleared after super, so
        // later view access sees null.
        countDownTimer?.cancel()
        super.onDestroyView()
        binding = null
    }

    var timerRunning = false
    override fun onResume() {
        super.onResume()
        // Kept in step with onPause so other code can tell whether this screen is in the
        // foreground.
        isFragmentResumed = true
        if (isAdded) {
            if (activity?.isConnectedToWifi() == true) {
                getOnWifiReconnectListener()?.invoke()
                // A search starts only when no dialog is showing. Without a prior search it starts
                // fresh; otherwise only a pending reconnect restarts it, stopping first so the old
                // scan does not run twice.
                if (dialog == null) {
                    if (!searchStarted) {
                        startSearch()
                    } else if (reconnectPending) {
                        reconnectPending = false
                        stopDiscovery()
                        startSearch()
                    }
                } else if (dialog?.isShowing == false) {
                    if (!searchStarted) {
                        startSearch()
                    } else if (reconnectPending) {
                        reconnectPending = false
                        stopDiscovery()
                        startSearch()
                    }
                }
            } else {
                getOnWifiDisconnectListener()?.invoke()
            }
        }
        RemoteApp.liveData
    }

    companion object{
        /**
         * Exposed as a plain static field for Java callers.
         */
        @JvmField
        var isFragmentResumed: Boolean = false
    }

    override fun onPause() {
        super.onPause()
        isFragmentResumed = false
        RemoteApp.liveData
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        activity?.let { it2 ->
            // Extract brandName and showAdOnBackPress from arguments
            arguments?.let {
                brandName = SmartSearchFragmentArgs.fromBundle(it).brandName
                showAdOnBackPress = SmartSearchFragmentArgs.fromBundle(it).showAdOnBackPress
                // A null argument becomes empty so the brand comparisons below never see null.
                brandName = brandName ?: ""
                if (brandName !is String) {
                    brandName = ""
                }
            }

            // Log the brand name and showAdOnBackPress status
            Log.d("SmartSearchFragment", "brandName: $brandName showAdOnBackPress: $showAdOnBackPress")

            if (brandName == "ROKU" ){
                logEvent(it2,FirebaseEventEnum.ROKU_SEARCH_DEVICE_SCREEN_SHOWN.key)
            }else{
                logEvent(it2,FirebaseEventEnum.SMART_TV_SEARCH_DEVICE_SCREEN_SHOWN.key)
            }

            binding?.includedBinding?.title?.text = it2.getString(R.string.searching_device)
            try {
                devices.clear()
                // The adapter shares the devices list, so edits to it show after the notify calls.
                adapter = MultiTypeAdapter(devices, DispatchLambda(this, 18), 1)
                if (activity != null) {
                    val layoutManager =
                        LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                    binding?.listView?.layoutManager = layoutManager
                    binding?.listView?.adapter = adapter
                }
            } catch (e: Exception) {
            }
            // Must run before startSearch calls getInstance; onViewCreated always precedes
            // onResume.
            DiscoveryManager.init(it2.applicationContext)

            setOnWifiReconnectTimerListener(SmartSearchFragmentCallback(this, 0))
            setOnWifiDisconnectTimerListener(SmartSearchFragmentCallback(this, 1))
            setSmartSearchBackCalled(SmartSearchFragmentCallback(this, 2))

        }

        val onBackPressed = (activity as? MainActivity)?.onBackPressedDispatcher
        // Bound to the view lifecycle, so it is removed with the view.
        onBackPressed?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                stopDiscovery()
                // Disabled before re-dispatching so the press reaches the next handler instead of
                // returning here.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        })


        binding?.includedBinding?.back?.setOnSafeClickListener(SmartSearchFragmentCallback(this, 3))

        AdManager2.showNative(this, AdPlacement.NATIVE_AD_AVAILABLE_DEVICES_NEW, binding?.contentFrame)

        // Any exception from the interstitial is ignored so screen setup is unaffected.
        try { AdManager2.showInterstitial(this, AdPlacement.REMOTE_SELECTION_INTER_AD, AdCallback(1), InterstitialCallback(7), AdCallback(2))
        } catch (ignored: Exception) { }

    }



}
