/*
 * Adapts the Google Play services connection-failure callback by handing every failed
 * ConnectionResult to y6_2.a.
 */
package app.callbacks;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.y6_2;

public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        y6_2.a(connectionResult);
    }
}
