// Stand-ins for the renamed Lottie drawable internals that AnimationUpdateDispatcher's case 0 reads
// (the real Lottie 4.2.2 has no such members); nothing in the app makes one.
package app.ui.animation

import android.graphics.drawable.Drawable

enum class AdAlreadyLoadedState { AUTOMATIC, ENABLED, DISABLED }

class AdManager(val alphaSource: Drawable, val alphaTarget: Drawable?) {
    var loadedState: AdAlreadyLoadedState? = null

    fun invalidateSelf() = alphaSource.invalidateSelf()
}
