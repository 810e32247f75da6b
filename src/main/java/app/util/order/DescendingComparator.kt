package app.util.order

/**
 * Greatest to least, or reversed natural order
 * Throws if one object doesn't implement [Comparable]
 */
object DescendingComparator : Comparator<Comparable<Any>> {
    /**
     * Arguments are swapped, so compare(1, 2) returns a positive value.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = AscendingComparator
}
