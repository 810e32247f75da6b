// Stand-in for UMP's ConsentForm listener type (the User Messaging Platform is not served here).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
