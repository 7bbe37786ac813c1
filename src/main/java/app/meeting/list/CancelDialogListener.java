/*
 * Callback for the vote dialog's No button that only dismisses the dialog, so choosing No sends
 * nothing.
 */
package app.meeting.list;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class CancelDialogListener implements MaterialDialog.SingleButtonCallback {

    public CancelDialogListener(MeetingAdapter adapter) {

    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {

        dialog.dismiss();

    }

}
