/* Stand-in for the FAB-to-toolbar transformation library (not served here): the end listener of the morph into the view. */
package com.konifar.fab_transformation.animation;

import android.view.View;

public class TransformToEndListener implements Runnable {
    final Runnable end;

    public TransformToEndListener(FabAnimator animator, Object start, Runnable end, View fab, View view) {
        this.end = end;
    }

    @Override
    public void run() {
        if (end != null) end.run();
    }
}
