/*
 * Validates the invite form and sends it. The four text fields are read into the fragment's string
 * fields, and each is checked in turn; at least one unit number is also required. When all checks
 * pass, the values are copied into the fragment's inviteForm and sent with the stored user's
 * username and soc_key. A progress dialog stays up until SubmitCallback closes it, and the
 * add-invite dialog is then dismissed and the text fields cleared.
 */
package app.invitation.form;

import android.text.TextUtils;
import android.view.View;

import in.alderia.chsvishva.R;

import java.util.Objects;

import app.util.AppUtils;
import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.invitation.model.UnitNumberModel;
import com.afollestad.materialdialogs.MaterialDialog;
import retrofit2.Call;

public class SubmitClickListener implements View.OnClickListener {

    public final InviteListFragment fragment;

    public SubmitClickListener(InviteListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // The values are stored on the fragment rather than in locals, and inviteForm is filled
        // from those fragment fields further down.
        fragment.topicText = fragment.topicEditText.getText().toString();
        fragment.descriptionText = fragment.descriptionEditText.getText().toString();
        fragment.dateText = fragment.dateEditText.getText().toString();
        fragment.timeText = fragment.timeEditText.getText().toString();
        String documentName = fragment.docTextView.getText().toString();

        boolean topicSubmitted = true,descriptionSubmitted = true,dateSubmitted = true,
                timeSubmitted=true,unitNumSubmitted=true;

        // The checks are separate ifs, not else-ifs, so every empty field shows its error on the
        // same tap. Each filled field also clears an error left from an earlier tap.
        if (TextUtils.isEmpty(fragment.topicText)) {
            fragment.topicTextInputLayout.setError(AppUtils.newBuilder("")
                    .append(fragment.getResources().getString(R.string.cannotBeEmpty))
                    .toString());
            topicSubmitted = false;
        } else {
            fragment.topicTextInputLayout.setError(null);
        }
        if (TextUtils.isEmpty(fragment.descriptionText)) {
            fragment.descriptionTextInputLayout.setError(AppUtils.newBuilder("")
                    .append(fragment.getResources().getString(R.string.cannotBeEmpty))
                    .toString());
            descriptionSubmitted = false;
        } else {
            fragment.descriptionTextInputLayout.setError(null);
        }
        if (TextUtils.isEmpty(fragment.dateText)) {
            fragment.dateTextInputLayout.setError(AppUtils.newBuilder("")
                    .append(fragment.getResources().getString(R.string.cannotBeEmpty))
                    .toString());
            dateSubmitted = false;
        } else {
            fragment.dateTextInputLayout.setError(null);
        }
        if (TextUtils.isEmpty(fragment.timeText)) {
            fragment.timeTextInputLayout.setError(AppUtils.newBuilder("")
                    .append(fragment.getResources().getString(R.string.cannotBeEmpty))
                    .toString());
            timeSubmitted = false;
        } else {
            fragment.timeTextInputLayout.setError(null);
        }


        // Unit numbers pass only when unitNumAdapter.getItemCount() is positive. Otherwise the error text is
        // shown and nothing is sent.
        if (fragment.unitNumAdapter.getItemCount() > 0) {
            fragment.unitNoErrorTextView.setVisibility(View.GONE);
        } else {
            fragment.unitNoErrorTextView.setVisibility(View.VISIBLE);
            unitNumSubmitted = false;
        }

        if (dateSubmitted && descriptionSubmitted && timeSubmitted && topicSubmitted && unitNumSubmitted) {

            String unitNum = "";
            // Each unit number is put in front of what has been built, followed by a space, so
            // items A then B give "B A ": reverse order with a trailing space. Null entries are
            // skipped.
            for (UnitNumberModel unitNumberModelItem : fragment.unitNumAdapter.items) {
                if(unitNumberModelItem !=  null) {
                    unitNum = unitNumberModelItem.unitNo + " " + unitNum;
                }
            }
            if(unitNum != null) {
                // If every item was null the string stays empty, and inviteForm.unitNum keeps
                // whatever value it held before.
                if(!unitNum.equals("")){
                    fragment.inviteForm.unitNum = unitNum;
                }

            }

            // Date and time are sent as the raw edit text contents, with no check beyond being
            // non-empty.
            fragment.inviteForm.invitationDate = fragment.dateText;
            fragment.inviteForm.description = fragment.descriptionText;
            fragment.inviteForm.pic = fragment.encodedDocument;
            fragment.inviteForm.picName = fragment.documentName;
            fragment.inviteForm.invitationTime = fragment.timeText;
            fragment.inviteForm.topic = fragment.topicText;

            // Any exception while building or queuing the call, such as requireNonNull throwing
            // when UserPrefs.getUser() is null, is only logged. If it is thrown before
            // builder.show(), no progress dialog appears.
            try {
                ApiService apiService = RetrofitClient.getApiService();
                Objects.requireNonNull(UserPrefs.getUser());
                Objects.requireNonNull(UserPrefs.getUser());
                Call<String> call = apiService.inviteUser(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, fragment.inviteForm);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(fragment.context);
                builder.title("Submitting Data");
                builder.content("Loading");
                // Not cancelable, so back press or an outside touch cannot close it;
                // SubmitCallback dismisses it in both onResponse and onFailure.
                builder.cancelable(false);
                builder.progress(true, 0);
                builder.widgetColorRes(R.color.colorPrimary);
                MaterialDialog dialog = builder.show();
                call.enqueue(new SubmitCallback(fragment, dialog));

            }catch (Exception e){
                AppUtils.logErrorMessage(e,AppUtils.newBuilder(""),"Exception");
            }
            // This runs after the try block in both outcomes. Clearing the edit texts afterwards
            // leaves the strings already copied into inviteForm unchanged.
            fragment.addInviteDialog.dismiss();

            fragment.topicEditText.setText("");
            fragment.descriptionEditText.setText("");
            fragment.dateEditText.setText("");
            fragment.timeEditText.setText("");
        }
    }
}
