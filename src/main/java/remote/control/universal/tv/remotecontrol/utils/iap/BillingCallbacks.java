/*
 * Reports from BillingProcess: restored purchases and product details arrive separately for in-app
 * and subscription products, and purchase flows end as bought, already owned or cancelled, or
 * setup fails with its response code.
 */
package remote.control.universal.tv.remotecontrol.utils.iap;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import java.util.List;

/** What BillingProcess tells the screen that started it. */
public interface BillingCallbacks {
    void queryPurchaseResultInApp(List<Purchase> purchases);

    void queryPurchaseResultSubscription(List<Purchase> purchases);

    void onQuerySkuDetailsInApp(List<ProductDetails> productDetails);

    void onQuerySkuDetailsSubscription(List<ProductDetails> productDetails);

    void billingPurchased(List<Purchase> purchases);

    void itemAlreadyOwned();

    void billingFailedToInitialize(int responseCode);

    void billingCanceled();
}
