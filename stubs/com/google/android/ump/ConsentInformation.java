// Stand-in for UMP's ConsentInformation (the User Messaging Platform is not served here).
package com.google.android.ump;

import android.app.Activity;

/**
 * This has fewer members than UMP's interface: no consent status, reset or privacy-options
 * requirement.
 */
public interface ConsentInformation {
    boolean canRequestAds();

    boolean isConsentFormAvailable();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                  OnConsentInfoUpdateSuccessListener onSuccess,
                                  OnConsentInfoUpdateFailureListener onFailure);

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
