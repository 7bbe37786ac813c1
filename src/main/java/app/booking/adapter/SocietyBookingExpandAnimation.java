/*
 * The expand step for SocietyBookingExpandListener. Each frame sets the view's layout height to
 * the elapsed fraction of initialHeight, after the listener has made the view 1 px tall and
 * VISIBLE.
 */
package app.booking.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SocietyBookingExpandAnimation extends Animation {

    public final View view;
    public final int initialHeight;

    public SocietyBookingExpandAnimation(View view, int initialHeight) {

        super();

        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transform) {
        // On the final frame the height switches to WRAP_CONTENT, so the panel can follow later
        // content changes.
        view.getLayoutParams().height = interpolatedTime == 1.0
                ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (initialHeight * interpolatedTime);

        // Example: initialHeight 240 at time 0.25 gives 60 px, applied on the layout pass that
        // requestLayout schedules.
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
