/*
 * Grows a view's layout height linearly from zero toward targetHeight, and switches it to
 * WRAP_CONTENT on the last frame so the final size follows the content.
 */
package app.profile.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ExpandAnimation extends Animation
{

    public final View view;

    public final int targetHeight;

    public ExpandAnimation(View view, int targetHeight)
    {

        this.view = view;
        this.targetHeight = targetHeight;

    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation)
    {

        // With targetHeight 300 and time 0.5 the height is 150; at exactly 1 it becomes
        // WRAP_CONTENT instead of 300.
        final int newHeight = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
        view.getLayoutParams().height = newHeight;
        view.requestLayout();

    }

    @Override
    public boolean willChangeBounds()
    {

        return true;

    }

}
