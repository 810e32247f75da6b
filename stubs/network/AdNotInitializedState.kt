// Stand-in for WorkManager's network state tracker (WorkManager is not in the build), which
// MultiNetworkCallback's case 0 reads; nothing in the app makes one.
package network

class AdNotInitializedState {
    fun currentState(): Any? = null

    fun update(state: Any?) = Unit

    companion object {
        const val TAG = "NetworkStateTracker"
    }
}
