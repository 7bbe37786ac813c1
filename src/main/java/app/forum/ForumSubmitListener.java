/*
 * Validates the add-forum sheet and, when both the topic and the subject are valid, sends the new
 * forum to the server while a modal progress dialog is shown. Both checks run on every tap, so
 * each field's error is updated at the same time. The reply goes to CreateForumCallback, which
 * closes the progress dialog and reloads the list. This listener clears the topic and closes the
 * sheet straight away, without waiting for that reply.
 */
package app.forum;

import android.text.TextUtils;
import android.view.View;

import app.util.AppUtils;

import app.download.UserPrefs;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.login.model.UserDataModel;
import app.forum.model.AddForumModel;

import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.R;

import java.util.Objects;
import retrofit2.Call;

public class ForumSubmitListener implements View.OnClickListener {

    public final ForumFragment fragment;

    public ForumSubmitListener(ForumFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {

        boolean isValid, isSpinnerValid;

        fragment.topic = AppUtils.getTrimmedText(fragment.topicEdit);
        fragment.subject = AppUtils.getSpinnerText(fragment.subjectSpinner);

        if (TextUtils.isEmpty(fragment.topic)) {
            fragment.topicLayout.setError(AppUtils.newBuilder("").append(fragment.getResources().getString(R.string.strCannotBeEmpty)).toString());
            isValid = false;
        } else {
            fragment.topicLayout.setError(null);
            isValid = true;
        }

        // The spinner's placeholder entry, compared without regard to case, counts as no subject
        // chosen.
        if (fragment.subject.equalsIgnoreCase("Select Forum Subject")) {
            fragment.subjectError.setVisibility(View.VISIBLE);
            isSpinnerValid = false;
        } else {
            fragment.subjectError.setVisibility(View.GONE);
            isSpinnerValid = true;
        }

        if (isValid && isSpinnerValid) {
            UserDataModel userData = UserPrefs.getUser();

            AddForumModel forumModel = new AddForumModel();
            forumModel.forumMessage = fragment.topic;
            forumModel.subject = fragment.subject;

            try {

                ApiService apiService = RetrofitClient.getApiService();

                // A missing user throws here, before the progress dialog is created, so the catch
                // block only logs and no dialog is left open.
                Objects.requireNonNull(userData);
                Objects.requireNonNull(UserPrefs.getUser());
                Call<String> call = apiService.insertForum(userData.username, userData.soc_key, forumModel);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(fragment.context);
                builder.content("Please wait while we create forum");
                // The user cannot dismiss this dialog; CreateForumCallback dismisses it when the
                // request ends.
                builder.cancelable(false);

                // Passing true selects an indeterminate progress spinner.
                builder.progress(true, 0);
                builder.widgetColorRes(R.color.colorPrimary);
                final MaterialDialog progressDialog = builder.show();

                call.enqueue(new CreateForumCallback(fragment, progressDialog));
            } catch (Exception e) {
                AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            }


            // This runs even when the request could not be sent, so the typed topic is cleared in
            // that case too.
            fragment.topicEdit.setText(null);
            fragment.dialog.dismiss();

        }
    }
}
