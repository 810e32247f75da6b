/*
 * The client is built and starts connecting during construction, and after a successful setup it
 * queries in-app products and then subscriptions. A purchase listener on the client turns flow
 * results into callbacks. disconnect sets the client to null, after which every call here does
 * nothing. The consumable argument is not read.
 */
package remote.control.universal.tv.remotecontrol.utils.iap

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import remote.control.universal.tv.remotecontrol.utils.debugLog

/**
 * Connects to Play Billing, restores the purchases of the given products, loads their details and
 * runs purchase flows; every outcome goes to [callbacks]. Without a store it only reports that
 * billing failed to initialize, so the app stays unpaid.
 */
class BillingProcess(
    private val activity: Activity,
    private val callbacks: BillingCallbacks,
    private val inAppIds: List<String?>,
    private val subscriptionIds: List<String?>,
    consumable: Boolean
) {
    /**
     * Response codes other than the three handled are only logged, so a failed purchase gives the
     * screen no callback.
     */
    var billingClient: BillingClient? = BillingClient.newBuilder(activity)
        .setListener { result, purchases ->
            when (result.responseCode) {
                BillingResponseCode.OK -> callbacks.billingPurchased(purchases)
                BillingResponseCode.USER_CANCELED -> callbacks.billingCanceled()
                BillingResponseCode.ITEM_ALREADY_OWNED -> callbacks.itemAlreadyOwned()
                else -> debugLog("Premium => purchase failed: ${result.debugMessage}")
            }
        }
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    init {
        // The connection starts during construction; after onBillingServiceDisconnected nothing
        // here reconnects.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingResponseCode.OK) {
                    restore(ProductType.INAPP, inAppIds)
                    restore(ProductType.SUBS, subscriptionIds)
                } else {
                    callbacks.billingFailedToInitialize(result.responseCode)
                }
            }

            override fun onBillingServiceDisconnected() {
                debugLog("Premium => billing service disconnected")
            }
        })
    }

    private fun restore(type: String, ids: List<String?>) {
        val client = billingClient ?: return
        // Asks for every purchase of this type, not only the listed ids, and runs even when ids is
        // empty; the response code is ignored.
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { _, purchases ->
            if (type == ProductType.INAPP) callbacks.queryPurchaseResultInApp(purchases)
            else callbacks.queryPurchaseResultSubscription(purchases)
        }
        // Null ids are dropped; if none remain, no details query is made and the details callback
        // for this type never fires.
        val products = ids.filterNotNull().map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
        }
        if (products.isEmpty()) return
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { _, details ->
            if (type == ProductType.INAPP) callbacks.onQuerySkuDetailsInApp(details)
            else callbacks.onQuerySkuDetailsSubscription(details)
        }
    }

    /**
     * False before setup finishes and after disconnect.
     */
    fun isBillingProcessReady() = billingClient?.isReady == true

    fun launchInAppFlow(productDetails: ProductDetails) = launch(productDetails, null)

    /**
     * Takes the token of the first offer; with no offers it is null, and launch then builds the
     * params without one.
     */
    fun launchSubscriptionFlow(productDetails: ProductDetails) =
        launch(productDetails, productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken)

    private fun launch(productDetails: ProductDetails, offerToken: String?) {
        val product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        offerToken?.let { product.setOfferToken(it) }
        // The returned result is ignored; the outcome arrives through the purchase listener set on
        // the client.
        billingClient?.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product.build())).build()
        )
    }

    fun disconnect() {
        // Nulling the client after ending the connection turns every later launch, restore or
        // readiness check into a no-op.
        billingClient?.endConnection()
        billingClient = null
    }
}
