// Stand-in for Google Play services' GoogleApiClient (play-services-base is not served here): the members app/callbacks calls, doing nothing.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
