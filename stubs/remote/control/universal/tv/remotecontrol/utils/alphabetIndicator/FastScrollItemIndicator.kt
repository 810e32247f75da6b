// Stand-in for indicator-fast-scroll's FastScrollItemIndicator (not served here): what one entry of the A-Z strip shows.
package remote.control.universal.tv.remotecontrol.utils.alphabetIndicator

sealed class FastScrollItemIndicator {
    data class Icon(val iconRes: Int) : FastScrollItemIndicator()
    data class Text(val text: String) : FastScrollItemIndicator()
}
