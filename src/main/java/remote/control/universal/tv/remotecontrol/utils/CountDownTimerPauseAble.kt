package remote.control.universal.tv.remotecontrol.utils

import android.os.Handler
import android.os.Looper

/**
 * Counts down on the main thread: onTick after each interval (the last at 0 ms left), then onFinish.
 * start() after pause() goes on from the last tick.
 */
abstract class CountDownTimerPauseAble(private val millisInFuture: Long, private val countDownInterval: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var millisLeft = millisInFuture
    var isPaused = false
        private set

    private val tick = object : Runnable {
        override fun run() {
            millisLeft = maxOf(0L, millisLeft - countDownInterval)
            onTick(millisLeft)
            if (millisLeft > 0) {
                handler.postDelayed(this, countDownInterval)
            } else {
                millisLeft = millisInFuture
                onFinish()
            }
        }
    }

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    fun start(): CountDownTimerPauseAble {
        handler.removeCallbacks(tick)
        isPaused = false
        handler.postDelayed(tick, countDownInterval)
        return this
    }

    fun pause() {
        handler.removeCallbacks(tick)
        isPaused = true
    }

    fun cancel() {
        handler.removeCallbacks(tick)
        millisLeft = millisInFuture
        isPaused = false
    }
}
