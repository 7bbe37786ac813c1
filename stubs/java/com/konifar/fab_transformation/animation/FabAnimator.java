/*
 * Stand-in for the FAB-to-toolbar transformation library (not served here): the animator. transformTo() moves
 * the FAB in, hides it and shows the view (the toolbar footer); transformFrom() hides the view and shows the FAB
 * again, each with a short fade and scale.
 */
package com.konifar.fab_transformation.animation;

import android.view.View;

public abstract class FabAnimator {
    long duration = 300L;

    /** Sets the duration of the transformation between the FAB and the view. */
    public long setDuration(View fab, View view, long ms) {
        duration = ms;
        return duration;
    }

    /** Morphs the FAB into the view. */
    public void transformTo(final View fab, final View view, final TransformToEndListener listener) {
        // Only scales the FAB and fades the view in, each over half the duration; the library's
        // Lollipop animator instead grows the view out of the FAB with a circular reveal.
        fab.animate().scaleX(1.2f).scaleY(1.2f).setDuration(duration / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                fab.setVisibility(View.INVISIBLE);
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
                view.animate().alpha(1f).setDuration(duration / 2).withEndAction(listener).start();
            }
        }).start();
    }

    /** Morphs the view back into the FAB. */
    public void transformFrom(final View fab, final View view, final TransformFromEndListener listener) {
        view.animate().alpha(0f).setDuration(duration / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
                fab.setVisibility(View.VISIBLE);
                fab.animate().scaleX(1f).scaleY(1f).setDuration(duration / 2).withEndAction(listener).start();
            }
        }).start();
    }
}
