/*
 * Dismisses the fragment's shared add-visitor bottom sheet when the close image on that sheet is
 * tapped.
 */
package app.visitors;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final VisitorFragment fragment;

    public CloseClickListener(VisitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sheetDialog.dismiss();
    }
}
