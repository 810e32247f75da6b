// Stand-in for an unidentified library's double-tap holder that RemoteTouchListener's kind 0 updates;
// nothing in the app makes one.
package app.touch

class TapTracker {
    var lastTapTime = 0L
    var isDoubleTap = false

    fun onTapUp() {}
}
