/*
 * Gathers app-wide helpers: boolean flags and tap counters persisted through TinyDB under private
 * key constants, click throttling that rests on one shared global timestamp, visibility shortcuts,
 * window edge-to-edge setup, and loading of a collapsible adaptive banner. Each getter and setter
 * pair uses the same key, so a value one screen stores is what the paired getter later reads. The
 * throttle helpers share mLastClickTime, so an accepted tap through either one delays the next tap
 * through the other. The banner loader sizes its ad with getAdaptiveAdSize and attaches it to the
 * container only once it has loaded.
 */
package remote.control.universal.tv.remotecontrol.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

import app.ads2.logError

private const val IS_OUTSIDE = "is_outside"

fun Context.setOutside(isOutside: Boolean) {
    TinyDB.getInstance(this).putBoolean(IS_OUTSIDE, isOutside)
}

/**
 * Defaults to false until setOutside has stored a value.
 */
fun Context.isOutside(): Boolean {
    return TinyDB.getInstance(this).getBoolean(IS_OUTSIDE, false)
}

fun Context.setConsentTakenOnce(isConsentTakenOnce: Boolean) {
    TinyDB.getInstance(this).putBoolean(IS_CONSENT_TAKEN_ONCE_IN_SESSION, isConsentTakenOnce)
}

/**
 * Top-level constants may follow their first use in Kotlin, so setConsentTakenOnce above can
 * already refer to this key.
 */
private const val IS_CONSENT_TAKEN_ONCE_IN_SESSION = "is_consent_taken_once_in_session"

fun Context.isConsentTakenOnce(): Boolean {
    return TinyDB.getInstance(this).getBoolean(IS_CONSENT_TAKEN_ONCE_IN_SESSION)
}

private const val IS_INTER_OPEN = "is_inter_open"
/**
 * Stamp of the last accepted tap in elapsedRealtime milliseconds; starting at zero lets the first
 * tap through once the device has been up longer than the threshold.
 */
var mLastClickTime = 0L
var CLICK_TIME = 500

/**
 * Only an accepted tap moves the stamp, so rejected taps do not extend the window: with the stamp
 * at 1000 and CLICK_TIME 500, a tap at 1400 gives 400 and is refused, while one at 1600 gives 600
 * and passes.
 */
fun canClick(): Boolean {
    return if (SystemClock.elapsedRealtime() - mLastClickTime > CLICK_TIME) {
        mLastClickTime = SystemClock.elapsedRealtime()
        true
    } else false
}

var LONG_CLICK_TIME = 1000

/**
 * Shares mLastClickTime with canClick but waits LONG_CLICK_TIME, 1000 ms by default, before
 * accepting again.
 */
fun canLongClick(): Boolean {
    return if (SystemClock.elapsedRealtime() - mLastClickTime > LONG_CLICK_TIME) {
        mLastClickTime = SystemClock.elapsedRealtime()
        true
    } else false
}

fun View.setOnSafeClickListener(onClick: () -> Unit) {
    setOnClickListener {
        if (canClick()) {
            onClick()
        }
    }
}

/**
 * Registers an ordinary click listener, throttled by the longer window of canLongClick.
 */
fun View.setOnLongSafeClickListener(onClick: () -> Unit) {
    setOnClickListener {
        if (canLongClick()) {
            onClick()
        }
    }
}


/**
 * Requests dark status-bar icons on API 30 and above, and on releases newer than API 34 pads
 * mainView by the insets the listener receives; returning CONSUMED stops those insets from
 * reaching child views, so they are not padded twice.
 */
@Suppress("DEPRECATION")
fun Activity.edgeToEdge(mainView: ConstraintLayout) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // API 30
        val controller = window.insetsController
        if (controller != null) {
            controller.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }
    }
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // API 34
        ViewCompat.setOnApplyWindowInsetsListener(mainView) { v: View, windowInsets: WindowInsetsCompat ->
            // system bars, IME and display cutout
            val systemBars = windowInsets.getInsets(143)
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }
}

// Ignores further clicks until the view is made clickable again 500 ms later
fun View.singleClick(onClick: () -> Unit) {
    this.setOnClickListener { handleSingleClick(this, onClick, it) }
}

/**
 * The view's own isClickable flag serves as the lock: it is cleared before onClick runs and set
 * back by a main-looper post 500 ms later, so taps arriving in between fall through the if.
 */
fun handleSingleClick(view: View, onClick: () -> Unit, clicked: View) {
    with(view) {
        if (isClickable) {
            isClickable = false
            onClick()
            Handler(Looper.getMainLooper()).postDelayed(
                { isClickable = true },
                500
            )
        }
    }
}


fun Context.isFirstLaunch(): Boolean {
    return TinyDB.getInstance(this).getBoolean(IS_FIRST_LAUNCH, true)
}

fun Context.setFirstLaunch(isFirstLaunch: Boolean) {
    TinyDB.getInstance(this).putBoolean(IS_FIRST_LAUNCH, isFirstLaunch)
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

/**
 * Reads one digit at index 1 and a unit letter at index 2, as in a period string like P3D: P3D
 * gives 3, P2W gives 14, P12D gives 0 because the unit read is 2, and strings too short or with no
 * digit there hit the catch and give 0.
 */
fun String.getDaysFromTrialPeriod(): Int {
    return try {
        val digit = this.substring(1, 2).toInt()
        when (this.substring(2, 3)) {
            "D" -> digit
            "W" -> digit * 7
            else -> 0
        }
    } catch (e: Exception) {
        0
    }
}


fun Context.isPremium(): Boolean {
    return TinyDB.getInstance(this).getBoolean(IS_PREMIUM)
}

fun Context.setPremium(isPremium: Boolean) {
    TinyDB.getInstance(this).putBoolean(IS_PREMIUM, isPremium)
}

/**
 * Defaults to true, so the app-open ad may show until a setter stores false.
 */
fun Context.getCanShowAoA(): Boolean {
    return TinyDB.getInstance(this).getBoolean(CAN_SHOW_AOA, true)
}

fun Context.setCanShowAoA(canShowAoA: Boolean) {
    TinyDB.getInstance(this).putBoolean(CAN_SHOW_AOA, canShowAoA)
}

@JvmName("setCanShowAoAFor")
fun setCanShowAoA(context: Context, canShowAoA: Boolean) = context.setCanShowAoA(canShowAoA)

fun Context.isAOAOpen(): Boolean {
    return TinyDB(this).getBoolean(IS_AOA_OPEN)
}

fun Context.setAOAOpen(isAOAOpen: Boolean) {
    TinyDB(this).putBoolean(IS_AOA_OPEN, isAOAOpen)
}


/**
 * Unlike the ConstraintLayout overload, this one also sets bar colors, which default to 0 and so
 * to fully transparent, and lays content out behind the navigation bar; the insets listener is
 * added on API 34 and above.
 */
fun Activity.edgeToEdge(mainView: View, statusBarColor: Int = 0, navBarColor: Int = 0) {
    window.statusBarColor = statusBarColor
    window.navigationBarColor = navBarColor

    window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // API 30
        val controller = window.insetsController
        if (controller != null) {
            controller.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // API 34
        ViewCompat.setOnApplyWindowInsetsListener(mainView) { v: View, windowInsets: WindowInsetsCompat ->
            // system bars, IME and display cutout
            val systemBars = windowInsets.getInsets(143)
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }
}

/**
 * Builds a fresh AdView per call, asks AdMob for a bottom-anchored collapsible banner and AppLovin
 * for muted audio, and loads it; the container is filled only in onAdLoaded, so a failed load just
 * logs under invokedFrom and leaves the container as it was.
 */
fun Context.loadCollapsibleBanner(
    adContainer: FrameLayout,
    collapsibleAdUnitID: String,
    invokedFrom: String
) {
    val mAdView = AdView(this)
    mAdView.adSize = getAdaptiveAdSize(adContainer)
    mAdView.adUnitId = collapsibleAdUnitID
    val googleExtras = Bundle()
    googleExtras.putString("collapsible", "bottom")
    val applovinExtras = AppLovinExtras.Builder()
        .setMuteAudio(true)
        .build()

    val adRequest = AdRequest.Builder()
        .addNetworkExtrasBundle(AdMobAdapter::class.java, googleExtras)
        .addNetworkExtrasBundle(ApplovinAdapter::class.java, applovinExtras)
        .build()

    mAdView.loadAd(adRequest)
    mAdView.adListener = object : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            logError("$invokedFrom onAdFailedToLoad LoadAdError=${adError.message}", "BannerAdsLoaderX")
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            logError("$invokedFrom onAdLoaded", "BannerAdsLoaderX")
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Clears any earlier banner and detaches this AdView from a former parent, since
            // addView throws if the child already has one.
            adContainer.removeAllViews()
            (mAdView.parent as? ViewGroup)?.removeView(mAdView)
            adContainer.addView(mAdView, params)
            adContainer.visibility = View.VISIBLE

        }
    }

}

/**
 * Uses the container's width, falling back to the screen width when the container has not been
 * laid out yet and reports 0; for example 1080 px at density 2.75 gives 392 dp after truncation.
 */
private fun getAdaptiveAdSize(context: ViewGroup): AdSize {
    val display = Resources.getSystem().displayMetrics
    val density = display.density

    var adWidthPixels = context.width.toFloat()
    if (adWidthPixels == 0f) {
        adWidthPixels = display.widthPixels.toFloat()
    }
    val dpAdWidth = (adWidthPixels / density).toInt()
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context.context, dpAdWidth)
}

fun Context.isRatedBefore(): Boolean {
    return TinyDB.getInstance(this).getBoolean(IS_RATED_BEFORE)
}

fun Context.setRatedBefore(isRatedBefore: Boolean) {
    TinyDB.getInstance(this).putBoolean(IS_RATED_BEFORE, isRatedBefore)
}

fun Context.setRatingShownOnceInSession(isRatingShownOnceInSession: Boolean) {
    TinyDB.getInstance(this).putBoolean(RATING_SHOWN_ONCE_IN_SESSION, isRatingShownOnceInSession)
}

private const val IS_RATED_BEFORE = "is_rated_before"
private const val CAN_SHOW_AOA = "can_show_aoa"

private const val RATING_SHOWN_ONCE_IN_SESSION = "rating_shown_once_in_session"

private const val IS_FIRST_LAUNCH = "is_first_launch"

private const val IS_PREMIUM = "is_premium"

private const val IS_AOA_OPEN = "is_aoa_open"

fun Context.isInterOpen(): Boolean {
    return TinyDB(this).getBoolean(IS_INTER_OPEN)
}

fun Context.setInterOpen(isInterOpen: Boolean) {
    TinyDB(this).putBoolean(IS_INTER_OPEN, isInterOpen)
}

fun Context.getRatingShownOnceInSession(): Boolean {
    return TinyDB.getInstance(this).getBoolean(RATING_SHOWN_ONCE_IN_SESSION, false)
}

/**
 * Unlike the other counters, this one starts at 1 when nothing is stored; callers read it, update
 * it and write it back through the setter.
 */
fun Context.getCurrentTapCount(): Int {
    return TinyDB.getInstance(this).getInt("mon_bottom_nav_inter_count", 1)
}

fun Context.setCurrentTapCount(count: Int) {
    TinyDB.getInstance(this).putInt("mon_bottom_nav_inter_count", count)
}

fun Context.getCurrentBrandClickCount(): Int {
    return TinyDB.getInstance(this).getInt("mon_brand_press_inter_count")
}

fun Context.setCurrentBrandClickCount(count: Int) {
    TinyDB.getInstance(this).putInt("mon_brand_press_inter_count", count)
}

fun Context.getCurrentRemoteAddCount(): Int {
    return TinyDB.getInstance(this).getInt("mon_select_devices_bp_inter_count")
}

fun Context.setCurrentRemoteAddCount(count: Int) {
    TinyDB.getInstance(this).putInt("mon_select_devices_bp_inter_count", count)
}

fun Context.getCurrentSearchBackClickCount(): Int {
    return TinyDB.getInstance(this).getInt("mon_remote_bp_inter_count")
}

fun Context.setCurrentSearchBackClickCount(count: Int) {
    TinyDB.getInstance(this).putInt("mon_remote_bp_inter_count", count)
}

fun Context.getCurrentBrandSessionCount(): Int {
    return TinyDB.getInstance(this).getInt("brand_inter_session_count")
}

fun Context.setCurrentBrandSessionCount(count: Int) {
    TinyDB.getInstance(this).putInt("brand_inter_session_count", count)
}

fun Context.getCurrentInterInSessionCount(): Int {
    return TinyDB.getInstance(this).getInt("inter_session_count")
}

fun Context.setCurrentInterInSessionCount(count: Int) {
    TinyDB.getInstance(this).putInt("inter_session_count", count)
}
