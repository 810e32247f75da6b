/*
 * Runs the User Messaging Platform consent flow and reports whether ads may be requested.
 * consentProcessing must be called first, because it stores the ConsentInformation that the other
 * methods read, and getConsentInformation throws until then. The flow goes from
 * requestConsentInfoUpdate to consentInfoUpdateCallback, which shows the form when one is
 * available, and then to consentProcessingCallback. A failed info request goes to
 * consentGatheringCallback instead. Every path ends by calling afterConsent with the result.
 */
package remote.control.universal.tv.remotecontrol.utils.consent

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.widget.Toast
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.adDebugLog
import remote.control.universal.tv.remotecontrol.utils.logEvent

object AdsConsent {
    private val TAG = AdsConsent::class.java.simpleName

    /**
     * These flags are kept for the life of the process in this singleton, and nothing in this
     * object reads or writes them.
     */
    var isMyDeviceAdImpressionShown = false
    var isTabInterImpressionShown = false


    private var consentInformation: ConsentInformation? = null

    /**
     * Throws UninitializedPropertyAccessException when called before consentProcessing has
     * assigned consentInformation.
     */
    fun getConsentInformation(): ConsentInformation {
        return consentInformation
            ?: throw UninitializedPropertyAccessException("lateinit property consentInformation has not been initialized")
    }

    /**
     * Reports true only when the form step ended without error and canRequestAds is true, and
     * false otherwise, logging a matching event in each case.
     */
    fun consentProcessingCallback(activity: Activity, afterConsent: (Boolean) -> Unit, error: FormError?) {
        adDebugLog("oadAndShowConsentFormIfRequired, canRequestAds: ${getConsentInformation().canRequestAds()}")
        if (error == null && getConsentInformation().canRequestAds()) {
            activity.logEvent(FirebaseEventEnum.CONSENT_PRESS.key)
            afterConsent(true)
            adDebugLog("user can request ads no need consent or already given")
        } else {
            activity.logEvent(FirebaseEventEnum.NO_CONSENT_PRESS.key)
            afterConsent(false)
            adDebugLog("user can not request ads")
        }
    }

    /**
     * A failed consent info request always yields false, and the error code and message are
     * logged.
     */
    fun consentGatheringCallback(afterConsent: (Boolean) -> Unit, error: FormError) {
        afterConsent(false)
        adDebugLog(" Consent gathering failed, errorCode: ${error.errorCode}, errorMessage: ${error.message} ")
        adDebugLog(String.format("%s: %s", error.errorCode, error.message))
    }

    private fun consentInfoUpdateCallback(activity: Activity, afterConsent: (Boolean) -> Unit) {
        adDebugLog("ConsentForm is available: ${getConsentInformation().isConsentFormAvailable}")
        // loadAndShowConsentFormIfRequired displays the form only when the library deems it
        // required, and its outcome is judged in consentProcessingCallback.
        if (getConsentInformation().isConsentFormAvailable) {
            adDebugLog("request loadAndShowConsentFormIfRequired")
            activity.logEvent(FirebaseEventEnum.CONSENT_SHOWN.key)
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
                consentProcessingCallback(activity, afterConsent, error)
            }
        } else {
            // With no form available, afterConsent gets the current canRequestAds value.
            afterConsent(getConsentInformation().canRequestAds())
        }
    }

    private fun showConsentFormCallback(error: FormError?) {
        adDebugLog("$TAG errorCode: ${error?.errorCode} message: ${error?.message}")
    }

    @SuppressLint("HardwareIds")
    fun Context.getAdmobHashId(): String {
        try {
            val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            val digest = MessageDigest.getInstance("MD5")
            digest.update(androidId!!.toByteArray())

            val messageDigest = digest.digest()
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF turns the signed byte into 0..255, and the padding keeps two
                // digits, so byte -1 gives ff and byte 10 gives a, then 0a, so 16 digest bytes
                // make 32 characters.
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2) h = "0$h"
                hexString.append(h)
            }
            return hexString.toString().uppercase()

        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }

    fun consentProcessing(activity: Activity, afterConsent: (Boolean) -> Unit) {
        val debugSettings = ConsentDebugSettings.Builder(activity).setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA).addTestDeviceHashedId(activity.getAdmobHashId()).build()
        val params = ConsentRequestParameters.Builder().setConsentDebugSettings(null).setTagForUnderAgeOfConsent(false).build()

        adDebugLog("getAdmobHashId(): ${activity.getAdmobHashId()}")

        // It is stored here so the callbacks and showConsentForm can read it later.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        adDebugLog("requestConsentInfo ")
        getConsentInformation().requestConsentInfoUpdate(activity, params, { consentInfoUpdateCallback(activity, afterConsent) }, { consentGatheringCallback(afterConsent, it) })
    }

    /**
     * Does nothing if consentProcessing never ran, and otherwise opens the privacy options form or
     * shows a toast when no form is available.
     */
    fun showConsentForm(activity: Activity) {
        if (consentInformation != null) {
            if (getConsentInformation().isConsentFormAvailable) {
                UserMessagingPlatform.showPrivacyOptionsForm(activity) { error ->
                    run {
                        showConsentFormCallback(error)
                    }
                }
            } else {
                Toast.makeText(activity, "consent not available", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
