/*
 * Handles the reply to a vote request sent by VoteConfirmListener. It shows one toast for each
 * outcome and reloads the meeting list only when a successful reply has a non-empty body. On every
 * path it dismisses the progress dialog it was given.
 */
package app.meeting.list;

import android.widget.Toast;

import app.meeting.view.MeetingFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

public class VoteResponseCallback implements Callback<String> {

    public final MaterialDialog dialog;

    public final MeetingAdapter adapter;

    public VoteResponseCallback(MeetingAdapter adapter, MaterialDialog dialog) {

        this.adapter = adapter;

        this.dialog = dialog;

    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        // The response body is stored in adapter.voteMessage even when it means success.
        if (response.isSuccessful()) {

            adapter.voteMessage = response.body();

            // Example: a successful reply with body Voted shows Voted in a toast and reloads the
            // meetings. A successful reply with an empty or null body shows plsTryAgain and
            // reloads nothing.
            if (adapter.voteMessage != null && !adapter.voteMessage.equals("")) {

                Toast.makeText(adapter.context, adapter.voteMessage, Toast.LENGTH_SHORT).show();

                ((MeetingFragment.ViewListener) adapter.listener).outer.loadMeetings();

            } else {

                Toast.makeText(adapter.context, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();

            }

        } else {

            // Reached for responses whose HTTP status is not successful; the body is not read.
            Toast.makeText(adapter.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();

        }

        dialog.dismiss();

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

        if (!call.isCanceled()) {

            // The no-internet toast is skipped when call.isCanceled() is true.
            Toast.makeText(adapter.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();

        }

        dialog.dismiss();

    }

}
