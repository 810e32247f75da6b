// Stand-in for the request listener of billing.BillingController (of no served library).
package billing;

public interface BillingParamsListener {
}
