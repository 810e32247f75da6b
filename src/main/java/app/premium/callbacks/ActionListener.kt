/*
 * Adapts one owner object to three library callbacks (purchase acknowledgement, consent-info
 * update failure and task cancellation), casting owner to the type each callback needs. An
 * instance must be built with an owner of the matching type (a PremiumActivity, a () -> Unit or a
 * (Boolean) -> Unit) for the callback it is registered on, or the cast throws.
 */
package app.premium.callbacks

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import remote.control.universal.tv.remotecontrol.ui.premium.PremiumActivity
import remote.control.universal.tv.remotecontrol.utils.consent.AdsConsent
import remote.control.universal.tv.remotecontrol.utils.inAppUpdate.InAppUpdateUtil

class ActionListener(private val owner: Any) : AcknowledgePurchaseResponseListener, ConsentInformation.OnConsentInfoUpdateFailureListener, OnCanceledListener {
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        val activity = owner as PremiumActivity
        // Action 4 falls into the else branch of PremiumUiTask, which sets premium, posts the
        // refresh signals and closes the screen; runOnUiThread keeps that view and activity work
        // on the main thread.
        activity.runOnUiThread(PremiumUiTask(activity, 4))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCanceled() {
        InAppUpdateUtil.onCheckCanceled(owner as () -> Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        AdsConsent.consentGatheringCallback(owner as (Boolean) -> Unit, formError)
    }
}
