/*
 * Hosts the app's main screen and ties together theme, network watching, billing, ads and in-app
 * updates. onCreate applies the stored night-mode flag and inflates the layout. It registers a
 * connectivity receiver and a Wi-Fi state receiver, and builds a no-internet sheet that the global
 * Wi-Fi listeners show and hide. It also starts BillingProcess with the three known product ids
 * and preloads interstitial and app-open ads. Every billing callback sends its purchase list
 * through handlePurchase, which sets the premium flag once a purchase is acknowledged. onDestroy
 * releases the receivers and the update hooks, and helper methods use stored counters to choose
 * between the rate-us dialog and an interstitial.
 */
package remote.control.universal.tv.remotecontrol.ui

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import base.BaseActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.connectsdk.device.ConnectableDevice
import com.google.android.material.bottomsheet.BottomSheetDialog as AppBottomSheetDialog
import app.ads2.AdManager2
import app.ads2.AdPlacement
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.RemoteApp
import remote.control.universal.tv.remotecontrol.databinding.ActivityMainBinding
import remote.control.universal.tv.remotecontrol.utils.NetworkObserver
import remote.control.universal.tv.remotecontrol.utils.TinyDB
import remote.control.universal.tv.remotecontrol.utils.WifiReceiver
import remote.control.universal.tv.remotecontrol.utils.consent.AdsConsent
import remote.control.universal.tv.remotecontrol.utils.containerBillingCallback
import remote.control.universal.tv.remotecontrol.utils.getCurrentBrandClickCount
import remote.control.universal.tv.remotecontrol.utils.setCurrentBrandClickCount
import remote.control.universal.tv.remotecontrol.utils.getCurrentBrandSessionCount
import remote.control.universal.tv.remotecontrol.utils.setCurrentBrandSessionCount
import remote.control.universal.tv.remotecontrol.utils.getCurrentRemoteAddCount
import remote.control.universal.tv.remotecontrol.utils.setCurrentRemoteAddCount
import remote.control.universal.tv.remotecontrol.utils.setCurrentTapCount
import remote.control.universal.tv.remotecontrol.utils.debugLog
import remote.control.universal.tv.remotecontrol.utils.edgeToEdge
import remote.control.universal.tv.remotecontrol.utils.errorDialog
import remote.control.universal.tv.remotecontrol.utils.iap.BillingCallbacks
import remote.control.universal.tv.remotecontrol.utils.iap.BillingProcess
import remote.control.universal.tv.remotecontrol.utils.inAppUpdate.InAppUpdateUtil
import remote.control.universal.tv.remotecontrol.utils.isAOAOpen
import remote.control.universal.tv.remotecontrol.utils.isConnectedToWifi
import remote.control.universal.tv.remotecontrol.utils.isForceUpdate
import remote.control.universal.tv.remotecontrol.utils.isPremium
import remote.control.universal.tv.remotecontrol.utils.isRatedBefore
import remote.control.universal.tv.remotecontrol.utils.rateUsDialog
import remote.control.universal.tv.remotecontrol.utils.getRatingShownOnceInSession
import remote.control.universal.tv.remotecontrol.utils.setRatingShownOnceInSession
import remote.control.universal.tv.remotecontrol.utils.requiredBrandClickCount
import remote.control.universal.tv.remotecontrol.utils.requiredBrandSessionCount
import remote.control.universal.tv.remotecontrol.utils.requiredRemoteAddCount
import remote.control.universal.tv.remotecontrol.utils.onWifiDisconnectListener
import remote.control.universal.tv.remotecontrol.utils.onWifiReconnectListener
import remote.control.universal.tv.remotecontrol.utils.setPremium
import com.android.billingclient.api.ProductDetails
import java.util.Locale

class MainActivity : BaseActivity(), BillingCallbacks {
    /**
     * Assigned in onCreate. Every later access uses safe calls, so calls made before inflation or
     * after teardown do nothing instead of throwing.
     */
    private var binding: ActivityMainBinding? = null
  /**
   * Built once in onCreate. Wi-Fi disconnect shows it, and reconnect or onResume with Wi-Fi
   * present dismisses it.
   */
  private var noInternetDialog: AppBottomSheetDialog? = null

   /**
    * Kept so onDestroy unregisters the same receiver instance that onCreate registered.
    */
   private var wifiReceiver: WifiReceiver? = null
    /**
     * handlePurchase dereferences this with !!, so purchase callbacks must arrive after onCreate
     * has built it.
     */
    private var billingProcess: BillingProcess?=null

    /**
     * Only logs the new colour and UI mode; the activity is not recreated or restyled here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.e("none", "onConfigurationChanged: ${newConfig.colorMode} ${newConfig.uiMode.toString()}", )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("none", "onCreate: $savedInstanceState", )
        // On recreation from saved state, unless RemoteApp.isHavingFASTest is set, resets
        // canShowAoA to true and interOpen to false. The safe casts skip both if the application
        // is not a RemoteApp.
        if(savedInstanceState!=null && !RemoteApp.isHavingFASTest){
            (this.application as? RemoteApp)?.apply {
                canShowAoA =true
            }
            (this.application as? RemoteApp)?.interOpen=false
        }
        // Night mode comes from the stored TinyDB flag and is applied before the layout is
        // inflated.
        if (TinyDB.getInstance(this@MainActivity).isDarkModeEnable) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        val mainBinding = ActivityMainBinding.inflate(layoutInflater)
        binding = mainBinding
        setContentView(mainBinding.root)
        binding?.root?.let { rootView -> edgeToEdge(rootView) }
        // Listens to the legacy connectivity broadcast with empty callbacks. The flag set
        // afterwards lets onDestroy skip unregistering this lateinit receiver if onCreate never
        // reached this point.
        networkObserver =NetworkObserver()
        networkObserver.initListener(object : NetworkObserver.NetworkStateListener {
            override fun onNetworkAvailable() {}
            override fun onNetworkDisabled() {}
        })
        registerReceiver(networkObserver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        isNetworkObserverRegistered = true


        // The confirm action opens the system Wi-Fi picker. Any exception, such as no activity
        // handling that intent, is swallowed so the tap simply does nothing.
        if (noInternetDialog == null) {
            val title = getString(R.string.no_internet)
            val message = getString(R.string.please_connect_to_wifi)
            noInternetDialog = errorDialog(
                title = title,
                detail = message,
                extraCallback = {},
                callback = {
                    try {
                        startActivity(Intent(WifiManager.ACTION_PICK_WIFI_NETWORK))
                    } catch (ex: Exception) {
                    }
                }
            )
        }

        // Creates the receiver, stores it for onDestroy and registers it for Wi-Fi state changes
        // in one chain.
        WifiReceiver()
            .also { wifiReceiver = it }
            .also { registerReceiver(it, IntentFilter("android.net.wifi.WIFI_STATE_CHANGED")) }


        // The debug logs label yearly and monthly as subscription keys and remove_ads as the
        // lifetime key. handlePurchase accepts exactly these three ids, so a new product must be
        // added in both places.
        val inApp: MutableList<String?> = ArrayList()
        inApp.add("yearly")
        inApp.add("monthly")
        val filter: MutableList<String> = ArrayList()
        filter.add("remove_ads")

        debugLog("Premium => Subs Keys : ${inApp.joinToString()}")
        debugLog("Premium => LifeTime Keys : ${filter.joinToString()}")
        billingProcess = BillingProcess(this@MainActivity, this@MainActivity, filter, inApp, false)

            // These top-level listeners are overwritten on each onCreate, so they point at the
            // dialog of the most recently created activity.
            onWifiDisconnectListener = {
                noInternetDialog?.show()
            }
            onWifiReconnectListener = {
                noInternetDialog?.dismiss()
            }
            // An empty click listener makes the loading overlay consume taps, so the views beneath
            // it cannot be pressed while it is visible.
            binding?.adLoadingLayoutViewer?.setOnClickListener {}

            // Only non-premium users get the two AdsConsent flags set and the four placement
            // interstitials preloaded.
            if(!isPremium()){
                AdsConsent.isMyDeviceAdImpressionShown =true
                AdsConsent.isTabInterImpressionShown =true
            AdManager2.loadInterstitial(this@MainActivity, AdPlacement.INTER_AD_SMART_TV, null, null, null)
            AdManager2.loadInterstitial(this@MainActivity, AdPlacement.INTER_AD_IR_TV, null, null, null)
            AdManager2.loadInterstitial(this@MainActivity, AdPlacement.INTER_AD_IR_AC, null, null, null)
            AdManager2.loadInterstitial(this@MainActivity, AdPlacement.INTER_AD_ROKU, null, null, null)
            }
            // The flexible update check and the update listener are set up only when the remote
            // update mode equals "flexible", ignoring case.
            if (isForceUpdate().equals("flexible", true)) {
                val list = listOf("flexible")
                if (list.contains(isForceUpdate().lowercase(Locale.ROOT))) {
                    with(InAppUpdateUtil) { checkForUpdate(
                        view = binding?.root,
                        updateType = "flexible",
                        activityResultLauncher = updateLauncher
                    ) }
                }
                with(InAppUpdateUtil) { registerUpdateListener(binding?.root) }
            }

        // INTER_AD_X and the app-open ad load whether or not the user is premium.
        AdManager2.loadInterstitial(this@MainActivity, AdPlacement.INTER_AD_X, null, null, null)
        AdManager2.loadAd(
            this@MainActivity,
            AdPlacement.APP_LEVEL_OPEN_AD.apply {
                // apply changes the placement's own config, setting adType to "app_open" before it
                // is passed to loadAd.
                this.config.adType = "app_open"
            },
            null,
            null,
            null
        )

    }
    private var isNetworkObserverRegistered = false
    /**
     * All four cleanup steps share one try block, so an exception in an early step skips the later
     * ones silently.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            wifiReceiver?.let { unregisterReceiver(it) }
            if (isNetworkObserverRegistered) {
                unregisterReceiver(networkObserver)
            }
            updateLauncher.unregister()
            InAppUpdateUtil.unregisterUpdateListener()
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * Time in milliseconds of the latest onResume, refreshed on every resume.
     */
    var lastResumeTime = 0L
    override fun onResume() {
        super.onResume()
        // Closes the sheet if Wi-Fi came back while the activity was paused, for example after
        // returning from the Wi-Fi picker.
        if (noInternetDialog?.isShowing == true && isConnectedToWifi(this)) {
            noInternetDialog?.dismiss()
        }

        if (isAOAOpen()) {

        }
        lastResumeTime = System.currentTimeMillis()


        // Lets InAppUpdateUtil pick up a flexible update that is in progress, using the same
        // launcher and mode as onCreate.
        if (isForceUpdate().equals("flexible", true)) {
            with(InAppUpdateUtil) { resumeUpdate(
                isForceUpdate(),
                updateLauncher
            ) }
        }
    }

    companion object {
        /**
         * Held in the companion, so the Connect SDK device stays shared across activity instances
         * and survives recreation.
         */
        var connectedDevice: ConnectableDevice? = null
    }


    fun isAdLoadingVisible(): Boolean {
        return binding?.adLoadingLayoutViewer?.isVisible == true
    }

    private lateinit var networkObserver: NetworkObserver
    fun showInterAd() {
        AdManager2.showInterstitial(this@MainActivity, AdPlacement.INTER_AD_X)
    }

    /**
     * Shows the rate-us dialog on every Nth remote add, where N is requiredRemoteAddCount. With N
     * = 3 the counter goes 0→1, 1→2, and at 2 it resets to 0 and shows the dialog unless the user
     * has rated before. An N of 0 disables this and resets the counter. The log prints the count
     * this call represents, so it reads one above the stored value.
     */
    fun handleRemoteAddCount() {
        debugLog("REMOTE ADD COUNT => REQUIRED : $requiredRemoteAddCount | CURRENT : ${getCurrentRemoteAddCount() + 1}")
        if (requiredRemoteAddCount != 0) {
            if (getCurrentRemoteAddCount() == (requiredRemoteAddCount - 1)) {
                setCurrentRemoteAddCount(0)
                if (!isRatedBefore()) {
                    rateUsDialog()
                }
            } else {
                setCurrentRemoteAddCount(getCurrentRemoteAddCount() + 1)
            }

            // Handles a stored count above the requirement, such as N lowered to 3 while the
            // counter held 4. The increment gives 5, which exceeds 3, so the counter resets to 0.
            if (requiredRemoteAddCount < getCurrentRemoteAddCount()) {
                setCurrentRemoteAddCount(0)
            }
        } else setCurrentRemoteAddCount(0)
    }

    /**
     * Shows the rate-us dialog at most once per session, and only while inAppUsageCounter is false
     * and the user has not rated. Every other case shows INTER_AD_X. If the activity is finishing
     * or changing configuration, nothing is shown.
     */
    fun showRateUsOrAd() {

        if (RemoteApp.inAppUsageCounter) {
            showInterAd()

        } else if (isRatedBefore()) {
            showInterAd()
        } else if (getRatingShownOnceInSession()) {
            showInterAd()
        } else if (!isFinishing && !isChangingConfigurations) {
            // First time showing rate us dialog
            rateUsDialog()

            // After the first rating prompt, the tap counter starts at 1 and the session flag
            // blocks further prompts.
            setCurrentTapCount(1)
            setRatingShownOnceInSession(true)
        }


    }

    /**
     * Only updates counters and never shows anything itself. With 3 required clicks and 2 required
     * sessions, the clicks go 0→1→2, and the third click bumps the session count to 1 and resets
     * the clicks. Once sessions reach 2, the click counter stays at 2 and nothing changes. A zero
     * in either requirement leaves both counters untouched.
     */
    fun handleBrandClick() {
        if (requiredBrandSessionCount != 0) {
            if (requiredBrandClickCount != 0) {
                if (getCurrentBrandClickCount() == requiredBrandClickCount - 1) {
                    if (getCurrentBrandSessionCount() < requiredBrandSessionCount) {
                        setCurrentBrandSessionCount(getCurrentBrandSessionCount() + 1)
                        setCurrentBrandClickCount(0)
                    } else {
                        debugLog("Exceeded Session Limit, Can't show now")
                    }
                } else {
                    setCurrentBrandClickCount(getCurrentBrandClickCount() + 1)
                }
            } else {
                debugLog("required brand click count is 0 = Disabled")
            }
        } else {
            debugLog("required brand session count is 0 = Disabled")
        }
    }

    override fun billingFailedToInitialize(p0: Int) {

    }

    /**
     * A cancelled purchase flow clears the premium flag.
     */
    override fun billingCanceled() {
        setPremium(false)
    }
    private var pendingFlag = false


    /**
     * Acknowledges purchased products with a known key, or updates the premium state if already acknowledged.
     */
    fun handlePurchase(purchase: Purchase) {
        debugLog("Premium => Handle Purchase")
        // Check each purchased product against the known product keys
        for (product in purchase.products) {
            // A purchaseState of 1 is Play Billing's PURCHASED state, so pending purchases of
            // these products never grant premium.
            if (("yearly" == product || "monthly" == product || "remove_ads" == product) && purchase.purchaseState == 1) {
                if (!purchase.isAcknowledged) {
                    // Acknowledge the purchase
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    // The acknowledgement result may arrive off the main thread, hence
                    // runOnUiThread. Any response other than OK leaves the premium flag unchanged.
                    billingProcess!!.billingClient?.acknowledgePurchase(params) { billingResult ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            runOnUiThread { setPremium(true) }
                        }
                    }

                } else {
                    // Already acknowledged, update premium UI
                    runOnUiThread { setPremium(true) }
                }
            }
        }
    }

    override fun onQuerySkuDetailsInApp(itemDetailsList: List<ProductDetails>?) {

    }
    override fun onQuerySkuDetailsSubscription(itemDetailsList: List<ProductDetails>?) {

    }

    /**
     * A null list is ignored. Each returned purchase goes through the same key and state checks in
     * handlePurchase.
     */
    override fun queryPurchaseResultInApp(purchaseResults: List<Purchase>?) {
        if (purchaseResults != null) {
            debugLog("Premium => Handle Lifetime Purchase")
            for (purchase in purchaseResults as List<Purchase>) {
                handlePurchase(purchase)
            }
        }
    }

    /**
     * Subscription results follow the same path as one-time purchases, so either kind can grant
     * premium.
     */
    override fun queryPurchaseResultSubscription(purchaseResults: List<Purchase>?) {
        if (purchaseResults != null) {
            debugLog("Premium => Handle Lifetime Purchase")
            for (purchase in purchaseResults as List<Purchase>) {
                handlePurchase(purchase )
            }
        }
    }

    /**
     * New purchases from the purchase flow are acknowledged through handlePurchase just like
     * queried ones.
     */
    override fun billingPurchased(purchaseResults: List<Purchase>?) {
        if (purchaseResults != null) {
            debugLog("Premium => Handle Already Purchase")
            for (purchase in purchaseResults as List<Purchase>) {
                handlePurchase(purchase )
            }
        }
    }
    /**
     * Registered in a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. The update flow's result is ignored.
     */
    val updateLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()) { }

    /**
     * Grants premium without a purchase object, then calls containerBillingCallback if one is set.
     */
    override fun itemAlreadyOwned() {
        setPremium(true)
        containerBillingCallback?.invoke()
    }
}
