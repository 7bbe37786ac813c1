/*
 * Shrinks a view from a given height to zero over the animation, then sets it GONE on the last
 * frame.
 */
package app.booking.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation {

    public final View view;
    public final int initialHeight;

    public CollapseAnimation(View view, int initialHeight) {
        super();

        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transform) {

        if (interpolatedTime == 1.0) {
            view.setVisibility(View.GONE);
        } else {
            // Height falls linearly with progress: for 200 px at 0.25 it is 200 - 50 = 150.
            view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
