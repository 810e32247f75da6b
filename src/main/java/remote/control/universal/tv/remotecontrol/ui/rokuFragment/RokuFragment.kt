/*
 * Runs a remote-control screen for the device that MainActivity holds as connected. When the view
 * is created, it connects to that device, saves a record of it through the view model and requests
 * its app list by IP address. It then attaches one RokuKeyAction per control, a touch listener,
 * back handling and a banner ad. Keys reach the view model through sendKey, which checks Wi-Fi
 * first. Touchpad taps and swipes also pass through a shared swipeLocked gate.
 */
package remote.control.universal.tv.remotecontrol.ui.rokuFragment

import app.dispatch.DispatchRunnable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.touch.RemoteTouchListener
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import devices.DeviceAdapter
import app.roku.tasks.CheckWifiCoroutine
import app.roku.tasks.RokuKeyAction
import app.roku.tasks.RokuViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import model.AppInfo
import app.roku.tasks.RokuFragmentCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.isConnectedToWifi
import remote.control.universal.tv.remotecontrol.utils.logEvent
import remote.control.universal.tv.remotecontrol.utils.onWifiDisconnectListener
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import remote.control.universal.tv.remotecontrol.databinding.FragmentRokuBinding
import app.roku.tasks.IpLookupCallback
import app.ads2.AdManager2
import app.ads2.AdPlacement

@Suppress("DEPRECATION")
class RokuFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through ?. in case the
     * view is gone.
     */
    var binding: FragmentRokuBinding? = null
    val viewModel: RokuViewModel by viewModel()
    val keyQueue = ArrayList<AppInfo>()

    /**
     * Adapter for recyclerView; it starts with an empty list.
     */
    var pendingDevice: DeviceAdapter? = null
    /**
     * Dismissed and cleared by dismissAndPopBack before navigating away.
     */
    var dialog: BottomSheetDialog? = null

    // The touchpad's gesture: where the finger went down, and the swipe direction it locked in
    // (-1 none yet, 0 Left).
    var isTouching = false
    var startX: Float? = null
    var startY: Float? = null
    var direction = -1
    /**
     * Values direction can hold alongside the -1 and 0 described above.
     */
    val directionRight = 1
    val directionUp = 2
    val directionDown = 3

    /**
     * Becomes true only after onViewCreated has attached every listener; sendKeyIfReady ignores
     * keys before then.
     */
    private var isInitialized = false
    private var selectedIndex = -1

    private val modeRemote = 1
    private val modeKeyboard = 2
    private val modeTouchPad = 3

    /**
     * Set by sendKeyIfReady; while it is true, further taps and swipes are dropped.
     */
    var swipeLocked = false

    companion object {
        @JvmField
        var isResumed: Boolean = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuses an existing binding. Inflating with a null parent means the root gets no layout
        // params from container.
        if (binding == null) {
            binding = FragmentRokuBinding.bind(layoutInflater.inflate(R.layout.fragment_roku, null, false))
        }
        // Non-null here because it was assigned just above if it was missing.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; the next onCreateView inflates a fresh layout.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        RokuFragment.isResumed = false
    }

    override fun onResume() {
        super.onResume()
        RokuFragment.isResumed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Local copies let the null checks below hold for the rest of the method.
        val binding = binding
        val activity = activity

        // The screen is opened with no arguments: the device is the one picked on the search
        // screen. The listeners and banner below are attached either way.
        if (activity != null) {
            // If no device is connected, this block is skipped, but the listeners and banner below
            // are still set up.
            val device = MainActivity.connectedDevice
            if (device != null) {
                activity.logEvent(FirebaseEventEnum.ROKU_PRESS_SUCCESS.key)
                Log.e("RokuFragment", "init: ${device.friendlyName}")
                binding?.statusBinding?.listener?.text = device.friendlyName
                // The pairing type is reset before connect() is called.
                device.setPairingType(null)
                (activity as? MainActivity)?.handleRemoteAddCount()
                device.connect()
                // Both name fields receive friendlyName, stamped with the current time and the
                // type "ROKU".
                viewModel.insertDeviceToSharedPref(
                    SavedDeviceModel(System.currentTimeMillis(), "ROKU", device.friendlyName, device.friendlyName)
                )

                // deviceIp is stored before the app list request. If the address is an empty
                // string, no request is made.
                viewModel.deviceIp = device.ipAddress
                val ipAddress1 = device.ipAddress
                if (this.activity != null && ipAddress1.isNotEmpty()) {
                    viewModel.getAppsList(IpLookupCallback(3, this, ipAddress1))
                }
            }
        }

        // The callback is given the fragment itself, with the number 1.
        pendingDevice = DeviceAdapter(ArrayList<AppInfo>(), RokuFragmentCallback(1, this))
        binding?.recyclerView?.adapter = pendingDevice

        (this.activity as? MainActivity)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPress()
                }
            }
        )

        // Each control gets its own RokuKeyAction number. hintView instead receives raw touch
        // events through RemoteTouchListener.
        binding?.statusBinding?.secondary?.setOnSafeClickListener(RokuKeyAction(this, 0))
        binding?.labelText?.setOnSafeClickListener(RokuKeyAction(this, 11))
        binding?.helpText?.setOnSafeClickListener(RokuKeyAction(this, 14))
        binding?.titleText?.setOnSafeClickListener(RokuKeyAction(this, 15))
        binding?.hintView?.setOnTouchListener(RemoteTouchListener(this, 3))
        binding?.dividerBottom?.setOnSafeClickListener(RokuKeyAction(this, 16))
        binding?.headerView?.setOnSafeClickListener(RokuKeyAction(this, 17))
        binding?.doneButton?.setOnSafeClickListener(RokuKeyAction(this, 18))
        binding?.backButton?.setOnSafeClickListener(RokuKeyAction(this, 19))
        binding?.cancelButton?.setOnSafeClickListener(RokuKeyAction(this, 20))
        binding?.rightView?.setOnSafeClickListener(RokuKeyAction(this, 1))
        binding?.overlayView?.setOnSafeClickListener(RokuKeyAction(this, 2))
        binding?.tipView?.setOnSafeClickListener(RokuKeyAction(this, 3))
        binding?.leftView?.setOnSafeClickListener(RokuKeyAction(this, 4))
        binding?.searchButton?.setOnSafeClickListener(RokuKeyAction(this, 5))
        binding?.divider?.setOnSafeClickListener(RokuKeyAction(this, 6))
        binding?.emptyView?.setOnSafeClickListener(RokuKeyAction(this, 7))
        binding?.extraView?.setOnSafeClickListener(RokuKeyAction(this, 8))
        binding?.noteView?.setOnSafeClickListener(RokuKeyAction(this, 9))
        binding?.bottomView?.setOnSafeClickListener(RokuKeyAction(this, 10))
        binding?.dividerTop?.setOnSafeClickListener(RokuKeyAction(this, 12))
        binding?.closeButton?.setOnSafeClickListener(RokuKeyAction(this, 13))
        // Set last, so keys are accepted only once all the wiring above is in place.
        isInitialized = true

        val mainActivity = this.activity as? MainActivity
        if (mainActivity != null) {
            // The banner is shown only when the host is MainActivity and flAdLayout exists.
            binding?.flAdLayout?.let { adLayout ->
                AdManager2.showBanner(
                    mainActivity,
                    AdPlacement.BANNER_AD_ROKU,
                    adLayout
                )
            }
        }
    }

    fun handleBackPress() {
        val activity = activity
        val mainActivity = activity as? MainActivity
        // Back is ignored while the ad-loading view shows. It is also ignored if the host is not
        // MainActivity, because null == false is false.
        if (mainActivity?.isAdLoadingVisible() == false) {
            Log.i("InstructionsFragment", "handleOnBackPressed: ")
            dismissAndPopBack()
        }
    }

    fun dismissAndPopBack() {
        if (activity != null) {
            // The dialog reference is cleared even when the dialog isn't showing.
            dialog?.apply {
                if (isShowing) dialog?.dismiss()
                this@RokuFragment.dialog = null
            }
        }
        // Navigates to containerFragment with no arguments.
        findNavController().navigate(R.id.containerFragment, null)
    }

    /**
     * Does nothing while the fragment is detached. Without Wi-Fi, the optional disconnect listener
     * is called instead.
     */
    fun sendKey(command: String) {
        activity?.let { activity ->
            if (activity.isConnectedToWifi()) {
                // CheckWifiCoroutine runs on the IO dispatcher, tied to the fragment's
                // lifecycleScope, alongside the key send.
                lifecycleScope.launch(Dispatchers.IO, block = CheckWifiCoroutine(activity))
                viewModel.sendKey(command)
            } else onWifiDisconnectListener?.invoke()
        }
    }

    // Sends the key only once until the flag is reset by the delayed runnable
    private fun sendKeyIfReady(key: String) {
        // If two swipes arrive back to back, the first sets swipeLocked and sends its key. The
        // second finds the flag still true and is dropped, so a burst of events sends one key.
        if (isInitialized && !swipeLocked) {
            swipeLocked = true
            sendKey(key)
            // Posts DispatchRunnable with code 15 to the main looper, to run 100 ms later.
            Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(this, 15), 100L)
        }
    }

    /** The touchpad's tap and swipes. */
    fun sendSelect(key: String) = sendKeyIfReady(key)

    /**
     * Uses the same gate as sendSelect, so taps and swipes share one lock.
     */
    fun sendDirection(key: String) = sendKeyIfReady(key)

    /**
     * isInvisible keeps each view's layout space, so the other views do not shift.
     */
    fun hideControlViews() {
        binding?.footerView?.isInvisible = true
        binding?.spacerView?.isInvisible = true
        binding?.topView?.isInvisible = true
    }
}
