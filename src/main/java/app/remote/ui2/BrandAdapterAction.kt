/*
 * Runs a row click for one of two adapters chosen by kind: 0 to 7 pass the row pair's second value
 * with true to TopChildAdapter.callBack, and any other kind passes the row's AppInfo id to
 * DeviceAdapter.callback.
 */
package app.remote.ui2

import androidx.recyclerview.widget.RecyclerView
import devices.DeviceAdapter
import model.AppInfo

class BrandAdapterAction(
    val owner: RecyclerView.Adapter<*>,
    val position: Int,
    val kind: Int
    ) : () -> Unit {
    override fun invoke() {
        when(kind) {
            0, 1, 2, 3, 4, 5, 6, 7 -> {
                val adapter = owner as TopChildAdapter
                adapter.callBack(adapter.childList[position].second, true)
            }
            else -> {
                val adapter = owner as DeviceAdapter
                val callback = adapter.callback
                callback((adapter.list[position] as AppInfo).id)
            }
        }
    }
}
