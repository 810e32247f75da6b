/*
 * Routes a consent form dismissal by kind. With kind 0 it logs whether ads can now be requested
 * and resumes the splash initializer's consent gathering. Any other kind passes the activity, a
 * boolean callback and the form error to AdsConsent. owner and payload are cast unchecked, so they
 * must match the kind.
 */
package app.ads2

import android.app.Activity
import app.splash.SplashInitializer
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import remote.control.universal.tv.remotecontrol.utils.consent.AdsConsent

class ConsentDismissListener(

    val kind: Int,

    val owner: Any,

    val payload: Any

) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {

        when (kind) {

            0 -> {

                val consentManager = owner as ConsentManager

                val splashInitializer = payload as SplashInitializer

                ConsentManager.logDebug(

                    "OnConsentFormDismissedListener: ${consentManager.consentInformation.canRequestAds()}"

                )

                splashInitializer.gatherConsent()

            }

            else -> {

                AdsConsent.consentProcessingCallback(

                    owner as Activity,

                    payload as (Boolean) -> Unit,

                    formError

                )

            }

        }

    }

}
