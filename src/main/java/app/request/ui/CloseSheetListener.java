package app.request.ui;

import android.view.View;

/**
 * Click listener that is instantiated whenever the user clicks upon the close button
 * of the add request sheet. On clicking this, the sheet is simply closed.
 */
public class CloseSheetListener implements View.OnClickListener {

    public final RequestFragment fragment;

    public CloseSheetListener(RequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Closes the sheet without clearing its fields. The next fab click inflates a fresh sheet
        // anyway.
        fragment.bottomSheetDialog.dismiss();
    }
}
