/*
 * Drives the 30-second device-search countdown for the search fragment, ticking every second. Each
 * tick marks the timer running and stores the elapsed milliseconds in the fragment's retryCount.
 * Once more than 29 seconds have passed, searchStarted is cleared. If no device was found by then,
 * the searching views are also hidden, discovery is stopped and a no-device error dialog is shown
 * that cannot be cancelled. onFinish only resets retryCount to 0.
 */
package ui.smartsearch

import android.util.Log
import android.view.View
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.smartSearch.SmartSearchFragment
import remote.control.universal.tv.remotecontrol.utils.CountDownTimerPauseAble
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.errorDialog
import remote.control.universal.tv.remotecontrol.utils.logEvent

class SearchTimer(val fragment: SmartSearchFragment) :
    CountDownTimerPauseAble(30000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        fragment.timerRunning = true
        // Elapsed time: 21000 ms left gives 9000. The last tick comes before the full 30000, so
        // the check uses 29000: 800 ms left gives 29200, which passes, while 1000 ms left gives
        // 29000, which does not.
        fragment.retryCount = (30000 - millisUntilFinished).toInt()
        Log.e(
            "SmartSearchFragment",
            "onTick: " + fragment.retryCount
        )
        if (fragment.retryCount > 29000) {
            // Without a host activity nothing happens, not even clearing searchStarted.
            val context = fragment.activity
            if (context != null) {
                // Cleared even when devices were found, which lets the start action (caseId 0 in
                // SmartSearchFragmentCallback) begin a new search.
                fragment.searchStarted = false
                // Only an empty list leads to the error dialog; when devices exist, the list stays
                // on screen.
                if (fragment.devices.size == 0) {
                    if (fragment.binding != null) {
                        val binding = fragment.binding!!
                        if (binding.animationView != null) {
                            val animationView = binding.animationView
                            if (animationView != null) {
                                animationView.setVisibility(View.GONE)
                            }
                        }
                    }
                    if (fragment.binding != null) {
                        val binding2 = fragment.binding!!
                        if (binding2.rootLayout != null) {
                            val rootLayout = binding2.rootLayout
                            if (rootLayout != null) {
                                rootLayout.setVisibility(View.GONE)
                            }
                        }
                    }
                    // Discovery is stopped before the dialog is built.
                    fragment.stopDiscovery()
                    fragment.dialog = context.errorDialog(
                        context.getString(R.string.oops),
                        context.getString(R.string.no_device_found),
                        RetrySearchAction(
                            10,
                            context, fragment
                        ),
                        LoadCountState(
                            4
                        )
                    )
                    val dialog = fragment.dialog
                    // The dialog is shown only while the fragment is still attached; otherwise it
                    // is stored on the fragment but not shown.
                    if (dialog != null && fragment.activity != null && fragment.isAdded) {
                        val hostActivity = fragment.activity
                        if (hostActivity != null) {
                            if (fragment.brandName == "ROKU") {
                                hostActivity.logEvent(
                                    FirebaseEventEnum.ROKU_NO_DEVICE_DIALOG_SHOWN
                                        .key
                                )
                            } else {
                                hostActivity.logEvent(
                                    FirebaseEventEnum.SMART_TV_NO_DEVICE_DIALOG_SHOWN
                                        .key
                                )
                            }
                        }
                        // Neither back nor an outside touch dismisses it, so the user must use the
                        // dialog's own actions.
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.show()
                    }
                }
            }
        }
    }

    /**
     * timerRunning is not cleared here; only retryCount goes back to 0.
     */
    override fun onFinish() {
        fragment.retryCount = 0
    }
}
