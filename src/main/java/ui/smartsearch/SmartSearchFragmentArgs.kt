package ui.smartsearch

/**
 * Navigation arguments: the brand name and the back-press ad flag.
 */
data class SmartSearchFragmentArgs(val brand: String, val showAdOnBackPress: Boolean)
