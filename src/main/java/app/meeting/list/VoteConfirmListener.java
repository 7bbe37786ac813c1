package app.meeting.list;

import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.login.model.UserDataModel;
import app.meeting.model.MeetingOptionModel;

import c.a.a.b_2;
import c.a.a.g_2;

import in.alderia.chsvishva.R;

/**
 * Runs when the user confirms a vote in the dialog from showVoteDialog.
 */
public class VoteConfirmListener implements g_2.e_2 {

    public final MeetingAdapter adapter;

    public final String choice, reference;

    public VoteConfirmListener(MeetingAdapter adapter, String choice, String reference) {

        this.adapter = adapter;

        this.choice = choice;

        this.reference = reference;

    }

    @Override
    public void a(g_2 dialog, b_2 which) {

        // choice is sent as option and reference as meetId. Example: tapping Available on a
        // meeting with _id m1 sends option Available and meetId m1.
        final String bank_id = choice;

        final String type = reference;

        final UserDataModel user = UserPrefs.getUser(); // for username and Password

        final MeetingOptionModel option = new MeetingOptionModel();

        option.meetId = type;

        option.option = bank_id;

        try {
            // If this throws, for instance because no user is stored, no progress dialog is
            // created. The error is logged and the confirm dialog still closes below.
            i.b_2<String> call = RetrofitClient.getApiService().insertMeeting(user.Username, UserPrefs.getUser().Password, option);

            g_2.a_2 builder = new g_2.a_2(adapter.context);
            builder.b_4 = "Sending Data";
            builder.b("Loading");
            builder.A = false;
            builder.h(true, 0);
            builder.m(R.color.colorPrimary);
            g_2 progressDialog = builder.i();

            //when the service is done then the last progressBar dialog will be hide

            call.w(new VoteResponseCallback(adapter, progressDialog));
        } catch (Exception Ex) {

            c.c.a.a.a_2.z(Ex, c.c.a.a.a_2.q(""), "Exception");
        }

        dialog.dismiss();

    }

}
