/*
 * Runs the premium paywall screen and reacts to billing events that reach it through the
 * BillingCallbacks methods. Product detail callbacks store the yearly, monthly and "remove_ads"
 * products and push formatted prices and trial lengths to the layout through tasks run on the UI
 * thread. Purchase callbacks and purchase query results all go through handlePurchase, which
 * acknowledges new purchases or posts a UI task for purchases already acknowledged. onCreate wires
 * the click handlers, delayed UI tasks and a network callback. onResume starts the background
 * video and onPause stops it, while onDestroy disconnects billing and clears the ad-showing flag
 * set in onCreate.
 */
package remote.control.universal.tv.remotecontrol.ui.premium

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.activity.addCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import base.BaseActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import app.ads2.AdPrefs

import app.premium.callbacks.ActionListener
import app.premium.callbacks.PremiumClickHandler
import app.premium.callbacks.PremiumUiTask
import app.premium.callbacks.PriceUpdateTask
import callbacks.TrialUpdateTask
import callbacks.VideoPreparedListener

import network.MultiNetworkCallback

import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.debugLog
import remote.control.universal.tv.remotecontrol.utils.getDaysFromTrialPeriod
import remote.control.universal.tv.remotecontrol.utils.iap.BillingCallbacks
import remote.control.universal.tv.remotecontrol.utils.iap.BillingProcess
import remote.control.universal.tv.remotecontrol.utils.logEvent
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import remote.control.universal.tv.remotecontrol.utils.singleClick

import remote.control.universal.tv.remotecontrol.databinding.ActivityPremiumBinding

class PremiumActivity : BaseActivity(), BillingCallbacks {

    lateinit var binding: ActivityPremiumBinding

    private var selectedPlanId: String? = null
    var yearlyTrialText: String? = null
    var yearlyPlanId: String? = null
    var monthlyPlanId: String? = null
    var billingReady = false
    var billingProcess: BillingProcess? = null

    var yearlySkuDetails: ProductDetails? = null
    var monthlySkuDetails: ProductDetails? = null
    var lifetimeSkuDetails: ProductDetails? = null
    var cameFromHome = false
    /**
     * Stays "--" until changed elsewhere, so the subscription text built in onCreate shows these
     * placeholders at first.
     */
    var monthlyPriceText: String = "--"
    var yearlyPriceText: String = "--"
    var planIndex = 1

    /**
     * Resolved on first use, which is the network callback registration in onCreate.
     */
    private val connectivityManager by lazy { getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager }

    override fun billingCanceled() {
        debugLog("Premium => Billing Cancelled")
    }

    override fun billingFailedToInitialize(i: Int) {
        debugLog("Premium => Billing Failed to initialize : $i")
    }

    /**
     * A null list does nothing, and each purchase is handled on its own.
     */
    override fun billingPurchased(list: MutableList<Purchase>?) {
        debugLog("Premium => Purchased : ${list?.joinToString()}")
        list?.forEach {
            handlePurchase(it)
        }
    }

    /**
     * Draws edge to edge with both bars hidden, so a swipe shows them only briefly. It is called
     * before super.onCreate and again in onResume so the bars stay hidden after the screen
     * returns.
     */
    private fun hideSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView).apply {
            hide(WindowInsetsCompat.Type.statusBars())
            hide(WindowInsetsCompat.Type.navigationBars())
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /**
     * Only the ids "yearly", "monthly" and "remove_ads" in the PURCHASED state are acted on, so
     * pending purchases and other products are ignored. For example, a purchase of ["yearly"] that
     * is purchased but not acknowledged sends its token to acknowledgePurchase, and the result
     * goes to ActionListener.
     */
    private fun handlePurchase(purchase: Purchase) {
        debugLog("Premium => Handle Purchase")
        purchase.products.forEach() { skus ->
            when (skus) {
                "yearly", "monthly", "remove_ads" -> {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged) {
                            val key = purchase.purchaseToken
                            val params = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(key)
                                .build()
                            // billingProcess is dereferenced with !!, so it must be set before an
                            // unacknowledged purchase arrives. A null billingClient skips the
                            // acknowledgement without any error.
                            billingProcess!!.billingClient?.acknowledgePurchase(params, ActionListener(this))
                        } else {
                            // runOnUiThread runs the task at once on the main thread, or posts it
                            // there from any other thread.
                            runOnUiThread(PremiumUiTask(this, 4))
                        }
                    }
                }
            }
        }
    }

    override fun itemAlreadyOwned() {
        debugLog("Premium => Already Owned")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        hideSystemBars()
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only the presence of the extra matters; its value is never read.
        if (intent.hasExtra("fromHome")) {
            cameFromHome = true
        }

        logEvent(this, FirebaseEventEnum.PREMIUM_SHOWN.key)
        binding.tvDetails.isSelected = true
        binding.tvPrivacyPolicy.isSelected = true
        binding.tvTermsOfUse.isSelected = true
        // Ordered by delay, task 2 runs at 400 ms, task 1 at 600 ms and task 0 at 2000 ms,
        // whatever order the posts appear in.
        binding.root.postDelayed(PremiumUiTask(this, 0), 2000)
        Handler(Looper.getMainLooper()).postDelayed(PremiumUiTask(this, 1), 600)
        binding.subscriptionInfo.tvInfo.text =
            getString(
                R.string.subscription_text_seven_day,
                "$yearlyPriceText ${binding.tvYearlyTitle.text}",
                "$monthlyPriceText ${binding.tvYearlyTitle.text}",
            )

        // Paired with setAdShowing(false) in onDestroy.
        AdPrefs.setAdShowing(this, true)
        connectivityManager.registerDefaultNetworkCallback(MultiNetworkCallback(this, 2))

        // The empty listener makes the overlay consume taps, so they do not reach the views
        // beneath it.
        binding.adLoadingLayoutViewer.setOnClickListener {}
        binding.ivClose.setOnSafeClickListener(PremiumClickHandler(this, 0))
        binding.btnLifetime.setOnSafeClickListener(PremiumClickHandler(this, 1))
        binding.btnMonthly.setOnSafeClickListener(PremiumClickHandler(this, 2))
        binding.btnYearly.setOnSafeClickListener(PremiumClickHandler(this, 3))
        Handler(Looper.getMainLooper()).postDelayed(PremiumUiTask(this, 2), 400)

        binding.tvPrivacyPolicy.setOnSafeClickListener(PremiumClickHandler(this, 4))
        binding.tvTermsOfUse.setOnSafeClickListener(PremiumClickHandler(this, 5))

        binding.btnContinue.singleClick(PremiumClickHandler(this, 6))
        // Back closes the screen; opened from the splash (which has finished), it goes on to the main screen.
        onBackPressedDispatcher.addCallback(this) {
            if (intent?.getStringExtra("premium_src") == "src_splash") {
                startActivity(Intent(this@PremiumActivity, MainActivity::class.java))
            }
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips the disconnect when no billing process was ever set.
        billingProcess?.disconnect()
        AdPrefs.setAdShowing(this, false)
    }

    override fun onPause() {
        super.onPause()
        // Any failure while stopping playback is only logged and does not crash the pause.
        try {
            binding.videoViewPremium.stopPlayback()
        } catch (e: Exception) {
            debugLog(e.message.toString())
        }
    }

    /**
     * Only "remove_ads" is used from in-app products. Its one-time price loses a trailing ".00",
     * so "$4.00" shows as "$4" while "$4.50" is left as it is, and it goes to price slot 0.
     */
    override fun onQuerySkuDetailsInApp(list: List<ProductDetails>?) {
        list?.forEach {
            if (it.productId == "remove_ads") {
                debugLog("Premium => SKU : Lifetime")
                lifetimeSkuDetails = it
                it.oneTimePurchaseOfferDetails?.also { details ->
                    val finalPrice = details.formattedPrice.removeSuffix(".00")
                    runOnUiThread(PriceUpdateTask(this, finalPrice, 0))
                }
            }
        }
    }

    /**
     * Each offer is judged only by its first pricing phase. A free first phase yields a trial
     * length. A first phase billed "P1Y" (yearly) or "P1M" (monthly) yields the price for slot 1
     * or 2. So a trial offer whose first phase is free with period "P7D" updates only the trial
     * text, and the base offer with "P1Y" at "$29.99" updates only the price.
     */
    override fun onQuerySkuDetailsSubscription(list: List<ProductDetails>?) {
        list?.forEach {
            if (it.productId == "yearly") {
                debugLog("Premium => SKU : Yearly")
                yearlySkuDetails = it
                val offerDetails: List<ProductDetails.SubscriptionOfferDetails>? = it.subscriptionOfferDetails
                offerDetails?.forEach {
                    val phase = it.pricingPhases.pricingPhaseList[0]
                    val isTrial = phase.priceAmountMicros == 0L
                    val billingPeriod = phase.billingPeriod
                    // A free first phase is a trial; its period gives the trial length
                    if (isTrial) {
                        // An empty period string is skipped before parsing, and a null parse
                        // result posts nothing.
                        val billingPeriodInt = billingPeriod
                            .takeIf { it.isNotEmpty() }
                            ?.getDaysFromTrialPeriod()
                        if (billingPeriodInt != null) {
                            debugLog("Premium => yearly trial : $billingPeriodInt Days")
                            runOnUiThread(TrialUpdateTask(this, billingPeriodInt))
                        }
                    }
                    if (billingPeriod == "P1Y") {
                        val finalPrice = phase.formattedPrice.removeSuffix(".00")
                        runOnUiThread(PriceUpdateTask(this, finalPrice, 1))
                    }
                }
            } else if (it.productId == "monthly") {
                debugLog("Premium => SKU : Monthly")
                monthlySkuDetails = it
                val offerDetails: List<ProductDetails.SubscriptionOfferDetails>? = it.subscriptionOfferDetails
                offerDetails?.forEach {
                    val phase = it.pricingPhases.pricingPhaseList[0]
                    val isTrial = phase.priceAmountMicros == 0L
                    val billingPeriod = phase.billingPeriod
                    if (isTrial) {
                        val billingPeriodInt = billingPeriod
                            .takeIf { it.isNotEmpty() }
                            ?.getDaysFromTrialPeriod()
                        if (billingPeriodInt != null) {
                            // The monthly branch uses the TrialUpdateTask constructor that takes
                            // the day count first.
                            runOnUiThread(TrialUpdateTask(billingPeriodInt, this))
                        }
                    }
                    if (billingPeriod == "P1M") {
                        val finalPrice = phase.formattedPrice.removeSuffix(".00")
                        runOnUiThread(PriceUpdateTask(this, finalPrice, 2))
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        hideSystemBars()
        try {
            // Builds the video URI from the package name and a numeric raw resource id. Playback
            // restarts on each resume because onPause stops it.
            val videoURI = Uri.parse("android.resource://$packageName/2131951629")
            binding.videoViewPremium.apply {
                setVideoURI(videoURI)
                setOnPreparedListener(VideoPreparedListener())
                start()
            }
        } catch (e: Exception) {
            debugLog(e.message.toString())
        }
    }

    /**
     * Owned in-app purchases returned by a query get the same acknowledgement path as fresh ones;
     * a null list is ignored.
     */
    override fun queryPurchaseResultInApp(list: List<Purchase>?) {
        list?.also {
            debugLog("Premium => Handle Lifetime Purchase")
            it.forEach() { purchase ->
                handlePurchase(purchase)
            }
        }
    }

    /**
     * Owned subscriptions returned by a query are handled the same way as owned in-app purchases.
     */
    override fun queryPurchaseResultSubscription(list: List<Purchase>?) {
        list?.also {
            debugLog("Premium => Handle Subscription Purchase")
            it.forEach() { purchase ->
                handlePurchase(purchase)
            }
        }
    }

    companion object {
        const val initialFlag = 0
    }
}
