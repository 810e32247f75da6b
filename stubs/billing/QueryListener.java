// Stand-in for the query listener of billing.BillingController (of no served library).
package billing;

public interface QueryListener {
}
