package devices

/**
 * What follows the saved-remotes interstitial (kind 0: the ad closed, 1: none was ready): the saved
 * device's remote opens.
 */
class SaveDeviceAction(
    val fragment: MyDevicesFragment,
    val type: String,
    val model: String,
    val name: String,
    val kind: Int
) : () -> Unit {
    override fun invoke() = fragment.navigateToRemote(type, model, name)
}
