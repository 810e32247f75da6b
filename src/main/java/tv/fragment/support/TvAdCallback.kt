/*
 * A function object whose kind picks the handler: kind 0 shows the inline native ad in the
 * fragment's ad layout, and any other kind casts the argument to a RemoteDevice and stores it on
 * the fragment only while the fragment is added.
 */
package tv.fragment.support

import android.util.Log
import app.ads2.AdManager2
import app.ads2.AdPlacement
import com.google.android.gms.ads.nativead.NativeAd
import model.RemoteDevice
import remote.control.universal.tv.remotecontrol.ui.tv.TvFragment

class TvAdCallback(
    val fragment: TvFragment,
    val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p0: Any?): Any {
        when (kind) {
            0 -> {
                val nativeAd = p0 as NativeAd
                AdManager2.showInline(AdPlacement.NATIVE_AVAILABLE_DEVICE_AD, fragment.binding!!.flAdLayout)
            }
            else -> {
                val remote = p0 as RemoteDevice?
                if (fragment.isAdded) {
                    fragment.device = remote
                    Log.e("TvFragment", "setUpTV: $remote")
                }
            }
        }
        return Unit
    }
}
