/*
 * Starts BillingProcess where no store service answers. It checks that the callbacks report only a
 * failed start, with no purchases restored, no details loaded and no purchase events, and that the
 * process is not ready.
 */
package remote.control.universal.tv.remotecontrol.utils.iap

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import remote.control.universal.tv.remotecontrol.FreshProcess
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BillingProcessTest {
    @get:Rule
    val process = FreshProcess()

    @Test
    fun withoutAStoreBillingFailsToStartAndNothingIsRestored() {
        val events = mutableListOf<String>()
        // Both purchase queries log restored and both detail queries log details, so the list
        // tells kinds of callback apart, not product types.
        val callbacks = object : BillingCallbacks {
            override fun queryPurchaseResultInApp(purchases: List<Purchase>?) { events += "restored" }
            override fun queryPurchaseResultSubscription(purchases: List<Purchase>?) { events += "restored" }
            override fun onQuerySkuDetailsInApp(productDetails: List<ProductDetails>?) { events += "details" }
            override fun onQuerySkuDetailsSubscription(productDetails: List<ProductDetails>?) { events += "details" }
            override fun billingPurchased(purchases: List<Purchase>?) { events += "purchased" }
            override fun itemAlreadyOwned() { events += "owned" }
            override fun billingFailedToInitialize(responseCode: Int) { events += "failed" }
            override fun billingCanceled() { events += "canceled" }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // One in-app product and two subscriptions are asked for.
        val billing = BillingProcess(activity, callbacks, listOf("remove_ads"), listOf("yearly", "monthly"), false)
        // Idle, wait, idle: callbacks from billing's own threads get time to arrive, and their
        // posted work then runs on the main looper.
        ShadowLooper.idleMainLooper()
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()

        // A single entry means the failure was reported once and no query result arrived after it.
        assertEquals(listOf("failed"), events)
        assertFalse(billing.isBillingProcessReady())
    }
}
