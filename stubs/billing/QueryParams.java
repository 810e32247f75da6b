// Stand-in for the query of billing.BillingController (of no served library).
package billing;

public class QueryParams {
}
