/* Stand-in for the FAB-to-toolbar transformation library (not served here): the end listener of the morph back into the FAB. */
package c.i.a.b;

import android.view.View;

public class b_2 implements Runnable {
    final Runnable end;

    public b_2(c_2 animator, Runnable end, View fab, View view) {
        this.end = end;
    }

    @Override
    public void run() {
        if (end != null) end.run();
    }
}
