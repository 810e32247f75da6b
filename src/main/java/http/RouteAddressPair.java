/*
 * Pairs an okhttp3 Address with a Route; both fields are set once in the constructor.
 */
package http;

import okhttp3.Address;
import okhttp3.Route;

public final class RouteAddressPair {
	public final Address address;
	public final Route route;
    public RouteAddressPair(Address address, Route route) {
		this.address = address;
		this.route = route;
    }
}
