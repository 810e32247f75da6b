/*
 * Stores a formatted price for one product in the activity and shows it in that plan's price view:
 * type 0 is lifetime, 1 is yearly, and any other value is monthly. Each type writes the field that
 * PremiumClickHandler reads for that plan's info line: monthlyPlanId for lifetime,
 * monthlyPriceText for yearly and yearlyPriceText for monthly. The info line is rewritten only if
 * that plan is the one currently selected, so a late price still reaches it.
 */
package app.premium.callbacks

import android.widget.TextView
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.premium.PremiumActivity
import remote.control.universal.tv.remotecontrol.utils.debugLog

class PriceUpdateTask(private val activity: PremiumActivity, private val formattedPrice: String, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            // Lifetime price loaded
            0 -> {
                // The lifetime price goes into monthlyPlanId, the field PremiumClickHandler action
                // 1 reads for the all_time_purchase text.
                activity.monthlyPlanId = formattedPrice
                debugLog("Premium => Lifetime : $formattedPrice")
                activity.binding.tvLifetimePrice.text = formattedPrice
                // For example, with monthly selected (planIndex 1), a lifetime price changes only
                // tvLifetimePrice and leaves the info line alone.
                if (activity.planIndex == 0) {
                    (activity.binding.subscriptionInfo.tvInfo as TextView).text = activity.getString(R.string.all_time_purchase, "${activity.monthlyPlanId} ${activity.binding.tvLifetimeLabel.text}")
                }
            }

            // Yearly price loaded
            1 -> {
                // The yearly price goes into monthlyPriceText, the field PremiumClickHandler
                // action 3 reads.
                activity.monthlyPriceText = formattedPrice
                activity.binding.tvYearlyPrice.text = formattedPrice
                debugLog("Premium => Yearly Pricing : $formattedPrice")
                // planIndex 2 means yearly is selected, so the seven-day subscription text is
                // rebuilt with the new price.
                if (activity.planIndex == 2) {
                    (activity.binding.subscriptionInfo.tvInfo as TextView).text = activity.getString(R.string.subscription_text_seven_day, "${activity.monthlyPriceText} ${activity.binding.tvYearlyLabel.text}", "${activity.monthlyPriceText} ${activity.binding.tvYearlyLabel.text}")
                }
            }

            // Monthly price loaded
            else -> {
                // The monthly price goes into yearlyPriceText, the field PremiumClickHandler
                // action 2 reads.
                activity.yearlyPriceText = formattedPrice
                debugLog("Premium => Monthly price : $formattedPrice")
                activity.binding.tvMonthlyPrice.text = formattedPrice
                // planIndex 1 means monthly is selected, so the subscription text is rebuilt with
                // the new price.
                if (activity.planIndex == 1) {
                    (activity.binding.subscriptionInfo.tvInfo as TextView).text = activity.getString(R.string.subscription_text, "${activity.yearlyPriceText} ${activity.binding.tvMonthlyLabel.text}", "${activity.yearlyPriceText} ${activity.binding.tvMonthlyLabel.text}")
                }
            }
        }
    }
}
