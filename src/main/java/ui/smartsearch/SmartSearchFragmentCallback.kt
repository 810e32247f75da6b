/*
 * Gathers the search screen's start, pause and exit actions in one callable chosen by caseId. Case
 * 0 starts a search when none is running or the timer is paused. Case 1 stops and destroys the
 * discovery manager and pauses the timer. Case 2 stops searching and pops back to the container
 * screen. Case 3 handles back press and may show a Roku interstitial first, and every other value
 * stops searching and navigates up.
 */
package ui.smartsearch

import androidx.navigation.fragment.findNavController
import com.connectsdk.discovery.DiscoveryManager
import app.ads2.AdManager2
import app.ads2.AdPlacement
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.smartSearch.SmartSearchFragment

class SmartSearchFragmentCallback(val fragment: SmartSearchFragment, val caseId: Int) :
    () -> Unit {
    override operator fun invoke() {
        when (this.caseId) {
            0 -> {
                // This covers both the first start and a resume after a pause; an active, unpaused
                // search is not restarted.
                if (fragment.activity != null && (!fragment.searchStarted || fragment.countDownTimer?.isPaused == true)) {
                    fragment.startSearch()
                }
            }

            1 -> {
                if (fragment.activity != null && fragment.searchStarted) {
                    val timer = fragment.countDownTimer
                    // Only a running, unpaused timer leads to stopping discovery, so repeated
                    // calls do nothing while it is paused.
                    if (timer != null && !timer.isPaused) {
                        try {
                            DiscoveryManager.getInstance().stop()
                            // The manager singleton is destroyed, not just stopped; an exception
                            // here skips the pause and is only printed.
                            DiscoveryManager.destroy()
                            if (fragment.searchStarted) {
                                fragment.countDownTimer?.pause()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            2 -> {
                if (fragment.isAdded) {
                    fragment.stopSearching()
                    // With inclusive false, the container destination itself stays on the back
                    // stack.
                    fragment.findNavController().popBackStack(R.id.containerFragment, false)
                }
            }

            3 -> {
                // The ad is tried only for ROKU when showAdOnBackPress is set; both follow-up
                // callbacks (4 and 5) stop searching and navigate up, so the screen is left
                // whichever one the ad manager calls.
                if (fragment.showAdOnBackPress && fragment.brandName == "ROKU") {
                    AdManager2.showInterstitial(
                        AdManager2.instance,
                        fragment.activity as MainActivity,
                        AdPlacement.INTER_AD_ROKU,
                        SmartSearchFragmentCallback(
                            fragment,
                            4
                        ),
                        LoadCountState(3),
                        SmartSearchFragmentCallback(
                            fragment,
                            5
                        ), 240
                    )
                } else {
                    fragment.stopSearching()
                    fragment.findNavController().navigateUp()
                }
            }

            // Continuation after the ad flow: the same exit as the branch without an ad.
            4 -> {
                fragment.stopSearching()
                fragment.findNavController().navigateUp()
            }

            else -> {
                fragment.stopSearching()
                fragment.findNavController().navigateUp()
            }
        }
    }
}
