/*
 * Shrinks a view's layout height in a straight line from initialHeight to zero and sets the view
 * GONE on the last frame. CancellableBookingExpandListener starts it when an open panel is tapped.
 */
package app.booking.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CancellableBookingCollapseAnimation extends Animation {

    public final View view;
    public final int initialHeight;

    public CancellableBookingCollapseAnimation(View view, int initialHeight) {
        super();

        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transform) {

        // The last frame hides the view rather than setting its height to 0. The next expand
        // resets the height to 1.
        if (interpolatedTime == 1.0) {
            view.setVisibility(View.GONE);
        } else {
            // Example: initialHeight 200 at time 0.25 gives 200 - 50 = 150 px.
            view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
            // Changing LayoutParams alone does not lay the view out again. requestLayout makes
            // each frame's new height take effect.
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
