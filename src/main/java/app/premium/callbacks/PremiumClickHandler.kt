/*
 * Turns an action code into one click behaviour on the premium screen: dismiss, select the
 * lifetime, monthly or yearly plan, open the privacy or terms link, or start a purchase. Selecting
 * a plan writes planIndex (0 lifetime, 1 monthly, 2 yearly) and sets exactly one plan view as
 * activated. The continue action picks the product from those activated views, not from planIndex.
 * The price texts used in the info line are filled in by PriceUpdateTask, so a selection made
 * before prices load shows whatever those fields hold at that moment.
 */
package app.premium.callbacks

import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import com.connectsdk.service.webos.lgcast.common.utils.AppUtil
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.premium.PremiumActivity
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.debugLog
import remote.control.universal.tv.remotecontrol.utils.gone
import remote.control.universal.tv.remotecontrol.utils.logEvent
import remote.control.universal.tv.remotecontrol.utils.openLinks
import remote.control.universal.tv.remotecontrol.utils.visible

/**
 * Click callback chosen by action. Any other value only looks up the ConnectivityManager.
 */
class PremiumClickHandler(private val activity: PremiumActivity, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            // Dismiss
            0 -> {
                // cameFromHome picks between two event keys, so dismissals from home are counted
                // apart from other entries.
                if (activity.cameFromHome) {
                    activity.logEvent(FirebaseEventEnum.HOME_PREMIUM_DISMISS_PRESS.key)
                } else {
                    activity.logEvent(FirebaseEventEnum.PREMIUM_DISMISS_PRESS.key)
                }
                activity.onBackPressed()
            }

            1 -> {
                debugLog("Premium => Clicked on Lifetime")
                // PriceUpdateTask type 0 checks planIndex 0, so a lifetime price that arrives
                // later still rewrites this info line.
                activity.planIndex = 0
                // The activated flags are the selection state the continue action reads, so each
                // branch sets all three views.
                activity.binding.lifetimePlan.isActivated = true
                activity.binding.monthlyPlan.isActivated = false
                activity.binding.yearlyPlan.isActivated = false
                // Lifetime always shows the plain continue label and hides the details and
                // separators; the monthly and yearly branches show them again.
                activity.binding.tvContinue.text = activity.getString(R.string.continue_)
                activity.binding.tvDetails.gone()
                activity.binding.view1.gone()
                activity.binding.view2.gone()
                (activity.binding.subscriptionInfo.tvInfo as TextView).text = activity.getString(R.string.all_time_purchase, "${activity.monthlyPlanId} ${activity.binding.tvLifetimeLabel.text}")
            }

            2 -> {
                debugLog("Premium => Clicked on Monthly")
                activity.planIndex = 1
                activity.binding.lifetimePlan.isActivated = false
                activity.binding.monthlyPlan.isActivated = true
                activity.binding.yearlyPlan.isActivated = false
                // With yearlyPlanId non-null the button reads start_trial with that text; if it is
                // null it falls back to continue_.
                if (activity.yearlyPlanId != null) {
                    activity.binding.tvContinue.text = activity.getString(R.string.start_trial, activity.yearlyPlanId)
                } else {
                    activity.binding.tvContinue.text = activity.getString(R.string.continue_)
                }
                // The info line below is built from yearlyPriceText, which PriceUpdateTask's else
                // branch fills with the monthly price, and the monthly label, passed twice for the
                // string's two placeholders.
                activity.binding.tvDetails.visible()
                activity.binding.view1.visible()
                activity.binding.view2.visible()
                (activity.binding.subscriptionInfo.tvInfo as TextView).text = activity.getString(R.string.subscription_text, "${activity.yearlyPriceText} ${activity.binding.tvMonthlyLabel.text}", "${activity.yearlyPriceText} ${activity.binding.tvMonthlyLabel.text}")
            }

            3 -> {
                debugLog("Premium => Clicked on Yearly")
                activity.planIndex = 2
                activity.binding.lifetimePlan.isActivated = false
                activity.binding.monthlyPlan.isActivated = false
                activity.binding.yearlyPlan.isActivated = true
                // Same trial-or-continue choice as the monthly branch, but driven by
                // yearlyTrialText.
                if (activity.yearlyTrialText != null) {
                    activity.binding.tvContinue.text = activity.getString(R.string.start_trial, activity.yearlyTrialText)
                } else {
                    activity.binding.tvContinue.text = activity.getString(R.string.continue_)
                }
                // The info line below uses monthlyPriceText, which PriceUpdateTask type 1 fills
                // with the yearly price, and the yearly label.
                activity.binding.tvDetails.visible()
                activity.binding.view1.visible()
                activity.binding.view2.visible()
                (activity.binding.subscriptionInfo.tvInfo as TextView).text = activity.getString(R.string.subscription_text_seven_day, "${activity.monthlyPriceText} ${activity.binding.tvYearlyLabel.text}", "${activity.monthlyPriceText} ${activity.binding.tvYearlyLabel.text}")
            }

            4 -> {
                // Privacy and terms both read their link from a string resource and hand it to
                // openLinks.
                val privacyLink = activity.getString(R.string.privacy_link)
                activity.openLinks(privacyLink)
            }

            5 -> {
                val termsLink = activity.getString(R.string.terms_link)
                activity.openLinks(termsLink)
            }

            // Continue: launch the purchase flow for the selected plan
            6 -> {
                // The event key is chosen on cameFromHome, the same way as for dismiss.
                debugLog("Premium => Purchase Product : ${activity.planIndex}")
                if (activity.cameFromHome) {
                    activity.logEvent(FirebaseEventEnum.HOME_PREMIUM_CONTINUE_PRESS.key)
                } else {
                    activity.logEvent(FirebaseEventEnum.PREMIUM_CONTINUE_PRESS.key)
                }
                // Checks run in order, each with its own toast: billingReady false gives the
                // internet message; a null or not-ready billingProcess gives the play-services
                // message. For example, billingReady true with billingProcess null shows
                // play_services_not_ready and launches nothing.
                if (activity.billingReady) {
                    if (activity.billingProcess != null) {
                        if (activity.billingProcess!!.isBillingProcessReady()) {
                            // The product comes from the activated view. Lifetime uses
                            // launchInAppFlow and monthly uses launchSubscriptionFlow. Any other
                            // state, including no view activated, launches the yearly
                            // subscription.
                            if (activity.binding.lifetimePlan.isActivated) {
                                // Missing product details for the chosen plan give the same
                                // not-ready toast rather than a launch.
                                if (activity.lifetimeSkuDetails != null) {
                                    activity.billingProcess!!.launchInAppFlow(activity.lifetimeSkuDetails!!)
                                } else {
                                    AppUtil.showToast(activity, activity.getString(R.string.play_services_not_ready))
                                }
                            } else if (activity.binding.monthlyPlan.isActivated) {
                                if (activity.monthlySkuDetails != null) {
                                    activity.billingProcess!!.launchSubscriptionFlow(activity.monthlySkuDetails!!)
                                } else {
                                    AppUtil.showToast(activity, activity.getString(R.string.play_services_not_ready))
                                }
                            } else {
                                if (activity.yearlySkuDetails != null) {
                                    activity.billingProcess!!.launchSubscriptionFlow(activity.yearlySkuDetails!!)
                                } else {
                                    AppUtil.showToast(activity, activity.getString(R.string.play_services_not_ready))
                                }
                            }
                        } else {
                            AppUtil.showToast(activity, activity.getString(R.string.play_services_not_ready))
                        }
                    } else {
                        AppUtil.showToast(activity, activity.getString(R.string.play_services_not_ready))
                    }
                } else {
                    AppUtil.showToast(activity, activity.getString(R.string.please_check_your_internet_connection))
                }
            }

            else -> {
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            }
        }
    }
}
