/*
 * The collapse step for SocietyBookingExpandListener. Each frame lowers the view's layout height
 * in proportion to the elapsed time, and the final frame sets the view GONE instead of 0.
 */
package app.booking.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SocietyBookingCollapseAnimation extends Animation {

    public final View view;
    public final int initialHeight;

    public SocietyBookingCollapseAnimation(View view, int initialHeight) {
        super();

        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transform) {

        // The final frame hides the view instead of setting its height to 0. The next expand
        // resets the height to 1.
        if (interpolatedTime == 1.0) {
            view.setVisibility(View.GONE);
        } else {
            // Example: initialHeight 400 at time 0.75 gives 400 - 300 = 100 px.
            view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
            // A height change in LayoutParams applies only once a layout pass runs, and
            // requestLayout schedules that pass.
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the animation framework that the view's bounds change during the run.
        return true;
    }
}
