/*
 * A navigation destination that also counts as a floating window and keeps a fragment class name
 * read from inflated XML attributes. Both equality and hashing combine the base destination's
 * result with className.
 */
package app.navigation2

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.navigation.FloatingWindow as FloatingDestination
import androidx.navigation.NavDestination as BaseDestination
import androidx.navigation.Navigator as DestinationNavigator
import androidx.navigation.fragment.R

class FragmentDestination(
  fragmentNavigator: DestinationNavigator<out FragmentDestination>
) : BaseDestination(fragmentNavigator), FloatingDestination {

  var className: String? = null
    private set

  override fun onInflate(context: Context, attrs: AttributeSet) {
    super.onInflate(context, attrs)
    val array: TypedArray = context.resources.obtainAttributes(attrs, R.styleable.DialogFragmentNavigator)
    // Reads index 0 of the DialogFragmentNavigator styleable. A missing value leaves the earlier
    // className unchanged.
    array.getString(0)?.let { fragmentClass ->
      className = fragmentClass
    }
    // Recycles the TypedArray once every read is done, so it is not used after release.
    array.recycle()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FragmentDestination) return false
    return super.equals(other) && className == other.className
  }

  /**
   * A null className adds 0 here, which matches equals, where two null names compare equal.
   */
  override fun hashCode(): Int = 31 * super.hashCode() + (className?.hashCode() ?: 0)
}
