// Stand-in for an obfuscated (BillingResult, List) response listener that app/callbacks/WaCallback implements; unidentified among Play Billing's listeners.
package q5;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface s_2 {
    void a(BillingResult result, List list);
}
