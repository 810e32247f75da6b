// Stand-in for Glide's connectivity-change runnable, which MultiNetworkCallback's case 1 posts;
// nothing in the app registers that case.
package discovery2

class TimedSearchTask(val kind: Int, val callback: Any, val connected: Boolean) : Runnable {
    override fun run() = Unit
}
