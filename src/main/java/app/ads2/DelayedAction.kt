/*
 * A Runnable that acts on an AppOpenAdManager when it runs. Action 0 dismisses and clears that
 * manager's loading dialog, and any other value calls showAppOpenAd again with the activity and
 * callbacks stored on the manager.
 */
package app.ads2

class DelayedAction(@JvmField val target: AppOpenAdManager, @JvmField val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                target.loadingDialog?.dismiss()
                target.loadingDialog = null
            }
            else -> {
                target.showAppOpenAd(
                    target.activity,
                    target.loadedLive,
                    target.failedLive,
                    target.shownLive,
                    target.dismissedLive,
                    target.resultForwarder,
                    target.notReadyAction
                )
            }
        }
    }
}
