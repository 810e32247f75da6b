// Stand-in for the ad library's delayed-run helper (the in-house ad library is not in the tree) that app/ads2 calls: it posts the task to the main looper after the delay.
package timers

import android.os.Handler
import android.os.Looper

class DelayedTask(task: Runnable, delayMillis: Long) {
    init {
        Handler(Looper.getMainLooper()).postDelayed(task, delayMillis)
    }
}
