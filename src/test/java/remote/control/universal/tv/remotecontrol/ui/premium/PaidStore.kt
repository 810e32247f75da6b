/*
 * Stands in for the billing client in Robolectric tests, as a store where the user pays. Install
 * shadows the builder: it keeps the listener passed to setListener and has build return a
 * PaidStore around it, so the app's own billing code runs against this class. Setup, purchase and
 * product queries answer OK at once on the calling thread. A billing flow hands a purchase
 * straight back through that listener, and acknowledged tokens go into the shared acknowledged
 * list that a test reads.
 */
package remote.control.universal.tv.remotecontrol.ui.premium

import android.app.Activity
import com.android.billingclient.api.*
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Tests only: a Play store where the user pays. `@Config(shadows = [PaidStore.Install::class])`
 * makes every billing client the app builds this one. It sells the app's three products (the
 * yearly one with a 3-day free trial), a purchase flow buys the monthly plan at once, and it keeps
 * the tokens it is asked to acknowledge.
 */
class PaidStore(private val purchases: PurchasesUpdatedListener) : BillingClient() {
    /**
     * Robolectric swaps these two methods into every BillingClient.Builder; isInAndroidSdk = false
     * because the builder comes from the billing library, not the Android SDK.
     */
    @Implements(BillingClient.Builder::class, isInAndroidSdk = false)
    class Install {
        @RealObject
        private lateinit var builder: BillingClient.Builder
        private var listener: PurchasesUpdatedListener? = null

        /**
         * Must run before build: build reads the stored listener with !!, which throws while it is
         * still null.
         */
        @Implementation
        fun setListener(listener: PurchasesUpdatedListener): BillingClient.Builder {
            this.listener = listener
            return builder
        }

        /**
         * Whatever else the app set on the builder is dropped; only the listener reaches the
         * store.
         */
        @Implementation
        fun build(): BillingClient = PaidStore(listener!!)
    }

    companion object {
        /**
         * Companion state, so a test can read it through the class without a handle on the client
         * the app built; after one purchase it holds just "t-monthly".
         */
        val acknowledged = mutableListOf<String>()
        private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

        /**
         * One pricing phase as JSON: micros are the price times 1,000,000 ("$29.99" is 29990000),
         * and the period is an ISO 8601 duration, left empty for the one-time product.
         */
        private fun phase(price: String, micros: Long, period: String) =
            """{"formattedPrice":"$price","priceAmountMicros":$micros,"priceCurrencyCode":"USD","billingPeriod":"$period"}"""

        /**
         * ProductDetails has no public constructor, so its String constructor is opened by
         * reflection and given the JSON.
         */
        private fun product(json: String): ProductDetails = ProductDetails::class.java
            .getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)

        /**
         * Returned for every product query, whatever ids the app asks for. Yearly has two offers:
         * y1 opens with a free P3D phase before $29.99 a year, which the test reads as the trial,
         * and y2 is the plain yearly price.
         */
        private val products = listOf(
            product("""{"productId":"remove_ads","type":"inapp","oneTimePurchaseOfferDetails":${phase("$19.99", 19990000, "")}}"""),
            product("""{"productId":"yearly","type":"subs","subscriptionOfferDetails":[
                {"offerIdToken":"y1","pricingPhases":[${phase("Free", 0, "P3D")},${phase("$29.99", 29990000, "P1Y")}]},
                {"offerIdToken":"y2","pricingPhases":[${phase("$29.99", 29990000, "P1Y")}]}]}"""),
            product("""{"productId":"monthly","type":"subs","subscriptionOfferDetails":[
                {"offerIdToken":"m1","pricingPhases":[${phase("$4.00", 4000000, "P1M")}]}]}"""),
        )
    }

    /**
     * Reports setup OK before startConnection returns, so the app sees a ready store at once.
     */
    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
    override fun isReady() = true
    override fun endConnection() {}
    /**
     * Empty: the user owns nothing until a flow buys something.
     */
    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(ok, mutableListOf())
    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) =
        listener.onProductDetailsResponse(ok, products.toMutableList())

    /**
     * The params are ignored: whatever plan was chosen, it buys monthly with token t-monthly, not
     * yet acknowledged, and calls the app's listener before returning OK, so the app's purchase
     * handling has already run when launchBillingFlow returns.
     */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val bought = Purchase("""{"productId":"monthly","purchaseToken":"t-monthly","purchaseState":1,"acknowledged":false}""", "")
        purchases.onPurchasesUpdated(ok, mutableListOf(bought))
        return ok
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        acknowledged += params.purchaseToken
        listener.onAcknowledgePurchaseResponse(ok)
    }

    // The app asks nothing else of a store.
    override fun getConnectionState() = TODO()
    override fun isFeatureSupported(feature: String) = TODO()
    override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = TODO()
    override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = TODO()
    override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = TODO()
    override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) = TODO()
    override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) = TODO()
    override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) = TODO()
    override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) = TODO()
    override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) = TODO()
    override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) = TODO()
    override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) = TODO()
    override fun queryPurchaseHistoryAsync(t: String, l: PurchaseHistoryResponseListener) = TODO()
    override fun queryPurchasesAsync(t: String, l: PurchasesResponseListener) = TODO()
    override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) = TODO()
}
