/*
 * Gives a ViewPager2 a fixed list of fragments; the item count is the list size, and each position
 * returns the fragment instance held in the list.
 */
package di

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter as BaseFragmentStateAdapter

class TabFragmentAdapter(
    fragment: Fragment,
    fragments: List<Fragment>
) : BaseFragmentStateAdapter(fragment) {
    val fragments: List<Fragment> = fragments

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
