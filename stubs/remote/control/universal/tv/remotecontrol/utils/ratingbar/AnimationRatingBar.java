// Stand-in for SimpleRatingBar's AnimationRatingBar (served only by JitPack, not here): the base of its
// animated bars, with nothing more than BaseRatingBar; RatingBarTask names it.
package remote.control.universal.tv.remotecontrol.utils.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class AnimationRatingBar extends BaseRatingBar {
    public AnimationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
