/*
 * Shared helpers for the remote app: setting keys and record index constants, checks that tell the
 * type of a ConnectSDK device, parallel language and flag lists, and builders for bottom-sheet
 * dialogs plus the store, mail and browser intents they lead to. Every dialog goes through
 * bottomSheetDialog, and its button handlers are the private functions below, which run the
 * caller's lambda and dismiss the dialog in a fixed order. The rate dialog and its dismiss
 * listener share the global showRating flag, clearing it when the dialog opens and setting it
 * again on dismiss. errorDialog, exitDialog and showNoButtonWorkedDialog return their dialog
 * unshown, so the caller must call show().
 */
package remote.control.universal.tv.remotecontrol.utils

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import com.connectsdk.device.ConnectableDevice
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.databinding.ExitDialogLayoutBinding
import remote.control.universal.tv.remotecontrol.databinding.NoButtonWorkedDialogBinding
import remote.control.universal.tv.remotecontrol.databinding.NoIrDialogBinding
import remote.control.universal.tv.remotecontrol.databinding.RateUsDialogBinding
import remote.control.universal.tv.remotecontrol.utils.ratingbar.BaseRatingBar
import java.util.Locale

const val LANGUAGE_PREF = "remoteLanguage"


const val VIBRATION_PREF = "vibrationLanguage"
const val DARK_MODE_PREF = "darkModeLanguage"
const val SHOW_AD_ON_BACK_PRESS = "showAdOnBackPress"

const val INST_SMART_TV = 1
const val INST_IR_TV = 2
const val INST_AC = 3
const val RESUMED_AT_DELAY = 600L

const val AC_DB_NAME = "AC.db"
const val TV_DB_NAME = "TV.db"
const val AC_TUTORIAL = "AC_TUTORIAL"
const val SMART_TV = "SMART_TV"
const val IR_TV = "IR_TV"
const val IR_AC = "IR_AC"
const val ROKU = "ROKU"


/**
 * Index positions in an AC record, in position order: id 0, model 1, action 2, manufacturer 3,
 * frequency 4, command 5. The declarations are not in that order, so read the values, not the
 * layout.
 */
const val ID_INDEX = 0
const val MODEL_INDEX = 1
const val MANUFACTURER_INDEX = 3
const val FREQUENCY_INDEX = 4
const val COMMAND_INDEX = 5
const val ACTION_INDEX = 2

/**
 * TV records have no frequency slot, so the command moves to 4. Reading a TV record with the AC
 * set would fetch the wrong field.
 */
const val TV_ID_INDEX = 0
const val TV_MODEL_INDEX = 1
const val TV_MANUFACTURER_INDEX = 3
const val TV_COMMAND_INDEX = 4
const val TV_ACTION_INDEX = 2

/**
 * Global flag that rateUsDialog clears when it opens and onRateDialogDismissed sets back on any
 * dismissal.
 */
var showRating = true

var smartSearchBackCalled: (() -> Unit)? = null

var AC_DB_PATH: String = ""
var TV_DB_PATH: String = ""
const val ASSET_DB_PATH = "databases"
const val INSTRUCTIONS_TYPE = "type"


/**
 * Lowercases the device's service-name string with the default locale and looks for a substring; a
 * null device or null names give false through the == true check. The same pattern holds for the
 * checks below, so isAndroidTV is also true for a device that matches "androidtv2" here; test this
 * one first when the two must be told apart.
 */
fun isNewAndroidTV(device: ConnectableDevice?): Boolean {
    return device?.connectedServiceNames?.lowercase(Locale.getDefault())
        ?.contains("androidtv2") == true
}

fun isAndroidTV(device: ConnectableDevice?): Boolean {
    return device?.connectedServiceNames?.lowercase(Locale.getDefault())
        ?.contains("androidtv") == true
}

fun isFireTVDevice(device: ConnectableDevice?): Boolean {
    return device?.connectedServiceNames?.lowercase(Locale.getDefault())
        ?.contains("firetv") == true
}

fun isRoku(device: ConnectableDevice?): Boolean {
    return device?.connectedServiceNames?.lowercase(Locale.getDefault())
        ?.contains("roku") == true
}

fun isVizio(device: ConnectableDevice?): Boolean {
    return device?.connectedServiceNames?.lowercase(Locale.getDefault())
        ?.contains("vizio") == true
}

fun isPhilips(device: ConnectableDevice?): Boolean {
    return device?.connectedServiceNames?.lowercase(Locale.getDefault())
        ?.contains("philips") == true
}

fun isSony(device: ConnectableDevice?): Boolean {
    return device?.connectedServiceNames?.lowercase(Locale.getDefault())
        ?.contains("sony") == true
}

fun isLG(device: ConnectableDevice?): Boolean {
    return device?.connectedServiceNames?.lowercase(Locale.getDefault())
        ?.contains("webos") == true
}

fun isPanasonic(device: ConnectableDevice?): Boolean {
    return device?.connectedServiceNames?.lowercase(Locale.getDefault())
        ?.contains("panasonic") == true
}

/**
 * Unlike the other checks, this uses equality, so it is true only when the whole service-name
 * string is "dlna". A device that lists DLNA alongside another service returns false.
 */
fun isDLNA(device: ConnectableDevice?): Boolean {
    return device?.connectedServiceNames?.lowercase(Locale.getDefault()) == "dlna"
}

/**
 * Reads the manufacturer field rather than the service names.
 */
fun isDeviceSamsung(device: ConnectableDevice?): Boolean {
    return device?.manufacturer?.lowercase(Locale.getDefault())
        ?.contains("samsung") == true
}


/**
 * Builds the error sheet without showing it. Only two known titles change the button label; any
 * other title keeps the layout's default text.
 */
fun Context.errorDialog(
    title: String,
    detail: String,
    callback: () -> Unit,
    extraCallback: (() -> Unit)? = null
): BottomSheetDialog {

    val binding = NoIrDialogBinding.inflate(LayoutInflater.from(this))
    val dialog = bottomSheetDialog(binding.root)

    binding.textView2.setText(title)
    binding.textView3.setText(detail)

    // Keyed by the localized title string. For example, a title equal to R.string.oops picks the
    // retry label, and one equal to R.string.no_internet picks the connect-wifi label.
    val iconSet = mapOf(
        getString(R.string.oops) to getString(R.string.retry),
        getString(R.string.no_internet) to getString(R.string.connect_wifi)
    )
    val buttonText = iconSet[title]
    if (buttonText != null) {
        binding.okTV.setText(buttonText)
    }

    binding.okTV.setOnSafeClickListener { onErrorRetryClicked(callback, title, this, dialog) }

    return dialog
}

/**
 * The callback always runs first. For the no-internet title the sheet stays open, so the user
 * returns to it after acting; every other title dismisses it.
 */
private fun onErrorRetryClicked(
    callback: () -> Unit,
    title: String,
    context: Context,
    dialog: Dialog
) {
    callback.invoke()
    if (title == context.getString(R.string.no_internet)) return
    dialog.dismiss()
}

/**
 * Flags, codes and names are three lists of 23 entries paired by index. Adding, removing or moving
 * a language means changing all three at the same position.
 */
fun Context.getFlags(): ArrayList<Int> = arrayListOf(
    R.drawable.united_states_1,
    R.drawable.spain_,
    R.drawable.france_,
    R.drawable.china_1,
    R.drawable.india_1,
    R.drawable.saudi_3,
    R.drawable.bangladesh,
    R.drawable.russia,
    R.drawable.portugal,
    R.drawable.indonesia,
    R.drawable.germany,
    R.drawable.italy_,
    R.drawable.malaysia,
    R.drawable.korea,
    R.drawable.japan,
    R.drawable.sweden,
    R.drawable.denmark,
    R.drawable.netherlands_,
    R.drawable.thailand,
    R.drawable.israel,
    R.drawable.turkey,
    R.drawable.iraq,
    R.drawable.iran
)

fun Context.languageCode(): List<String> = listOf(
    getString(R.string.english_code),
    getString(R.string.espaneol_code),
    getString(R.string.french_code),
    getString(R.string.chinese_code),
    getString(R.string.hindi_code),
    getString(R.string.arabi_code),
    getString(R.string.bangali_code),
    getString(R.string.russian_code),
    getString(R.string.portugues_code),
    getString(R.string.indo_code),
    getString(R.string.german_code),
    getString(R.string.italian_code),
    getString(R.string.melayu_code),
    getString(R.string.korean_code),
    getString(R.string.japanese_code),
    getString(R.string.svensika_code),
    getString(R.string.danish_code),
    getString(R.string.nederlands_code),
    getString(R.string.thai_code),
    getString(R.string.hebrew_code),
    getString(R.string.turkish_code),
    getString(R.string.kurdish_code),
    getString(R.string.persian_code)
)

fun Context.languageList(): List<String> = listOf(
    getString(R.string.english),
    getString(R.string.espaneol),
    getString(R.string.french),
    getString(R.string.chinese),
    getString(R.string.hindi),
    getString(R.string.arabi),
    getString(R.string.bangali),
    getString(R.string.russian),
    getString(R.string.portugues),
    getString(R.string.indo),
    getString(R.string.german),
    getString(R.string.italian),
    getString(R.string.melayu),
    getString(R.string.korean),
    getString(R.string.japanese),
    getString(R.string.svensika),
    getString(R.string.danish),
    getString(R.string.nederlands),
    getString(R.string.thai),
    getString(R.string.hebrew),
    getString(R.string.turkish),
    getString(R.string.kurdish),
    getString(R.string.persian)
)

/**
 * Builds a name-to-code map by pairing each name's index with the code at that index, so the
 * French name at index 2 yields the French code. An unknown name falls back to the English code,
 * and if two names were equal, associate would keep the later pair.
 */
fun Context.getSelectedLanguageCode(name: String): String {
    val languageMap = languageList().withIndex().associate { (index, language) ->
        language to languageCode()[index]
    }
    return languageMap[name] ?: getString(R.string.english_code)
}

/**
 * The reverse lookup of getSelectedLanguageCode, falling back to the English name for an unknown
 * code.
 */
fun Context.getSelectedLanguageName(code: String): String {
    val languageMap = languageCode().withIndex().associate { (index, languageCode) ->
        languageCode to languageList()[index]
    }
    return languageMap[code] ?: getString(R.string.english)
}

/**
 * The local rating starts at 0 and is captured by the listener and the button handler, so pressing
 * the button before choosing stars does nothing. The star animation runs on the main dispatcher
 * after show() and takes about 1100 ms (260+180+200+220+240).
 */
fun Context.rateUsDialog() {
    showRating = false
    val binding = RateUsDialogBinding.inflate(LayoutInflater.from(this))
    var rating = 0
    val dialog: Dialog = bottomSheetDialog(binding.root)

    binding.ratingBar.setOnRatingChangeListener(BaseRatingBar.OnRatingChangeListener { _, value, _ ->
        // Ignore the changes made by the intro animation while the overlay is shown
        if (binding.emptyView.visibility == View.GONE) {
            // toInt truncates, so a value of 4.5 would store 4.
            rating = value.toInt()
            onRatingChanged(binding, this, value)
        }
    })

    binding.rateUsBtn.setOnSafeClickListener { onRateDialogDismiss(rating, dialog, this) }
    binding.emptyView.setOnSafeClickListener { rateUsEmptyAction() }
    dialog.setOnDismissListener { onRateDialogDismissed(it) }
    dialog.show()

    // Plays the star animation once while the overlay blocks input
    CoroutineScope(Dispatchers.Main).launch {
        binding.emptyView.visibility = View.VISIBLE
        binding.ratingBar.rating = 1.0f
        delay(260)
        binding.ratingBar.rating = 2.0f
        delay(180)
        binding.ratingBar.rating = 3.0f
        delay(200)
        binding.ratingBar.rating = 4.0f
        delay(220)
        binding.ratingBar.rating = 5.0f
        delay(240)
        // The reset to 0 happens while the overlay is still visible, so the listener ignores it.
        // The rating stays 0, and the button stays inactive until the user picks stars.
        binding.ratingBar.rating = 0.0f
        binding.emptyView.visibility = View.GONE
    }
}

/**
 * Chooses the button background, text, store icon and star image from the value. Values from 1 to
 * 3 show the feedback text, and any value there other than exactly 1 or 2 (such as 3.0) shows the
 * third star image. Above 3, exactly 4.0 shows the rate-us text without the store icon, and any
 * other value, such as 5.0, shows the store icon and the Google Play text. At 0 or below the
 * background becomes the disabled one. Values strictly between 0 and 1 match no branch and leave
 * the views unchanged.
 */
private fun onRatingChanged(
    binding: RateUsDialogBinding,
    context: Context,
    v: Float
) {
    when {
        v in 1.0f..3.0f -> {
            with(binding) {
                rateUsBtn.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.customer_support_bg
                    )
                playstoreIV.isVisible = false
                rateTV.text = context.getString(R.string.feedback)
                when (v) {
                    1.0f -> starIconIV.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_star_1
                        )
                    )

                    2.0f -> starIconIV.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_star_2
                        )
                    )

                    else -> starIconIV.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_star_3
                        )
                    )
                }
            }
        }

        v > 3.0f -> {
            with(binding) {
                rateUsBtn.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.customer_support_bg
                    )
                when (v) {
                    4.0f -> {
                        playstoreIV.isVisible = false
                        rateTV.text = context.getString(R.string.rate_us)
                        starIconIV.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_star_4
                            )
                        )
                    }

                    else -> {
                        playstoreIV.isVisible = true
                        rateTV.text = context.getString(R.string.rate_on_google_play)
                        starIconIV.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_star_5
                            )
                        )
                    }
                }
            }

        }

        v <= 0.0f -> {
            with(binding) {
                rateTV.text = context.getString(R.string.rate_us)
                playstoreIV.isVisible = false
                rateUsBtn.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.rate_us_disable_bg
                    )
                starIconIV.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_star_5
                    )
                )
            }
        }
    }

}

// Swallows clicks on the overlay while the stars animate
private fun rateUsEmptyAction() {

}

/**
 * Opens the store listing through a market-scheme ACTION_VIEW intent. setOutside(true) is called
 * before the launch, and if no activity handles the intent, the exception is only printed.
 */
fun Context.rateOnPlayStore() {
    setOutside(true)
    val intent = Intent(Intent.ACTION_VIEW, "market://details?id=remote.control.universal.tv.remotecontrol".toUri())
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

/**
 * ACTION_SENDTO with a mailto URI restricts the choice to mail apps. The subject and the empty
 * body are URI-encoded so spaces and the app name survive in the query.
 */
fun Context.sendFeedback() {

    val subject = getString(R.string.app_name).let {
        "Your valuable feedback . $it"
    }

    val body = ""
    val to = "support@app.example"
    val uri = "mailto:$to?cc=&subject=${Uri.encode(subject)}&body=${Uri.encode(body)}".toUri()
    val intent = Intent(Intent.ACTION_SENDTO, uri)
    try {
        // Called inside the try before startActivity, so it runs even when the launch then fails.
        setOutside(true)
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

/**
 * Returns the sheet together with its ad container, so the caller can place an ad before showing
 * it.
 */
fun Context.exitDialog(
    onExit: () -> Unit,
    onAdReload: () -> Unit
): Pair<BottomSheetDialog, FrameLayout> {
    val binding = ExitDialogLayoutBinding.inflate(LayoutInflater.from(this))
    val dialog = bottomSheetDialog(binding.root)

    (dialog as? BottomSheetDialog)?.let {
        // Opens fully expanded, so the whole content, including the ad container, is visible at
        // once.
        it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    binding.cancelTV.setOnSafeClickListener { dismissExitDialog(dialog) }
    binding.exitTV.setOnSafeClickListener { onExitClicked(onExit, dialog) }

    binding.root.apply {
        // The root must be focusable and focused, or the key listener would not receive the back
        // key.
        isFocusableInTouchMode = true
        requestFocus()
        setOnKeyListener { v, keyCode, event -> onExitDialogKey(onAdReload, dialog, v, keyCode, event) }
    }

    return Pair(dialog, binding.flAdLayout)
}

private fun dismissExitDialog(dialog: Dialog) {
    dialog.dismiss()
}

private fun onExitDialogKey(
    onAdReload: () -> Unit,
    dialog: Dialog,
    v: View,
    keyCode: Int,
    event: KeyEvent
): Boolean {
    // Only the UP of back is consumed: it reloads the ad, then closes the sheet. The DOWN event
    // and every other key return false and pass on.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
        onAdReload.invoke()
        dialog.dismiss()
        return true
    }
    return false
}

/**
 * onExit runs before the dismiss, so the callback still sees the sheet as open.
 */
private fun onExitClicked(onExit: () -> Unit, dialog: Dialog) {
    onExit.invoke()
    dialog.dismiss()
}

/**
 * Runs on every dismissal path, including back or an outside tap, so the flag never stays false
 * after the sheet closes.
 */
private fun onRateDialogDismissed(dialog: DialogInterface) {
    showRating = true
}

/**
 * A rating of 0 leaves the sheet open and does nothing. Otherwise it dismisses the sheet and marks
 * the app as rated, then 1 to 4 opens the feedback mail (so 4 goes to mail too) and only 5 opens
 * the store.
 */
private fun onRateDialogDismiss(
    rating: Int,
    dialog: Dialog,
    context: Context
) {
    if (rating != 0) {
        dialog.dismiss()
        context.setRatedBefore(true)
        if (rating <= 4) {
            context.sendFeedback()
        } else {
            context.rateOnPlayStore()
        }
    }
}

/**
 * An empty title keeps the layout's text. The sheet is returned unshown.
 */
fun Context.showNoButtonWorkedDialog(
    title: String = "",
    moreRemotes: () -> Unit,
): BottomSheetDialog {
    val binding = NoButtonWorkedDialogBinding.inflate(LayoutInflater.from(this))
    if (title.isNotEmpty()) {
        binding.textView2.text = title
    }
    val dialog = bottomSheetDialog(binding.root)
    binding.feedbackTV.setOnSafeClickListener { onNoButtonWorkedFeedback(dialog, this) }

    binding.moreRemotesTV.setOnSafeClickListener { onNoButtonMoreRemotes(moreRemotes, dialog) }

    return dialog
}

/**
 * Dismisses before sending, so the sheet is gone when the mail app opens.
 */
private fun onNoButtonWorkedFeedback(dialog: Dialog, context: Context) {
    dialog.dismiss()
    context.sendFeedback()
}

/**
 * The caller's action runs before the dismiss.
 */
private fun onNoButtonMoreRemotes(moreRemotes: () -> Unit, dialog: Dialog) {
    moreRemotes.invoke()
    dialog.dismiss()
}

/**
 * Applies the themed style, anchors the window to the bottom and makes its background transparent,
 * so only the content view's own shape shows. The second setBackgroundDrawable replaces the inset
 * one, so the transparent ColorDrawable is what remains.
 */
fun Context.bottomSheetDialog(view: View): BottomSheetDialog {
    val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
    dialog.setContentView(view)

    val color = ColorDrawable(Color.TRANSPARENT)
    val inset = InsetDrawable(color, 0)
    dialog.window?.setGravity(Gravity.BOTTOM)
    dialog.window?.setBackgroundDrawable(inset)

    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    return dialog
}

/**
 * Same as bottomSheetDialog but with the other style and no bottom gravity.
 */
fun Context.bottomSheetDialogNew(view: View): BottomSheetDialog {
    val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogNew)
    dialog.setContentView(view)

    val color = ColorDrawable(Color.TRANSPARENT)
    val inset = InsetDrawable(color, 0)
    dialog.window?.setBackgroundDrawable(inset)

    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    return dialog
}

/**
 * setOutside(true) runs only after launchUrl returns. Any exception, such as a missing browser,
 * skips it and is only printed.
 */
fun Context.openLinks(url: String) {
    try {
        val customTabsIntent: CustomTabsIntent =
            CustomTabsIntent.Builder()
                .build()
        customTabsIntent.launchUrl(this, url.toUri())
        setOutside(true)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Builds a popup anchored to this view and aligned to its end, with no default style attribute and
 * the app's popup style.
 */
fun View.getPopupMenu(): PopupMenu = PopupMenu(
    context,
    this,
    Gravity.END,
    0,
    R.style.PopupMenuStyle
)

var containerBillingCallback: (() -> Unit)? = null
