package app.meeting.list;

import c.a.a.b_2;
import c.a.a.g_2;

/**
 * Only closes the dialog. No vote is sent.
 */
public class CancelDialogListener implements g_2.e_2 {

    public CancelDialogListener(MeetingAdapter adapter) {

    }

    @Override
    public void a(g_2 dialog, b_2 which) {

        dialog.dismiss();

    }

}
