// Stand-in for an unidentified helper that support/SavedStateRestarter's kind 1 calls before it
// writes its bundle (the library that holds it is not in the tree): it does nothing.
package runtime

object RuntimeHelpers {
    fun prepare() {}
}
