// Stand-in for the data-binding base class that the first commit's binding/ItemViewHolder extends, in a
// form no served library has (androidx's ViewDataBinding takes a component, the root and a field count).
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class DataBindingBase {
    protected final View root;

    protected DataBindingBase(View root) {
        this.root = root;
    }

    /** Fills views[slot] with each view whose id idIndexMap maps to a slot; slot 0 is the root. */
    protected static void mapBindings(View view, Object[] views, SparseIntArray idIndexMap, boolean isRoot) {
        if (isRoot) views[0] = view;
        int slot = idIndexMap.get(view.getId(), -1);
        if (slot >= 0) views[slot] = view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) mapBindings(group.getChildAt(i), views, idIndexMap, false);
        }
    }

    /** Nothing here is bound to data, so there is nothing to rebind. */
    protected void requestRebind() {
    }
}
