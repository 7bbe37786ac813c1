/* Stand-in for the FAB-to-toolbar transformation library (not served here): the end listener of the morph into the view. */
package c.i.a.b;

import android.view.View;

public class a_2 implements Runnable {
    final Runnable end;

    public a_2(c_2 animator, Object start, Runnable end, View fab, View view) {
        this.end = end;
    }

    @Override
    public void run() {
        if (end != null) end.run();
    }
}
