/*
 * Robolectric tests of the premium screen, first with the default billing client and then with
 * PaidStore shadowing the billing builder. open checks that a tap started PremiumActivity and
 * brings it up, networkComesUp fires the network callbacks the screen registered, and summary
 * joins the Continue text and the plan info into one string to compare. The first test walks every
 * entry, every plan, both refusals of Continue and both ways close leaves. The second follows a
 * paid purchase through acknowledgement to the premium flag and back to Home.
 */
package remote.control.universal.tv.remotecontrol.ui.premium

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import remote.control.universal.tv.remotecontrol.AppStarter
import remote.control.universal.tv.remotecontrol.FreshProcess
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.TinyDB
import remote.control.universal.tv.remotecontrol.utils.isPremium
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    @get:Rule
    val process = FreshProcess()

    /** Opens the screen a tap started, and lets it show its plans and its close button. */
    private fun open(intent: Intent?): PremiumActivity {
        // A null intent, or one for another screen, fails here because the class name is then null
        // or different.
        assertEquals(PremiumActivity::class.java.name, intent?.component?.className)
        // setup() runs create, start and resume and makes the activity visible, so its views are
        // laid out and can take taps.
        val premium = Robolectric.buildActivity(PremiumActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        return premium
    }

    private fun networkComesUp(premium: PremiumActivity) {
        val manager = premium.getSystemService(ConnectivityManager::class.java)
        // Calls onAvailable on every callback registered with the ConnectivityManager, then idles
        // the looper so work those callbacks posted runs before the next assertion.
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork) }
        ShadowLooper.idleMainLooper()
    }

    /**
     * Read after each plan tap; with the paid store, Monthly gives "Continue | $4 Monthly, renews
     * automatically at $4 Monthly until cancelled.".
     */
    private fun summary(premium: PremiumActivity) =
        premium.binding.tvContinue.text.toString() + " | " + premium.binding.subscriptionInfo.tvInfo.text

    @Test
    fun opensFromEachEntryAndWithBillingUnpaidContinueOnlySaysSo() {
        val main = AppStarter.startToHome()
        // The three entries (the info icon, the premium card in Settings, the pro badge on Home)
        // must each start PremiumActivity; open asserts this on the next started intent.
        AppStarter.tap(main.findViewById(R.id.infoIV))
        open(shadowOf(main).nextStartedActivity)
        AppStarter.tap(main.findViewById(R.id.setting_tab))
        AppStarter.tap(main.findViewById(R.id.cvPremium))
        open(shadowOf(main).nextStartedActivity)
        AppStarter.tap(main.findViewById(R.id.home_tab))
        AppStarter.tap(main.findViewById(R.id.proCL))
        val premium = open(shadowOf(main).nextStartedActivity)

        // Monthly is chosen at the start; each plan writes its own Continue text and summary.
        assertTrue(premium.binding.monthlyPlan.isActivated)
        // With the default client no prices arrive, so the plan texts carry placeholders where
        // prices go; the yearly text still leads with the free trial.
        val texts = listOf(premium.binding.btnLifetime, premium.binding.btnYearly, premium.binding.btnMonthly)
            .map { AppStarter.tap(it); summary(premium) }
        assertEquals(listOf(
            "Continue | One-time payment of null Lifetime, no renewal.",
            "Continue | Free trial first, then -- Yearly; renews automatically at -- Yearly until cancelled.",
            "Continue | -- Monthly, renews automatically at -- Monthly until cancelled.",
        ), texts)

        // No network callback has fired yet, so Continue stops at the connection check; once the
        // network is up it gets past that check and stops because the default client is not ready.
        AppStarter.tap(premium.binding.btnContinue)
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast())
        networkComesUp(premium)
        AppStarter.tap(premium.binding.btnContinue)
        assertEquals("Google Play billing is not ready. Please try again later.", ShadowToast.getTextOfLatestToast())

        // Closing leaves the user unpaid, and main still shows its pro badge.
        AppStarter.tap(premium.binding.ivClose)
        assertTrue(premium.isFinishing)
        assertFalse(main.isPremium())
        assertTrue(main.findViewById<View>(R.id.proCL).isShown)

        // Opened from the splash, which has finished, close goes on to the main screen.
        val fromSplash = open(Intent(main, PremiumActivity::class.java).putExtra("premium_src", "src_splash"))
        AppStarter.tap(fromSplash.binding.ivClose)
        assertEquals(MainActivity::class.java.name, shadowOf(fromSplash).nextStartedActivity?.component?.className)
    }

    @Test
    @Config(shadows = [PaidStore.Install::class])
    fun aPaidPurchaseIsAcknowledgedSetsPremiumAndHidesTheProBadge() {
        // Set before launching, because the strings asserted below are in English.
        TinyDB.getInstance(AppStarter.context).putLanguage("en")
        AppStarter.setWifi(true)
        val main = AppStarter.awaitMain(AppStarter.launchSplash().get())
        AppStarter.tap(main.get().findViewById(R.id.proCL))
        val premium = open(shadowOf(main.get()).nextStartedActivity)
        // Main is paused and stopped while the premium screen is in front; it is resumed only
        // after the purchase, so Home's return shows how it reacts to the new premium state.
        main.pause().stop()
        // From here on the store's prices are in place: the three price views carry the formatted
        // prices of the three products.
        networkComesUp(premium)

        // The store's prices land in their plans; the yearly plan's free first phase is its trial.
        assertEquals(listOf("$19.99", "$4", "$29.99"), listOf(premium.binding.tvLifetimePrice,
            premium.binding.tvMonthlyPrice, premium.binding.tvYearlyPrice).map { it.text.toString() })
        AppStarter.tap(premium.binding.btnYearly)
        assertEquals("Start 3-day free trial | Free trial first, then \$29.99 Yearly; renews automatically at \$29.99 Yearly until cancelled.", summary(premium))
        AppStarter.tap(premium.binding.btnMonthly)
        assertEquals("Continue | \$4 Monthly, renews automatically at \$4 Monthly until cancelled.", summary(premium))

        // Monthly is the chosen plan. PaidStore buys monthly anyway and hands the purchase back at
        // once, and the app acknowledges its token, marks the user premium and finishes with
        // RESULT_OK, all before the tap returns.
        AppStarter.tap(premium.binding.btnContinue)
        assertEquals(listOf("t-monthly"), PaidStore.acknowledged)
        assertTrue(premium.isPremium())
        assertTrue(premium.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(premium).resultCode)

        // Home is brought back, then the looper is idled so both the pro badge and the ad layout
        // reflect the premium state.
        main.start().resume()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, main.get().findViewById<View>(R.id.proCL).visibility)
        assertEquals(View.GONE, main.get().findViewById<View>(R.id.flAdLayout).visibility)
    }
}
