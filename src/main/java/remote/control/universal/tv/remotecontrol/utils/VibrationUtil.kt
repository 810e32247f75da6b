package remote.control.universal.tv.remotecontrol.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** A short buzz on a remote's button, when vibration is on in Settings. */
fun Context.vibrateOnButton() = vibrate()

@JvmName("vibrateOnButtonOf")
fun vibrateOnButton(context: Context) = context.vibrateOnButton()

fun Context.vibrate() {
    if (!TinyDB.getInstance(this).vibrationPref) return
    (getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
        ?.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
}

@JvmName("vibrateOf")
fun vibrate(context: Context) = context.vibrate()
