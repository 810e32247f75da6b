/*
 * Runs the tap handling for one tab index of a ContainerFragment each time it is invoked. Indexes
 * 0 to 2 act on the top bar and the settings page: 0 hides the premium promos, 1 opens the
 * settings page and may scroll it, and 2 opens PremiumActivity. Indexes 3, 4 and any other value
 * switch the view pager to page 0, 1 or 2. Each page switch logs events, raises
 * RemoteApp.bottomBarClickCount, may show a rate prompt or ad, then stores the page in the static
 * ContainerFragment.selectedTab and calls updateTabStates. Because selectedTab is checked first,
 * tapping the tab that is already selected does nothing.
 */
package di

import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import remote.control.universal.tv.remotecontrol.RemoteApp
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.container.ContainerFragment
import remote.control.universal.tv.remotecontrol.ui.premium.PremiumActivity
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.debugLog
import remote.control.universal.tv.remotecontrol.utils.gone
import remote.control.universal.tv.remotecontrol.utils.getCurrentTapCount
import remote.control.universal.tv.remotecontrol.utils.logEvent
import remote.control.universal.tv.remotecontrol.utils.requiredTapCount
import app.settings.SettingsFragment

class ContainerTabAction(
    private val containerFragment: ContainerFragment,
    private val tabIndex: Int
) : () -> Unit {

    override fun invoke() {
        val fragment = containerFragment
        when (tabIndex) {
            0 -> {
                // Without an activity the fragment is detached, so nothing is hidden.
                fragment.activity ?: return
                val binding = fragment.binding ?: return
                binding.topBar.proCL.gone()
                val tab = fragment.tabFragments["Setting"]
                // The settings page is looked up by the "Setting" key, and its binding is only
                // touched once that fragment is added.
                if (tab is SettingsFragment && tab.isAdded) tab.binding?.cvPremium?.gone()
            }

            1 -> {
                fragment.activity?.logEvent(FirebaseEventEnum.HOME_INFO_ICON_PRESS.key)
                fragment.binding?.viewPager?.setCurrentItem(2)
                val tab = fragment.tabFragments["Setting"]
                if (tab is SettingsFragment) {
                    try {
                        // If the anchor view or its layout params are missing, the non-null cast
                        // throws, and the catch below logs the error instead of scrolling.
                        val target = (tab.binding?.anchorView?.layoutParams as ViewGroup.MarginLayoutParams).topMargin
                        val location = Point().apply {
                            // getGlobalVisibleRect writes the view's global offset into this
                            // Point; if the view is off screen, the point stays at 0,0.
                            tab.binding?.anchorView?.getGlobalVisibleRect(Rect(), this)
                        }
                        val rootDecorView =
                            (tab.activity as? MainActivity)?.window?.decorView?.height ?: return
                        // For example, an anchor at y 1500 with a top margin of 100 on a 2000 px
                        // decor view gives 1400, which is above 1000, so the page scrolls to 1400;
                        // at y 900 the result is 800 and no scroll happens.
                        debugLog("Scroll to : ${location.y - target} | ${location.y} | $target | $rootDecorView")
                        // Only scroll when the anchor sits in the lower half of the screen
                        (location.y - target).takeIf { it.toDouble() > rootDecorView * 0.5 }
                            ?.let { tab.binding?.scrollView?.smoothScrollTo(0, it) }
                    } catch (it: Exception) {
                        debugLog("Scroll Issue : ${it.message}")
                    }
                }
            }

            2 -> {
                val activity = fragment.activity ?: return
                activity.logEvent(FirebaseEventEnum.HOME_PREMIUM_PRESS.key)
                val intent = Intent(activity, PremiumActivity::class.java).apply {
                    putExtra("fromHome", true)
                }
                fragment.startActivity(intent)
            }

            3 -> {
                val activity = fragment.activity ?: return
                activity.logEvent(FirebaseEventEnum.NAV_HOME_PRESS.key)
                activity.logEvent(FirebaseEventEnum.HOME_SHOWN.key)

                // A tap that comes less than 600 ms after the last resume, while the tap count is
                // one below requiredTapCount, is dropped before any counting or page change.
                if (activity.getCurrentTapCount() == requiredTapCount - 1 &&
                    System.currentTimeMillis() - (activity as MainActivity).lastResumeTime < 600L
                ) {
                    debugLog("Bottom Tab Clicked within 0.6 seconds of onResume")
                    return
                }

                if (!fragment.isAdded || ContainerFragment.selectedTab == 0) return
                RemoteApp.bottomBarClickCount++
                activity.logEvent(FirebaseEventEnum.BOTTOM_BAR_CLICK.key + "${RemoteApp.bottomBarClickCount}")
                (activity as? MainActivity)?.showRateUsOrAd()

                // Passing false switches the page with no animation, so currentItem is already
                // updated when it is read back below.
                fragment.binding?.viewPager?.setCurrentItem(0, false)

                // The page is read back from the pager; if the binding is gone, 0 is used.
                ContainerFragment.selectedTab =
                    fragment.binding?.viewPager?.currentItem ?: 0
                fragment.updateTabStates()
            }

            4 -> {
                val activity = fragment.activity ?: return
                activity.logEvent(FirebaseEventEnum.NAV_MY_DEVICE_PRESS.key)
                if (!fragment.isAdded || ContainerFragment.selectedTab == 1) return
                RemoteApp.bottomBarClickCount++
                activity.logEvent(FirebaseEventEnum.BOTTOM_BAR_CLICK.key + "${RemoteApp.bottomBarClickCount}")
                (activity as? MainActivity)?.showRateUsOrAd()

                fragment.binding?.viewPager?.setCurrentItem(1, false)
                ContainerFragment.selectedTab =
                    fragment.binding?.viewPager?.currentItem ?: 0
                fragment.updateTabStates()
            }

            else -> {
                // Covers every index other than 0 to 4, including negative ones, and opens the
                // settings page.
                val activity = fragment.activity ?: return
                activity.logEvent(FirebaseEventEnum.NAV_SETTINGS_PRESS.key)
                if (!fragment.isAdded || ContainerFragment.selectedTab == 2) return
                RemoteApp.bottomBarClickCount++
                activity.logEvent(FirebaseEventEnum.BOTTOM_BAR_CLICK.key + "${RemoteApp.bottomBarClickCount}")
                (activity as? MainActivity)?.showRateUsOrAd()

                fragment.binding?.viewPager?.setCurrentItem(2, false)
                val tab = fragment.tabFragments["Setting"]
                if (tab is SettingsFragment) {
                    // Resets the settings page to its top each time it is selected from the bottom
                    // bar.
                    tab.binding?.scrollView?.fullScroll(View.FOCUS_UP)
                }
                ContainerFragment.selectedTab =
                    fragment.binding?.viewPager?.currentItem ?: 0
                fragment.updateTabStates()
            }
        }
    }
}
