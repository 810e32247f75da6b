/*
 * When a child fragment attaches, passes the registry's observer to its lifecycle's a only if its
 * tag was pending, then removes that tag's fragmentsByTag entry.
 */
package app.navigation2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

internal class ChildFragmentAttachListener(
  private val owner: ChildFragmentRegistry
) : FragmentOnAttachListener {

  override fun onAttachFragment(fragmentManager: FragmentManager, childFragment: Fragment) {
    val registry = owner
    // Only the first attach for a pending tag gets the observer, because the remove empties that
    // pending entry.
    if (registry.pendingTags.remove(childFragment.tag)) {
      childFragment.lifecycle.a(registry.observer)
    }
    registry.fragmentsByTag.remove(childFragment.tag)
  }
}
