package di

import adapter.BaseFragmentStateAdapter
import androidx.fragment.app.Fragment

class TabFragmentAdapter(
    fragment: Fragment,
    fragments: ArrayList<Fragment>
) : BaseFragmentStateAdapter(fragment) {
    val fragments: List<Fragment> = fragments

    override fun getItemCount(): Int = fragments.size
}
