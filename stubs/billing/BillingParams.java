// Stand-in for the request of billing.BillingController (of no served library).
package billing;

public class BillingParams {
}
