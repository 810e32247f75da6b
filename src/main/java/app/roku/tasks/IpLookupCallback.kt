package app.roku.tasks

import remote.control.universal.tv.remotecontrol.ui.rokuFragment.RokuFragment

/** Kind 3: the Roku screen's channel list, fetched at start for the device at [ip], shown as RokuFragmentCallback's kind 0 shows it. */
class IpLookupCallback(private val kind: Int, private val fragment: RokuFragment, private val ip: String) : (Any?) -> Unit {
    override fun invoke(apps: Any?) = RokuFragmentCallback(0, fragment).invoke(apps)
}
