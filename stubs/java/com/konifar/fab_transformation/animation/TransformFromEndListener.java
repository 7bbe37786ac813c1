/* Stand-in for the FAB-to-toolbar transformation library (not served here): the end listener of the morph back into the FAB. */
package com.konifar.fab_transformation.animation;

import android.view.View;

public class TransformFromEndListener implements Runnable {
    final Runnable end;

    public TransformFromEndListener(FabAnimator animator, Runnable end, View fab, View view) {
        this.end = end;
    }

    @Override
    public void run() {
        if (end != null) end.run();
    }
}
