/*
 * Drives the TV device-search screen using ConnectSDK discovery. onViewCreated runs first: it
 * reads the navigation arguments, builds the list adapter over the shared devices list,
 * initialises DiscoveryManager and installs the global Wi‑Fi and back callbacks. onResume then
 * starts discovery when Wi‑Fi is up, registering Roku-only device types when the brand argument is
 * "ROKU" and arming a countdown timer. DiscoveryManager reports devices to onDeviceAdded, which
 * switches to the main thread and passes each non-null device to DeviceCheckCoroutine.
 * stopDiscovery stops and destroys the shared manager and cancels the timer when it is flagged as
 * running.
 */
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

import com.google.android.material.bottomsheet.BottomSheetDialog as AppBottomSheetDialog

import ui.smartsearch.SmartSearchFragmentArgs

import ui.smartsearch.AdCallback
import ui.smartsearch.DeviceCheckCoroutine
import ui.smartsearch.SearchTimer
import ui.smartsearch.SmartSearchDeviceCallback
import ui.smartsearch.SmartSearchFragmentCallback

import handlers.InterstitialCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.RemoteApp
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.isConnectedToWifi
import remote.control.universal.tv.remotecontrol.utils.onWifiReconnectListener
import remote.control.universal.tv.remotecontrol.utils.onWifiDisconnectListener
import remote.control.universal.tv.remotecontrol.utils.onWifiReconnectTimerListener
import remote.control.universal.tv.remotecontrol.utils.onWifiDisconnectTimerListener
import remote.control.universal.tv.remotecontrol.utils.smartSearchBackCalled
import remote.control.universal.tv.remotecontrol.utils.CountDownTimerPauseAble
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.logEvent

import app.ui.animation.ActivityHelper

import remote.control.universal.tv.remotecontrol.databinding.FragmentSmartSearchBinding

import app.ads2.AdPlacement
import app.ads2.AdManager2

@SuppressLint("UseRequireInsteadOfGet")
class SmartSearchFragment : Fragment(), DiscoveryManagerListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; every access uses ?. so calls arriving
     * without a view do nothing.
     */
    var binding: FragmentSmartSearchBinding? = null
    /**
     * The adapter holds this same list object, so it must be changed in place (clear, add), never
     * reassigned; startSearch empties it on every start.
     */
    val devices = ArrayList<ConnectableDevice>()
    var adapter: MultiTypeAdapter? = null
    var retryCount = 0
    var countDownTimer: CountDownTimerPauseAble? = null
    var dialog: AppBottomSheetDialog? = null
    /**
     * Read and cleared only in onResume: when true and a search has already started, discovery is
     * stopped and started again from scratch.
     */
    var reconnectPending = false
    /**
     * Set by startSearch and never reset in this class, so after the first search a resume
     * restarts discovery only through reconnectPending.
     */
    var searchStarted = false
    var searchEnabled = false
    var showAdOnBackPress = false
    /**
     * Compared exactly with "ROKU" (case-sensitive) to choose the Roku device types and the
     * analytics event; anything else takes the default branch.
     */
    var brandName: String? = ""

    /**
     * The switch to Dispatchers.Main happens before any view is touched; the isAdded and
     * !isRemoving check drops devices reported while the fragment is leaving. The title changes
     * only while the list is still empty, that is, for the first device.
     */
    override fun onDeviceAdded(manager: DiscoveryManager, device: ConnectableDevice?) {
        Log.e("none", "onDeviceAdded: ${device?.friendlyName}")
        lifecycleScope.launch(Dispatchers.Main) {
            if (device != null && isAdded && !isRemoving) {
                if (devices.isEmpty()) {
                    binding?.includedBinding?.titleTV?.text = getString(R.string.discover_device)
                }

                // Each found device is listed (once) and the list shown; the search goes on.
                DeviceCheckCoroutine(this@SmartSearchFragment, device)
            }
        }
    }

    override fun onDeviceUpdated(manager: DiscoveryManager, device: ConnectableDevice?) {

    }

    override fun onDeviceRemoved(manager: DiscoveryManager, device: ConnectableDevice?) {

    }

    override fun onDiscoveryFailed(manager: DiscoveryManager, error: ServiceCommandError?) {

    }

    /**
     * Does nothing when the fragment has no activity; otherwise it tears discovery down and clears
     * the search animation.
     */
    fun stopSearching() {
        activity?.let {
            stopDiscovery()
            ActivityHelper.onSearchStopped(it)
            binding?.animationView?.clearAnimation()
        }
    }

    /**
     * The listener is added before start() so results from the first scan are delivered here. Any
     * earlier timer is cancelled before a new one is stored, so two timers never run together.
     */
    fun startSearch() {
        searchStarted = true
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

        // SearchTimer limits the scan: 30 s, then the no-device dialog if nothing was found.
        countDownTimer?.cancel()
        countDownTimer = SearchTimer(this).start()
    }

    /**
     * Stops scanning and destroys the DiscoveryManager singleton, so the next startSearch works on
     * whatever getInstance returns afterwards. Exceptions are printed and swallowed, so teardown
     * from the back handler cannot crash the screen.
     */
    fun stopDiscovery() {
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
        // Inflates with the fragment's own layoutInflater without attaching to the container; the
        // fragment manager attaches the returned root.
        return FragmentSmartSearchBinding.inflate(layoutInflater).also { binding = it }.root
    }

    /**
     * The timer is cancelled before the binding is dropped.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        super.onDestroyView()
        binding = null
    }

    var timerRunning = false
    /**
     * Example: Wi‑Fi on, no dialog or a hidden one, first resume, so the search starts. Later
     * resumes restart only when reconnectPending is true. A showing dialog leaves discovery as it
     * is. Wi‑Fi off only fires the disconnect listener.
     */
    override fun onResume() {
        super.onResume()
        // Shared by every instance through the companion; true between onResume and onPause.
        isFragmentResumed = true
        if (isAdded) {
            if (activity?.isConnectedToWifi() == true) {
                onWifiReconnectListener?.invoke()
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
                onWifiDisconnectListener?.invoke()
            }
        }
        RemoteApp.liveData
    }

    companion object{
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
                // fromBundle is called once per value, so the bundle is parsed twice.
                brandName = SmartSearchFragmentArgs.fromBundle(it).brand
                showAdOnBackPress = SmartSearchFragmentArgs.fromBundle(it).showAdOnBackPress
                // A null brand becomes "", so the ROKU comparisons fall to the default branch.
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

            binding?.includedBinding?.titleTV?.text = it2.getString(R.string.searching_device)
            try {
                devices.clear()
                // The adapter shares the devices list, so edits to it show after the notify calls.
                // This is app/navigation2/DispatchLambda's case 18, which stays out of the build (see
                // README): a picked device goes on after the selection ad, which never shows here.
                adapter = MultiTypeAdapter(devices, { device ->
                    (activity as? MainActivity)?.let { main ->
                        AdManager2.showAd(AdManager2.instance, main, AdPlacement.REMOTE_SELECTION_INTER_AD, null,
                            SmartSearchDeviceCallback(this, device as ConnectableDevice, 0),
                            SmartSearchDeviceCallback(this, device, 1), 244)
                    }
                    Unit
                }, 1)
                // Checking the activity first means requireContext here will not throw.
                if (activity != null) {
                    val layoutManager =
                        LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                    binding?.listView?.layoutManager = layoutManager
                    binding?.listView?.adapter = adapter
                }
            } catch (e: Exception) {
            }
            // Uses the application context so the manager does not hold the activity; this runs
            // before onResume, which is where startSearch first calls getInstance.
            DiscoveryManager.init(it2.applicationContext)

            // These global hooks reference this fragment and are replaced whenever a new view is
            // created; modes 0 to 2 select the behaviour of each SmartSearchFragmentCallback.
            onWifiReconnectTimerListener = SmartSearchFragmentCallback(this, 0)
            onWifiDisconnectTimerListener = SmartSearchFragmentCallback(this, 1)
            smartSearchBackCalled = SmartSearchFragmentCallback(this, 2)

        }

        val onBackPressed = (activity as? MainActivity)?.onBackPressedDispatcher
        // The callback is tied to viewLifecycleOwner and is removed with the view. It disables
        // itself before dispatching back again, so the next handler runs instead of this one being
        // called in a loop.
        onBackPressed?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                stopDiscovery()
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        })


        // The on-screen back icon uses mode 3 of the same callback class.
        binding?.includedBinding?.backIV?.setOnSafeClickListener(SmartSearchFragmentCallback(this, 3))

        // The native ad is placed into contentFrame; with no binding a null container is passed.
        AdManager2.showNative(this, AdPlacement.NATIVE_AD_AVAILABLE_DEVICES_NEW, binding?.contentFrame)

        // Wrapped in try so an exception from the interstitial request does not abort view setup.
        try { AdManager2.showInterstitial(this, AdPlacement.REMOTE_SELECTION_INTER_AD, AdCallback(1), InterstitialCallback(7), AdCallback(2))
        } catch (ignored: Exception) { }

    }



}
