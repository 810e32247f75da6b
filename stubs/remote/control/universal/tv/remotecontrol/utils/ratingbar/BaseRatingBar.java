// Stand-in for SimpleRatingBar's BaseRatingBar (served only by JitPack, not here): five stars in a
// row, drawn as squares; a touch sets the rating and tells the listener.
package remote.control.universal.tv.remotecontrol.utils.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseRatingBar extends View {
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int STARS = 5;
    private final Paint filled = new Paint();
    private final Paint empty = new Paint();
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filled.setColor(0xFFFFB300);
        empty.setColor(0xFFBDBDBD);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        change(rating, false);
    }

    private void change(float value, boolean fromUser) {
        rating = Math.max(0, Math.min(STARS, value));
        invalidate();
        if (listener != null) listener.onRatingChange(this, rating, fromUser);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A lift sets the rating rounded up to a whole star, so a lift at 30% of the width
            // gives ceil(1.5) = 2; the library also supports smaller steps such as half stars.
            change((float) Math.ceil(event.getX() / getWidth() * STARS), true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getHeight(), getWidth() / (float) STARS);
        for (int i = 0; i < STARS; i++) {
            float left = i * getWidth() / (float) STARS;
            canvas.drawRect(left, 0, left + size * 0.9f, size * 0.9f, i < rating ? filled : empty);
        }
    }
}
