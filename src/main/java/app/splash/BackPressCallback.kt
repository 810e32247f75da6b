package app.splash

import androidx.activity.OnBackPressedCallback

/** Holds back on the splash while it is [enabled]: the start runs to the main screen. */
class BackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() = Unit
}
