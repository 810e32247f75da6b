// Stand-in for WorkManager's logger (WorkManager is not in the build), which MultiNetworkCallback's
// case 0 calls; nothing in the app reaches it.
package androidx.work

import android.util.Log

class s_2 {
    fun q(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        fun t() = s_2()
    }
}
