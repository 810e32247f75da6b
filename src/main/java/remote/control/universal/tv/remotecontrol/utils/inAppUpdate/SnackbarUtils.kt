/*
 * Shows an indefinite Material snackbar that holds a custom inflated layout. Tapping that layout's
 * install area runs the caller's action and then dismisses the bar. The bar lives in a static
 * field until dismissed. Its dismiss callback clears the field only when the dismissed bar is
 * still the current one, so a newer bar is not lost. Styling tints the bar's background and adds a
 * bottom margin. Any failure while building or showing it is printed and swallowed.
 */
package remote.control.universal.tv.remotecontrol.utils.inAppUpdate

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat
import remote.control.universal.tv.remotecontrol.R

@SuppressLint("StaticFieldLeak")
object SnackbarUtils {
    /**
     * Only the most recent bar is kept until it is dismissed, and each call replaces it.
     */
    private var snackBar : Snackbar? = null
     fun View.showSnackBar(onRestart: WithoutArgFun) {
        try {
            // The text is empty because the inflated custom layout supplies all visible content.
            snackBar = Snackbar.make(this, "", Snackbar.LENGTH_INDEFINITE)
            snackBar?.addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    // The identity check keeps a late dismissal of an older bar from clearing a
                    // newer one.
                    if (snackBar === transientBottomBar) snackBar = null
                }
            })

            // Inflate custom layout
            val layoutInflater = LayoutInflater.from(context)
            // Inflating with no parent gives a detached view, which is then added to the snackbar
            // layout below.
            val customView = layoutInflater.inflate(R.layout.custom_snackbar, null)

            // Style the Snackbar's own layout
            val snackbarLayout = snackBar?.view as Snackbar.SnackbarLayout
            // Tinting, rather than replacing the background, keeps the bar's own shape and only
            // changes its colour.
            snackBar?.view?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.snackbar_bg_color))
            val bgInstall: View = customView.findViewById(R.id.bgInstall)
            // The caller's action runs before the dismiss, so it fires even if the dismissal does
            // nothing.
            bgInstall.setOnClickListener {
                onRestart.invoke()
                snackBar?.dismiss()
            }

            // Set bottom margin for the Snackbar
            val params = snackbarLayout.layoutParams as FrameLayout.LayoutParams
            // This dimension is applied as the bottom margin, lifting the bar above the screen's
            // lower edge.
            val marginDimen = resources.getDimensionPixelSize(R.dimen.snackbar_top_margin)

            params.setMargins(0, 0, 0, marginDimen)
            // Reassigning the params is what makes the changed margin take effect.
            snackbarLayout.layoutParams = params

            snackbarLayout.addView(customView)
            snackBar?.show()
        } catch (e: Exception) {
            // Errors are only printed, so a failed bar leaves the user with no prompt and the
            // caller with no signal.
            e.printStackTrace()
        }
    }
}
