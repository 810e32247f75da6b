/*
 * Records where a RecyclerView item's view sits in its parent; saveBounds copies the left, top,
 * right and bottom of the holder's itemView into the fields.
 */
package capture;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewBounds {
    public int left, top, right, bottom;
    public int adaptationLength;
    public void saveBounds(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        int i = view.getLeft();
        int j = view.getTop();
        int k = view.getRight();
        int l = view.getBottom();
		left = i;
		top = j;
		right = k;
		bottom = l;
    }
}
