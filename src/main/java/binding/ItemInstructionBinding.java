/*
 * Binds one instruction list item. The public constructor fills a four-slot array by calling
 * mapBindings with the id-to-slot map. It then passes the image and two text views to
 * ItemViewHolder, tags the root with itself and calls requestRebind.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import remote.control.universal.tv.remotecontrol.R;

public final class ItemInstructionBinding extends ItemViewHolder {

    public static final SparseIntArray idIndexMap;

    static {
        // Slots 1 to 3 are title, body and image; slot 0 has no id entry, and the private
        // constructor reads it as the ConstraintLayout.
        idIndexMap = new SparseIntArray();
        idIndexMap.put(R.id.tv_title, 1);
        idIndexMap.put(R.id.tv_body, 2);
        idIndexMap.put(R.id.iv_instruction, 3);
    }

    public long dirtyFlags = -1;

    public ItemInstructionBinding(View root) {
        this(root, bindings(root));
    }

    private ItemInstructionBinding(View root, Object[] views) {
        super(root,
                (ImageView) views[3],
                (TextView) views[1],
                (TextView) views[2]
        );
        ((ConstraintLayout) views[0]).setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so the binding can be
        // fetched back from the view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The field initializer sets -1 after super() returns; here it becomes 1 under the
            // instance lock, before requestRebind is called.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


    private static Object[] bindings(View root) {
        // Four slots: index 0 plus the three indexes in idIndexMap.
        Object[] objArr = new Object[4];
        mapBindings(root, objArr, idIndexMap, true);
        return objArr;
    }


}
