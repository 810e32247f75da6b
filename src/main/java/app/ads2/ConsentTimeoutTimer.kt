/*
 * Gives the consent flow six seconds and logs the whole seconds left on each tick. At the end, if
 * the shared flag is still false, it sets the flag to true and makes the splash initializer gather
 * consent.
 */
package app.ads2

import android.os.CountDownTimer
import app.splash.SplashInitializer
import kotlin.jvm.internal.Ref

class ConsentTimeoutTimer(

    val owner: ConsentManager,

    val finishedFlag: Ref.BooleanRef,

    val listener: SplashInitializer

) : CountDownTimer(6000L, 1000L) {

    override fun onFinish() {

        if (!finishedFlag.element) {

            ConsentManager.logDebug("adsConsentTimeOutTimer: Consent flow timed out.")

            finishedFlag.element = true

            listener.gatherConsent()

        }

    }

    override fun onTick(millisUntilFinished: Long) {

        ConsentManager.logDebug("adsConsentTimeOutTimer: Time left: ${millisUntilFinished / 1000} seconds")

    }

}
