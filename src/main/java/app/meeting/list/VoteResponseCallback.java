package app.meeting.list;

import android.widget.Toast;

import app.meeting.view.MeetingViewFragment;

import c.a.a.g_2;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.R;

/**
 * Handles the vote response and always closes the progress dialog it was given.
 */
public class VoteResponseCallback implements d_2<String> {

    public final g_2 dialog;

    public final MeetingAdapter adapter;

    public VoteResponseCallback(MeetingAdapter adapter, g_2 dialog) {

        this.adapter = adapter;

        this.dialog = dialog;

    }

    @Override
    public void a(b_2<String> call, x<String> response) {

        // The response body is stored in adapter.errorMessage even when it means success.
        if (response.a()) {

            adapter.errorMessage = response.b;

            // Any non-empty body is shown as a toast and triggers a refresh. A null or empty body
            // asks the user to try again.
            if (adapter.errorMessage != null && !adapter.errorMessage.equals("")) {

                Toast.makeText(adapter.context, adapter.errorMessage, Toast.LENGTH_SHORT).show();

                ((MeetingViewFragment.ViewListener) adapter.listener).outer.refreshMeetings();

            } else {

                Toast.makeText(adapter.context, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();

            }

        } else {

            Toast.makeText(adapter.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();

        }

        dialog.dismiss();

    }

    @Override
    public void b(b_2<String> call, Throwable t) {

        if (!call.z()) {

            // The no-internet toast is skipped when call.z() is true.
            Toast.makeText(adapter.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();

        }

        dialog.dismiss();

    }

}
