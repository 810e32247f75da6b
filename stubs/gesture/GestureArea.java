// Stand-in for an unidentified library's touch area that RemoteTouchListener's kind 2 hands touches to;
// nothing in the app makes one.
package gesture;

import android.view.MotionEvent;
import android.view.View;

public class GestureArea {
    public static boolean handleTouch(GestureArea area, View view, MotionEvent event) {
        return false;
    }
}
