// Stand-in for an unidentified library's fade holder that AnimationUpdateDispatcher's case 1 reads;
// nothing in the app makes one.
package j8

import android.graphics.drawable.Drawable

class FadeTarget(val view: Drawable) {
    var alpha = 1f
}
