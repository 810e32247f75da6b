/*
 * Helpers for the ad layer: gating checks (premium flag, validated network, config switch),
 * string-or-resource ad ids, logging, and UI for ads such as shimmer placeholders and a pre-ad
 * loading dialog. Loads requested before initialisation are parked in pendingLoaders by
 * registerAdLoadCallback and released by notifyPendingLoads once AdManager2.pendingInit is true,
 * so both depend on that flag being set before the drain starts. The loading dialog ties together
 * a dialog, a timed ValueAnimator and a lifecycle observer, which share their holders through Ref
 * objects.
 */
package app.ads2

import android.animation.ValueAnimator
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import androidx.core.animation.doOnEnd
import app.ui.animation.AnimationUpdateDispatcher
import androidx.core.view.allViews
import androidx.lifecycle.Observer
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.hm.admanagerx.AdConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import java.util.concurrent.ConcurrentHashMap

/**
 * True when any one reason blocks an ad: premium user, no validated internet, or the placement's
 * isAdShow switched off; isPremium is checked first and short-circuits the network lookup.
 */
fun Application.shouldSkipAd(adConfig: AdConfig): Boolean {
    return isPremium() || !hasUsableNetwork() || !adConfig.isAdShow
}


/**
 * Queued loaders keyed by placement name; a second registration for the same name before the drain
 * replaces the first, which is then never notified.
 */
private val pendingLoaders: ConcurrentHashMap<String, MutableLiveData<Any?>> =
    ConcurrentHashMap()

/**
 * Notifies [onAdLoadFunBlock] once ad initialisation has completed; if it
 * already has, the notification is sent immediately.
 *
 * @param adConfigManager  the ad placement being loaded
 * @param onAdLoadFunBlock live data that receives the notification
 */
fun registerAdLoadCallback(adConfigManager: AdPlacement, onAdLoadFunBlock: MutableLiveData<Any?>) {

    // Fast path - already initialised, run immediately
    if (AdManager2.pendingInit) {
        // setValue must run on the main thread, so this function must be called from it; observers
        // run as soon as their owner is active.
        onAdLoadFunBlock.value = Unit
        return
    }

    // Slow path - init still running, enqueue until it completes
    pendingLoaders[adConfigManager.name] = onAdLoadFunBlock
}

fun FrameLayout?.bindBannerLifecycle(lifecycleOwner: LifecycleOwner) {
    // The observer needs a reference to itself, which cannot exist before it is constructed, so it
    // gets this holder and the element is filled in right after.
    val configRef = Ref.ObjectRef<ViewCleanupObserver?>()
    val observer =ViewCleanupObserver(this,configRef,lifecycleOwner)
    configRef.element = observer
    lifecycleOwner.lifecycle.removeObserver(observer)
    lifecycleOwner.lifecycle.addObserver(observer)
}


/**
 * An Int is treated as a string resource id (getString throws if no such resource exists), a
 * String is used as is, and any other type gives an empty id.
 */
fun Context.resolveAdId(adId: Any): String = when (adId) {
    is Int -> getString(adId)
    is String -> adId
    else -> ""
}

fun Context.hasUsableNetwork(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // No active network, or no capabilities for it, counts as offline.
    val active = cm.activeNetwork ?: return false
    // Example: Wi-Fi joined but held at a sign-in portal has INTERNET but not VALIDATED, so the
    // result below is false.
    val cap = cm.getNetworkCapabilities(active) ?: return false

    // At least one Internet‑capable transport?
    val hasInternetTransport = cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
        cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
        cap.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
        cap.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)

    // Must be validated + have NET_CAPABILITY_INTERNET
    return hasInternetTransport &&
        cap.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
        cap.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}

/* ------------------------------------------------------------------ */
/*  Premium                                                           */
/* ------------------------------------------------------------------ */

fun Context.isPremium():Boolean{
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

    // A missing key reads as false, so users count as non-premium until the flag is written.
    return prefs.getBoolean("is_premium", false)
}

/**
 * The observer is bound to this owner: the listener runs only while the owner is at least started,
 * gets the latest value when it becomes active again, and is removed when the owner is destroyed.
 */
fun LifecycleOwner.toLiveData(listener: (Any?) -> Any?): MutableLiveData<Any?> {
    val liveData = MutableLiveData<Any?>()

    liveData.observe(this, Observer { value ->
        listener.invoke(value)
    })

    return liveData
}

/* ------------------------------------------------------------------ */
/*  Initialisation                                                    */
/* ------------------------------------------------------------------ */

/**
 * Notifies the loaders that were queued before initialisation completed,
 * then clears the queue.
 */
 suspend fun notifyPendingLoads() {
     // readyFlagCoroutine sets pendingInit before calling this, so later registrations take the
     // fast path instead of joining the map.
     for ((_, liveData) in pendingLoaders) {
         // Loaders whose owner is not active still get the value, delivered once it is active again.
         if (liveData.hasActiveObservers()) {
             // Setting this value will run all active observers immediately
             liveData.value = Unit
             // Allow a brief pause between each execution
             delay(2_500L)
         } else {
             liveData.value = Unit
         }
     }
     // Cleared only after the loop, so every entry present during the drain was given a value
     // once.
     pendingLoaders.clear()
}

/**
 * This extension and logError(s, tag) would both compile to a static method taking two Strings, so
 * the JVM name is changed to avoid the clash.
 */
@JvmName("logErrorTo")
fun String.logError(tag: String) = logError(this, tag)

/**
 * Returns Log.e's result, the number of bytes written.
 */
fun logError(s: String, tag: String): Int {
    return Log.e(tag, s)
}

/**
 * Debug messages go out at error level under the fixed tag "-->".
 */
fun logDebug(s: String) {
    logError(s, "-->")
}

fun Context.logAnalyticsEvent(
    eventName: String,
) {
    val bundle = Bundle().apply {
    }
}

fun Application.showShimmerPlaceholder(
    containerLayout: FrameLayout,
    @LayoutRes layoutRes: Int
) {
    containerLayout.removeAllViews()

    val inflater = LayoutInflater.from(this)
    // Inflated without a parent, so layout_ attributes on the layout's root are not applied.
    val loadedView = inflater.inflate(layoutRes, null, false)

    loadedView?.let { view ->
        // Grey out leaf views, media views and constraint layouts, and clear images
        view.allViews.forEach { child ->
            when {
                child is MediaView -> child.setBackgroundColor(Color.GRAY)
                child is ConstraintLayout -> child.setBackgroundColor(Color.GRAY)
                // allViews includes the root itself. Leaf views turn grey; ViewGroups keep their
                // background except ConstraintLayout and MediaView, which is a ViewGroup and so
                // needs its own case. ImageViews are leaves, so they turn grey and also lose their
                // drawable.
                child !is ViewGroup -> child.setBackgroundColor(Color.GRAY)
            }
            if (child is ImageView) child.setImageDrawable(null)
        }

        val shimmerContainer = ShimmerFrameLayout(this).apply {
            addView(view)
            setShimmer(
                Shimmer.ColorHighlightBuilder()
                    .setBaseColor(Color.GRAY)
                    .setHighlightColor(Color.WHITE)
                    .build()
            )
            // stopShimmer followed by showShimmer(false) leaves the shimmer not animating.
            stopShimmer()
            showShimmer(false)
        }

        containerLayout.addView(shimmerContainer)
    }
}

fun AdConfig.showLoadingDialog(
    isFullScreenAd: Boolean,
    activity:  AppCompatActivity,
    @LayoutRes loadingDialogLayout: Int,
    onDone: () -> Unit,
    dialogListener: ((Boolean) -> Unit)?
): Dialog? {
    // Shown only for full-screen ads with isShowLoadingBeforeAd set and a live activity; otherwise
    // onDone runs at once and null is returned, so callers must read null as already done.
    val shouldShow : Boolean= this.isShowLoadingBeforeAd && isFullScreenAd && !activity.isFinishing && !activity.isDestroyed
    if (!shouldShow) {
        onDone.invoke()
        return null
    }
    // Ref holders let the observer built below reach the animator and dialog, which are assigned
    // after it exists.
    var loadingAnimator = Ref.ObjectRef<ContentHolder?>()
    var   loadingDialog = Ref.ObjectRef<Dialog?>()
    // ---------- create & show dialog ----------
    loadingDialog.element = Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Not cancelable, so the user cannot close it before the animator ends.
        setCancelable(false)
        setContentView(loadingDialogLayout)
        setOnShowListener(DialogShowListener(dialogListener, 0))
        // DismissHandler's kind 0 (that file stays out of the build): dismissed gives false.
        setOnDismissListener { dialogListener?.invoke(false) }
        show()
    }

    // Reached only on the dialog path, after show().
    AdPrefs.setAdShowing(activity, true)

    // ---------- loading animation ----------


    val coroutineScope = AnimatorLifecycleObserver(loadingAnimator,activity,loadingDialog)

    activity.lifecycle.removeObserver(coroutineScope)

    val animatorHolder = ContentHolder()
    animatorHolder.updateCallback = null
    animatorHolder.endCallback = LoadingFinishedListener(onDone,activity,coroutineScope)
    // Runs from 0 to the loading time over that same time, so each value is about the elapsed
    // milliseconds; e.g. 1500 gives 0 to 1500 over 1.5 s.
    val animator = ValueAnimator.ofInt(0, beforeAdLoadingTimeInMs.toInt())
    animator.setDuration(beforeAdLoadingTimeInMs)
    animator.addUpdateListener(AnimationUpdateDispatcher(animatorHolder, 3))
    // At the end, the holder's end callback runs; it was set above with onDone.
    animator.doOnEnd { animatorHolder.endCallback?.invoke() }
    animatorHolder.animator = animator
    animator.start()
    // Published after start(), so the observer's loadingAnimator holder stays empty until this
    // point.
    loadingAnimator.element = animatorHolder

    activity.lifecycle.addObserver(coroutineScope)

    // Returns the shown dialog so the caller can dismiss it.
    return loadingDialog.element
}
