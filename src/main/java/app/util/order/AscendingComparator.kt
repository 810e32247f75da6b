package app.util.order

/**
 * Natural ascending (least to greatest)
 * Throws if one object doesn't implement [Comparable]
 */
object AscendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    /**
     * Returns the descending singleton, so reversing twice yields this object.
     */
    override fun reversed(): Comparator<Comparable<Any>> = DescendingComparator
}
