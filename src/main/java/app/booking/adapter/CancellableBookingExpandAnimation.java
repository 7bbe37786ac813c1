/*
 * Grows a view's layout height in a straight line from zero to initialHeight.
 * CancellableBookingExpandListener sets the start height and visibility before it starts this
 * animation.
 */
package app.booking.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CancellableBookingExpandAnimation extends Animation {

    public final View view;
    public final int initialHeight;

    public CancellableBookingExpandAnimation(View view, int initialHeight) {

        super();

        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transform) {
        // On the last frame the height switches to WRAP_CONTENT, so the panel is no longer fixed
        // at the measured pixel height.
        view.getLayoutParams().height = interpolatedTime == 1.0
                ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (initialHeight * interpolatedTime);

        // Each frame's height, for example 150 px for initialHeight 300 at time 0.5, takes effect
        // only after requestLayout.
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // True tells the animation framework that the view's bounds change while the animation
        // runs.
        return true;
    }
}
