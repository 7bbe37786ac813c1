/*
 * Shrinks a view's layout height linearly from initialHeight to zero as the animation runs, and
 * sets the view to GONE on the final frame.
 */
package app.profile.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation
{

    public final View view;

    public final int initialHeight;

    public CollapseAnimation(View view, int initialHeight)
    {

        this.view = view;
        this.initialHeight = initialHeight;

    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation)
    {

        // At exactly 1 the height is left at its last value and GONE takes the view out of layout.
        if (interpolatedTime == 1)
            view.setVisibility(View.GONE);
        else
        {

            // With initialHeight 200 and time 0.25 the height is 200 - 50 = 150.
            view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
            view.requestLayout();

        }

    }

    @Override
    public boolean willChangeBounds()
    {

        return true;

    }

}
