/*
 * Runs a smart TV remote screen. When the view is created it takes the device held in
 * MainActivity.connectedDevice, attaches its own connection listener and a SmartTvDeviceListener,
 * and starts a connection. It then binds each remote button to a numeric key code through
 * RemoteKeyClicks or RemoteKeyAction. checkConnection returns false, and acts, when Wi-Fi is off
 * or a required connection has dropped; after repeated failures it leaves the screen.
 * disconnectDevice is the shared teardown for back navigation, failures and disconnects, and a
 * static resumed flag set in onResume and onPause sits alongside it.
 */
package remote.control.universal.tv.remotecontrol.ui.smartTv

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ads2.AdManager2
import app.ads2.AdPlacement
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError
import args.parseBrandArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.databinding.FragmentSmartTvBinding
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.isConnectedToWifi
import remote.control.universal.tv.remotecontrol.utils.onWifiDisconnectListener
import remote.control.universal.tv.remotecontrol.utils.samsung.SamsungControl
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import remote.smarttv.keys.RemoteKeyAction
import remote.smarttv.keys.SavedDeviceViewModel
import remote.smarttv.keys.SmartTvDeviceListener
import remotekeys.RemoteKeyClicks

class SmartTvFragment : Fragment() {
    @JvmField
    var binding: FragmentSmartTvBinding? = null
    /**
     * The device this screen controls; disconnectDevice sets it to null, so later teardown and
     * reconnect steps skip it.
     */
    private var device: ConnectableDevice? = null
    /**
     * When true, checkConnection also demands device.isConnected; when false only Wi-Fi is
     * checked.
     */
    var connectionRequired = false
    /**
     * Tells disconnectDevice to also disconnect the SamsungControl instance; it is cleared once
     * that is done.
     */
    var samsungConnected = false
    var isLoading = false
    val viewModel: Lazy<SavedDeviceViewModel> = viewModel()
    var deviceName: String? = ""
    /**
     * Counts reconnect attempts in checkConnection, starting from 1; onDeviceReady and giving up
     * both reset it to 1.
     */
    private var retryCount = 1
    /**
     * The same instance that was added is kept here so removeDeviceListeners can detach it.
     */
    private var smartTvDeviceListener: SmartTvDeviceListener? = null

    /**
     * Disconnect and failure callbacks act only while resumed, so a backgrounded screen does not
     * navigate or show toasts.
     */
    private val deviceListener = object : ConnectableDeviceListener {
        override fun onDeviceReady(device: ConnectableDevice) {
            Log.e("SmartTvFragment", "onDeviceReady: ${device.id}")
            // A successful connection restores the full retry budget for later drops.
            retryCount = 1
        }

        override fun onDeviceDisconnected(device: ConnectableDevice) {
            if (isResumed) {
                disconnectDevice()
                findNavController().navigateUp()
            }
        }

        override fun onPairingRequired(
            device: ConnectableDevice?, service: DeviceService?, pairingType: DeviceService.PairingType?
        ) {
        }

        override fun onCapabilityUpdated(
            device: ConnectableDevice?, added: MutableList<String>?, removed: MutableList<String>?
        ) {
        }

        override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
            if (isResumed) {
                // The failure callback is moved to the UI thread, because the toast and navigation
                // in onConnectionFailed must run there.
                activity?.runOnUiThread { this@SmartTvFragment.onConnectionFailed() }
            }
        }
    }

    fun checkConnection(): Boolean {
        // With no activity it returns true, so the caller proceeds unchecked.
        val activity = activity ?: return true

        if (!isConnectedToWifi(activity)) {
            // The global Wi-Fi disconnect listener is told, if one is set.
            onWifiDisconnectListener?.invoke()
            return false
        }

        // A null device makes the comparison null rather than false, so a missing device passes
        // this check.
        if (connectionRequired && device?.isConnected == false) {
            // Example: retryCount 1 becomes 2 and 3 on two failed checks, each of which
            // reconnects; the third check makes it 4 > 3, so it resets and leaves the screen.
            if (++retryCount > 3) {
                retryCount = 1
                disconnectDevice()
                findNavController().navigateUp()
            } else {
                // Drop the stale session before reconnecting; the listener is added again after the
                // old session's disconnect has been told, so that it does not leave this screen,
                // and failure and disconnect callbacks still reach this screen.
                device?.apply {
                    removeListener(deviceListener)
                    disconnect()
                    // If the view is already gone, nothing is posted, so the listener is not
                    // re-added and no reconnect starts.
                    view?.post {
                        addListener(deviceListener)
                        setPairingType(null)
                        connect()
                    }
                }
            }
            // False in both branches, so the caller does not go ahead while a reconnect is pending
            // or the screen is closing.
            return false
        }

        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        if (binding == null) {
            // onDestroyView clears binding, so each new view gets a fresh inflation; the null
            // parent means the layout is not attached to container here.
            binding = FragmentSmartTvBinding.bind(layoutInflater.inflate(R.layout.fragment_smart_tv, null, false))
        }
        return binding!!.root
    }

    /**
     * Detaches both listeners and drops the reference, so a second call removes nothing twice.
     */
    private fun removeDeviceListeners(tvDevice: ConnectableDevice) {
        tvDevice.removeListener(deviceListener)
        smartTvDeviceListener?.let { tvDevice.removeListener(it) }
        smartTvDeviceListener = null
    }

    override fun onDestroyView() {
        // Listeners come off before the binding is cleared, so device callbacks cannot reach a
        // screen without a view.
        device?.let { removeDeviceListeners(it) }
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // This is the companion flag, shared by every instance of this fragment.
        SmartTvFragment.isResumed = false
    }

    override fun onResume() {
        super.onResume()
        SmartTvFragment.isResumed = true
    }

    fun disconnectDevice() {
        // Without an activity nothing is torn down, including the Samsung connection.
        val activity = activity ?: return
        device?.let {
            if (it.isConnected) {
                it.disconnect()
            }
            removeDeviceListeners(it)
            // Clearing device makes repeated calls skip this block.
            device = null
        }
        if (samsungConnected) {
            samsungConnected = false
            SamsungControl.getInstance(activity).disconnect()
        }
    }

    fun navigateBack() {
        val mainActivity = activity as? MainActivity
        // Back is ignored while MainActivity shows its ad-loading state; otherwise it pops to
        // containerFragment and keeps that entry.
        if (mainActivity != null && !mainActivity.isAdLoadingVisible()) {
            disconnectDevice()
            findNavController().popBackStack(R.id.containerFragment, false)
        }
    }

    fun onConnectionFailed() {
        // Without an activity this does nothing, not even disconnect.
        activity?.let {
            Toast.makeText(it, getString(R.string.connection_failed), Toast.LENGTH_SHORT).show()
            disconnectDevice()
            findNavController().navigateUp()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { activity ->
            arguments?.let {
                // The device comes from MainActivity's static field and is only read when
                // arguments exist; the title name falls back to "Smart Tv" when the brand argument
                // is empty.
                device = MainActivity.connectedDevice
                deviceName = it.parseBrandArgs().brand
                if (deviceName.isNullOrEmpty()) {
                    deviceName = "Smart Tv"
                }
                device?.let { tvDevice ->
                    Log.e("SmartTvFragment", "init: " + tvDevice.friendlyName)
                    binding?.topBar?.let { topBar ->
                        topBar.titleTV.text = tvDevice.friendlyName
                    }

                    tvDevice.addListener(deviceListener)
                    smartTvDeviceListener = SmartTvDeviceListener(this@SmartTvFragment).also { tvDevice.addListener(it) }
                    // The pairing type is cleared before connecting, the same way as in the
                    // reconnect path of checkConnection.
                    tvDevice.setPairingType(null)
                    tvDevice.connect()
                }


            }
        }
        // An empty handler makes emptyView take clicks without doing anything.
        binding?.emptyView?.setOnSafeClickListener { }

        (activity as? MainActivity)?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // The callback is registered with viewLifecycleOwner, so it is removed together with
            // the view.
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })

        // The top-bar back icon sends a key through RemoteKeyAction rather than popping the
        // navigation stack.
        binding?.topBar?.backIV?.setOnSafeClickListener(RemoteKeyAction(this, 4))

        // Each remote button sends its numeric key code through RemoteKeyClicks
        binding?.numericBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 21, it) }
        binding?.powerBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 27, it) }
        binding?.homeBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 28, it) }
        binding?.hdmiBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 29, it) }
        // These four buttons use RemoteKeyAction through setOnSafeClickListener, not
        // bindRemoteKey.
        binding?.indexBtn?.setOnSafeClickListener(RemoteKeyAction(this, 0))
        binding?.muteBtn?.setOnSafeClickListener(RemoteKeyAction(this, 1))
        binding?.okBtn?.setOnSafeClickListener(RemoteKeyAction(this, 2))
        binding?.leftBtn?.setOnSafeClickListener(RemoteKeyAction(this, 3))

        binding?.rightBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 0, it) }
        binding?.upBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 1, it) }
        binding?.downBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 2, it) }
        binding?.channelUpBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 3, it) }
        binding?.channelDownBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 4, it) }
        binding?.volumeUpBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 5, it) }
        binding?.volumeDownBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 6, it) }
        binding?.menuBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 7, it) }
        binding?.toolsBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 8, it) }
        binding?.exitBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 9, it) }
        binding?.backBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 11, it) }
        binding?.backwardsBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 12, it) }
        binding?.playBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 13, it) }
        binding?.pauseBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 14, it) }
        binding?.forwardsBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 15, it) }
        binding?.numZeroBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 16, it) }
        binding?.numOneBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 17, it) }
        binding?.numTwoBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 18, it) }
        binding?.numThreeBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 19, it) }
        binding?.numFourBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 20, it) }
        // Code 21 is already used by numericBtn, so digits five to nine use codes 22 to 26.
        binding?.numFiveBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 22, it) }
        binding?.numSixBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 23, it) }
        binding?.numSevenBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 24, it) }
        binding?.numEightBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 25, it) }
        binding?.numNineBtn?.let { RemoteKeyClicks.bindRemoteKey(this, 26, it) }

        // binding is non-null here because onCreateView has just set it; the native ad is shown in
        // flAdLayout.
        AdManager2.showNative(AdPlacement.NATIVE_AVAILABLE_DEVICE_AD, binding!!.flAdLayout)

    }

    companion object {
        /**
         * Static, so it holds the resume state of whichever instance last ran onResume or onPause.
         */
        @JvmField
        var isResumed = false
    }

}
