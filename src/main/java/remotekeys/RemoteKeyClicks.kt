package remotekeys

import android.view.View
import remote.control.universal.tv.remotecontrol.ui.smartTv.SmartTvFragment
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import remote.smarttv.keys.SmartTvKeyAction

/** Binds a smart TV remote's button to its key: a tap runs SmartTvKeyAction for that key id. */
object RemoteKeyClicks {
    fun bindRemoteKey(fragment: SmartTvFragment, id: Int, view: View) {
        view.setOnSafeClickListener(SmartTvKeyAction(fragment, id))
    }
}
