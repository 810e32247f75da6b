/*
 * Runs one premium-screen UI step chosen by action, built to be posted with runOnUiThread. The
 * steps are: show the reveal view, play the zoom animation, select the monthly plan, or finish
 * after a purchase. ActionListener posts action 4 after a purchase acknowledgement. Any value
 * other than 0 to 3, negatives included, takes the success branch.
 */
package app.premium.callbacks

import android.app.Activity
import android.content.Intent
import android.view.View
import remote.control.universal.tv.remotecontrol.RemoteApp
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.premium.PremiumActivity
import remote.control.universal.tv.remotecontrol.utils.AnimationUtil
import remote.control.universal.tv.remotecontrol.utils.debugLog
import remote.control.universal.tv.remotecontrol.utils.setPremium

class PremiumUiTask(private val activity: PremiumActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                activity.binding.revealView.visibility = View.VISIBLE
            }

            1 -> {
                AnimationUtil.zoomInOut(activity, activity.binding.zoomView)
            }

            // Posts the monthly plan selection to the UI thread
            2 -> {
                // runOnUiThread runs the task at once when already on the main thread, otherwise
                // it posts it, so action 2 can be used from any thread.
                activity.runOnUiThread(PremiumUiTask(activity, 3))
            }

            3 -> {
                // performClick fires whatever click listener btnMonthly has, as though the user
                // had tapped it.
                activity.binding.btnMonthly.performClick()
            }

            else -> {
                // Success
                debugLog("Premium => After Purchase Success")
                // After premium is stored, the three LiveData objects get null as a bare signal
                // for their observers to refresh.
                activity.setPremium(true)
                RemoteApp.premiumLiveData.postValue(null)
                RemoteApp.premiumStatusLiveData.postValue(null)
                RemoteApp.premiumRefreshLiveData.postValue(null)
                // A missing intent or extra defaults to "src_remote". Only "src_splash" opens
                // MainActivity; every other source returns RESULT_OK to the caller.
                val source = activity.intent?.getStringExtra("premium_src") ?: "src_remote"
                if (source == "src_splash") {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                } else {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    }
}
