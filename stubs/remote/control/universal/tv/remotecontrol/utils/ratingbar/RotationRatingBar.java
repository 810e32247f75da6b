// Stand-in for SimpleRatingBar's RotationRatingBar (served only by JitPack, not here): the star animation that
// RatingBarTask runs; here the stars are not animated.
package remote.control.universal.tv.remotecontrol.utils.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class RotationRatingBar extends AnimationRatingBar {
    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void animateStar(RotationRatingBar bar, int position, double rating, PartialView star, float starWidth) {}
}
