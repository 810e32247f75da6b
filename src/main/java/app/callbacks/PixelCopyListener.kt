/*
 * Receives the PixelCopy completion code and passes it, together with the finished flag and owner,
 * to S9.a.
 */
package app.callbacks

import android.view.PixelCopy

import com.inmobi.media.S9

import kotlin.jvm.internal.Ref

/**
 * Delegates to S9.a(finished, owner, result).
 */
class PixelCopyListener(@JvmField val finished: Ref.BooleanRef, @JvmField val owner: S9) :
    PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(result: Int) {
        S9.a(finished, owner, result)
    }
}
