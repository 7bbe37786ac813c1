package app.forum;

import android.text.TextUtils;
import android.view.View;

import app.util.AppUtils;

import app.download.UserPrefs;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.login.model.UserDataModel;
import d.a.a.i.model.AddForumModel;

import c.a.a.g_2;

import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Validates the add-forum dialog and sends the new forum.
 */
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

        // Both checks run before the decision, so each field's error state updates even when the
        // other field is invalid.
        if (TextUtils.isEmpty(fragment.topic)) {
            fragment.topicLayout.setError(AppUtils.newBuilder("").append(fragment.r().getString(R.string.strCannotBeEmpty)).toString());
            isValid = false;
        } else {
            fragment.topicLayout.setError(null);
            isValid = true;
        }

        // The spinner's placeholder entry, compared ignoring case, counts as no subject chosen.
        if (fragment.subject.equalsIgnoreCase("Select Forum Subject")) {
            fragment.subjectError.setVisibility(View.VISIBLE);
            isSpinnerValid = false;
        } else {
            fragment.subjectError.setVisibility(View.GONE);
            isSpinnerValid = true;
        }

        if (isValid && isSpinnerValid) {
            String topicMess = fragment.topic;
            String subject  = fragment.subject;
            UserDataModel userData = UserPrefs.getUser();

            AddForumModel forumModel = new AddForumModel();
            forumModel.forumMessage = topicMess;
            forumModel.subject = subject;

            try {

                ApiService apiService = RetrofitClient.getApiService();

                // With no stored user this throws before the progress dialog is built, so nothing
                // is shown or sent.
                Objects.requireNonNull(userData);
                Objects.requireNonNull(UserPrefs.getUser());
                i.b_2<String> call = apiService.insertForum(null, null, forumModel);
                g_2.a_2 builder = new g_2.a_2(fragment.context);
                builder.b("Please wait while we create forum");
                builder.A = false;

                builder.h(true, 0);
                builder.m(R.color.colorPrimary);
                final g_2 progressDialog = builder.i();

                call.w(new CreateForumCallback(fragment, progressDialog));
            } catch (Exception e) {
                AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            }


            // Runs whenever validation passed, even if the request could not be made, so the topic
            // is cleared and the dialog closed.
            fragment.topicEdit.setText(null);
            fragment.dialog.dismiss();

        }
    }
}
