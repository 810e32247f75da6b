// Stand-in for an unidentified billing library's client whose query and purchase requests app/schema/BridgeTask's cases 12
// and 13 run (R8-renamed, of no served library); nothing in the app posts those cases, so it asks nothing.
package billing;

public class BillingController {
    public void runQuery(QueryParams params, QueryListener listener) {
    }

    public void runRequest(BillingParams params, BillingParamsListener listener) {
    }
}
