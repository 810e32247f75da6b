// Stand-in for an unidentified library's view fader that AnimationUpdateDispatcher's case 2 reads;
// nothing in the app makes one.
package app.touch

import android.view.View

class TransitionController(val view: View)
