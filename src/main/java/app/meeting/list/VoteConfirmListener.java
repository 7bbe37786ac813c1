package app.meeting.list;

import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.login.model.UserDataModel;
import app.meeting.model.MeetingOptionModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.util.AppUtils;

import retrofit2.Call;
import in.alderia.chsvishva.R;

/**
 * Runs when the user confirms a vote in the dialog from showVoteDialog.
 */
public class VoteConfirmListener implements MaterialDialog.SingleButtonCallback {

    public final MeetingAdapter adapter;

    public final String choice, meetId;

    public VoteConfirmListener(MeetingAdapter adapter, String choice, String meetId) {

        this.adapter = adapter;

        this.choice = choice;

        this.meetId = meetId;

    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {

        // choice is sent as option, together with meetId. Example: tapping Available on a
        // meeting with meetId m1 sends option Available and meetId m1.
        final UserDataModel user = UserPrefs.getUser(); // for username and society key

        final MeetingOptionModel option = new MeetingOptionModel();

        option.meetId = meetId;

        option.option = choice;

        try {
            // If this throws, for instance because no user is stored, no progress dialog is
            // created. The error is logged and the confirm dialog still closes below.
            Call<String> call = RetrofitClient.getApiService().insertMeeting(user.username, UserPrefs.getUser().soc_key, option);

            MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.context);
            builder.title("Sending Data");
            builder.content("Loading");
            builder.cancelable(false);
            builder.progress(true, 0);
            builder.widgetColorRes(R.color.colorPrimary);
            MaterialDialog progressDialog = builder.show();

            //when the service is done then the last progressBar dialog will be hide

            call.enqueue(new VoteResponseCallback(adapter, progressDialog));
        } catch (Exception Ex) {

            AppUtils.logErrorMessage(Ex, AppUtils.newBuilder(""), "Exception");
        }

        dialog.dismiss();

    }

}
