package callbacks

import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.premium.PremiumActivity

/**
 * Runnable that keeps a plan's free-trial length in days for the Continue label: built as
 * (activity, days) for the yearly plan, as (days, activity) for the monthly one. If that plan is
 * already selected, the label is rewritten at once.
 */
class TrialUpdateTask private constructor(
    private val activity: PremiumActivity,
    private val days: Int,
    private val yearly: Boolean
) : Runnable {
    constructor(activity: PremiumActivity, days: Int) : this(activity, days, true)
    constructor(days: Int, activity: PremiumActivity) : this(activity, days, false)

    override fun run() {
        // The monthly trial is kept in yearlyPlanId, which the monthly click handler reads.
        if (yearly) activity.yearlyTrialText = "$days" else activity.yearlyPlanId = "$days"
        if (activity.planIndex == if (yearly) 2 else 1) {
            activity.binding.tvContinue.text = activity.getString(R.string.start_trial, "$days")
        }
    }
}
