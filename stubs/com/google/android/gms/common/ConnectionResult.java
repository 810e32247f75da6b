// Stand-in for Google Play services' ConnectionResult (play-services-base is not served here): the members app/callbacks calls, doing nothing.
package com.google.android.gms.common;

public class ConnectionResult {}
