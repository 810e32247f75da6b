package app.ir.test

/**
 * Holds only the brand string given to the IR test screen.
 */
data class TestIrFragmentArgs(val brand: String)
