/*
 * A function object that RokuFragment code hands out as a callback. Kind 0 takes a parsed app list
 * into the fragment. Any other kind treats its argument as a channel id and launches it on the
 * view model's scope.
 */
package app.roku.tasks

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import model.AppInfo
import remote.control.universal.tv.remotecontrol.ui.rokuFragment.RokuFragment

// kind 0: receives the parsed app list, kind 1: launches the given channel
class RokuFragmentCallback(private val kind: Int, private val fragment: RokuFragment) :
    (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val apps = arg as ArrayList<AppInfo>
                // keyQueue is emptied and refilled with the entries. pendingDevice's list is first
                // cleared, then replaced by the apps list object itself, and then the adapter is
                // told to refresh.
                fragment.keyQueue.clear()
                fragment.keyQueue.addAll(apps)
                val da = fragment.pendingDevice
                if (da != null) {
                    da.list.clear()
                    da.list = apps
                    da.notifyDataSetChanged()
                }
            }

            else -> {
                val pkg = arg as String
                // Nothing is launched once the fragment has no activity.
                if (fragment.activity != null) {
                    val vm = fragment.viewModel
                    val scope = vm.viewModelScope
                    scope.launch { launchChannelCoroutine(vm, pkg) }
                }
            }
        }
    }
}
