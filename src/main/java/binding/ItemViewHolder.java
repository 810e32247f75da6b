/*
 * Keeps the icon, title and subtitle views of a list row as final fields, and passes the row's
 * root view on to DataBindingBase.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import databinding.DataBindingBase;

public abstract class ItemViewHolder extends DataBindingBase {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;

    public ItemViewHolder(View itemView, ImageView iconView, TextView titleView, TextView subtitleView) {
        super(itemView);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
