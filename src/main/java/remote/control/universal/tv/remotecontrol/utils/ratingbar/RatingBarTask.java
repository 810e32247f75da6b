/*
 * Packages one star-animation step as a Runnable: the constructor stores the bar, star position,
 * rating, star view and width, and run passes them unchanged to a static animateStar method chosen
 * by mode.
 */
package remote.control.universal.tv.remotecontrol.utils.ratingbar;

public final class RatingBarTask implements Runnable {

    // 0 runs the rotation animation, any other value the scale animation
    public final int mode;
    public final AnimationRatingBar ratingBar;
    public final int position;
    public final double rating;
    public final PartialView partialView;
    public final float starWidth;

    public RatingBarTask(AnimationRatingBar ratingBar, int position, double rating, PartialView partialView, float starWidth, int id) {
        this.mode = id;
        this.ratingBar = ratingBar;
        this.position = position;
        this.rating = rating;
        this.partialView = partialView;
        this.starWidth = starWidth;
    }

    @Override
    public final void run() {
        // The cast has to match the mode: a mode of 0 with a bar that is not a RotationRatingBar
        // throws ClassCastException, as does any other mode with a bar that is not a
        // ScaleRatingBar.
        switch (mode) {
            case 0:
                RotationRatingBar.animateStar((RotationRatingBar) ratingBar, position, rating, partialView, starWidth);
                break;
            default:
                ScaleRatingBar.animateStar((ScaleRatingBar) ratingBar, position, rating, partialView, starWidth);
                break;
        }
    }
}
