// Stand-in for SimpleRatingBar's PartialView (served only by JitPack, not here): one star of a bar,
// as RatingBarTask names it.
package remote.control.universal.tv.remotecontrol.utils.ratingbar;

import android.content.Context;
import android.view.View;

public class PartialView extends View {
    public PartialView(Context context) {
        super(context);
    }
}
