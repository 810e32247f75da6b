package app.remote.ui2

/**
 * As a data class, equality and hashCode cover both fields.
 */
data class BrandListFragmentArgs(
    val type: String,
    val showAdOnBackPress: Boolean
)
