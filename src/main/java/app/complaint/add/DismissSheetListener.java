/*
 * Closes the add-complaint bottom sheet when its close button is clicked, and changes nothing else
 * on the fragment.
 */
package app.complaint.add;

import android.view.View;

public class DismissSheetListener implements View.OnClickListener {
    public final ComplaintFragment fragment;

    public DismissSheetListener(ComplaintFragment fragment) { this.fragment = fragment; }

    @Override public void onClick(View v) { fragment.sheetDialog.dismiss(); }
}
