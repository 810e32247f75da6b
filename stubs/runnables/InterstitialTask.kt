// Stand-in for the in-house ad library's interstitial runnable (com.hm.admanagerx is not in the tree)
// that app/ads2/FullScreenCallbackRelay posts after a show: it closes the loader's loading dialog.
package runnables

import app.ads2.InterstitialAdLoader

class InterstitialTask(val loader: InterstitialAdLoader, val kind: Int) : Runnable {
    override fun run() {
        loader.loadingDialog?.dismiss()
        loader.loadingDialog = null
    }
}
