package remote.control.universal.tv.remotecontrol.ui.premium

import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.s0_2

import base.BaseActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import g9.r_2

import app.premium.callbacks.ActionListener
import app.premium.callbacks.PremiumClickHandler
import app.premium.callbacks.PremiumUiTask
import app.premium.callbacks.PriceUpdateTask
import callbacks.TrialUpdateTask
import callbacks.VideoPreparedListener

import jc.s_2

import mc.h0_2

import o0.n2_2
import o0.o2_2
import o0.p2_2

import network.MultiNetworkCallback

import r3.f_2

import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.debugLog
import remote.control.universal.tv.remotecontrol.utils.getDaysFromTrialPeriod
import remote.control.universal.tv.remotecontrol.utils.iap.BillingCallbacks
import remote.control.universal.tv.remotecontrol.utils.iap.BillingProcess
import remote.control.universal.tv.remotecontrol.utils.logEvent
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import remote.control.universal.tv.remotecontrol.utils.singleClick

import binding.ActivityPremiumBinding

import listeners.EmptyClickListener

class PremiumActivity : BaseActivity(), BillingCallbacks {

    private lateinit var binding: ActivityPremiumBinding

    private var selectedPlanId: String? = null
    private var yearlyPlanId: String? = null
    private var monthlyPlanId: String? = null
    private var billingReady = false
    private var billingProcess: BillingProcess? = null

    private var yearlySkuDetails: ProductDetails? = null
    private var monthlySkuDetails: ProductDetails? = null
    private var lifetimeSkuDetails: ProductDetails? = null
    private var cameFromHome = false
    private var monthlyPriceText: String = "--"
    private var yearlyPriceText: String = "--"
    private var selectedPlan = 1

    private val connectivityManager by lazy { getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager }

    override fun billingCanceled() {
        debugLog("Premium => Billing Cancelled")
    }

    override fun billingFailedToInitialize(i: Int) {
        debugLog("Premium => Billing Failed to initialize : $i")
    }

    override fun billingPurchased(list: MutableList<Purchase>?) {
        debugLog("Premium => Purchased : ${list?.joinToString()}")
        list?.forEach {
            handlePurchase(it)
        }
    }

    private fun hideSystemBars() {
        h0_2.r(window, false)
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> p2_2(
                window.insetsController,
                f_2(window.decorView)
            ).apply { this.e = window }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> o2_2(
                window,
                f_2(window.decorView)
            )
            else -> n2_2(window, f_2(window.decorView))
        }.apply {
            v(1)
            v(2)
            Q()
        }
    }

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
                            billingProcess!!.billingClient?.acknowledgePurchase(params, ActionListener(this))
                        } else {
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

        if (intent.hasExtra("fromHome")) {
            cameFromHome = true
        }

        logEvent(this, FirebaseEventEnum.PREMIUM_SHOWN.key)
        binding.tvDetails.isSelected = true
        binding.tvPrivacyPolicy.isSelected = true
        binding.tvTermsOfUse.isSelected = true
        binding.root.postDelayed(PremiumUiTask(this, 0), 2000)
        Handler(Looper.getMainLooper()).postDelayed(PremiumUiTask(this, 1), 600)
        binding.subsTerms.detailTextView.text =
            getString(
                R.string.subscription_text_seven_day,
                "$yearlyPriceText ${binding.tvYearlyTitle.text}",
                "$monthlyPriceText ${binding.tvYearlyTitle.text}",
            )

        r_2.o0(this, true)
        connectivityManager.registerDefaultNetworkCallback(MultiNetworkCallback(this, 2))

        binding.adLoadingLayoutViewer.setOnClickListener(EmptyClickListener(1))
        binding.ivClose.setOnSafeClickListener(PremiumClickHandler(this, 0))
        binding.btnLifetime.setOnSafeClickListener(PremiumClickHandler(this, 1))
        binding.btnMonthly.setOnSafeClickListener(PremiumClickHandler(this, 2))
        binding.btnYearly.setOnSafeClickListener(PremiumClickHandler(this, 3))
        Handler(Looper.getMainLooper()).postDelayed(PremiumUiTask(this, 2), 400)

        binding.tvPrivacyPolicy.setOnSafeClickListener(PremiumClickHandler(this, 4))
        binding.tvTermsOfUse.setOnSafeClickListener(PremiumClickHandler(this, 5))

        binding.btnContinue.singleClick(PremiumClickHandler(this, 6))
        onBackPressedDispatcher.addCallback(this, s0_2(this, 8))
    }

    override fun onDestroy() {
        super.onDestroy()
        billingProcess?.disconnect()
        r_2.o0(this, false)
    }

    override fun onPause() {
        super.onPause()
        try {
            binding.videoViewPremium.stopPlayback()
        } catch (e: Exception) {
            debugLog(e.message.toString())
        }
    }

    override fun onQuerySkuDetailsInApp(list: List<ProductDetails>?) {
        list?.forEach {
            if (it.productId == "remove_ads") {
                debugLog("Premium => SKU : Lifetime")
                lifetimeSkuDetails = it
                it.oneTimePurchaseOfferDetails?.also { details ->
                    val finalPrice = s_2.A2(details.formattedPrice, ".00")
                    runOnUiThread(PriceUpdateTask(this, finalPrice, 0))
                }
            }
        }
    }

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
                        val billingPeriodInt = billingPeriod
                            .takeIf { it.isNotEmpty() }
                            ?.getDaysFromTrialPeriod()
                        if (billingPeriodInt != null) {
                            debugLog("Premium => yearly trial : $billingPeriodInt Days")
                            runOnUiThread(TrialUpdateTask(this, billingPeriodInt))
                        }
                    }
                    if (billingPeriod == "P1Y") {
                        val finalPrice = s_2.A2(phase.formattedPrice, ".00")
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
                            runOnUiThread(TrialUpdateTask(billingPeriodInt, this))
                        }
                    }
                    if (billingPeriod == "P1M") {
                        val finalPrice = s_2.A2(phase.formattedPrice, ".00")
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

    override fun queryPurchaseResultInApp(list: List<Purchase>?) {
        list?.also {
            debugLog("Premium => Handle Lifetime Purchase")
            it.forEach() { purchase ->
                handlePurchase(purchase)
            }
        }
    }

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
