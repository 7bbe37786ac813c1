/*
 * Validates the add-complaint form and, when both fields pass, sends the complaint for the stored
 * user. It reads the widgets that the fragment saved when the sheet was opened, so it works only
 * after the form has been inflated. A modal progress dialog is stored on the fragment so that
 * ComplaintAddCallback can dismiss it. The sheet closes and the message box is cleared as soon as
 * the request is queued.
 */
package app.complaint.add;

import android.text.TextUtils;
import android.view.View;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.complaint.model.AddComplaintModel;
import app.download.UserPrefs;
import app.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.R;

import java.util.Objects;

public class SubmitComplaintListener implements View.OnClickListener {
    public final ComplaintFragment fragment;

    public SubmitComplaintListener(ComplaintFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        // Trimmed first, so a message made only of spaces counts as empty.
        fragment.message = AppUtils.getTrimmedText(fragment.messageInput);
        fragment.subject = fragment.subjectSpinner.getSelectedItem().toString();

        // Both checks run before either result is used, so the errors on both fields appear
        // together.
        boolean messageValid = true, subjectValid = true;
        if (TextUtils.isEmpty(fragment.message)) {
            fragment.messageLayout.setError(AppUtils.newBuilder("").append(fragment.getResources().getString(R.string.strCannotBeEmpty)).toString());
            messageValid = false;
        } else {
            fragment.messageLayout.setError(null);
        }
        // The spinner's placeholder entry is matched by its text, ignoring case, and choosing it
        // counts as choosing no subject.
        if (fragment.subject.equalsIgnoreCase("Select Subject")) {
            fragment.errorText.setVisibility(View.VISIBLE);
            subjectValid = false;
        } else {
            fragment.errorText.setVisibility(View.GONE);
        }
        if (messageValid && subjectValid) {
            AddComplaintModel complaint = new AddComplaintModel();
            complaint.complaintMessage = fragment.message;
            complaint.subject = fragment.subject;

            try {
                ApiService apiService = RetrofitClient.getApiService();
                Objects.requireNonNull(UserPrefs.getUser());
                Objects.requireNonNull(UserPrefs.getUser());
                retrofit2.Call<String> call = apiService.insertComplaint(
                        UserPrefs.getUser().username,
                        UserPrefs.getUser().soc_key,
                        complaint
                );

                // Non-cancelable progress dialog shown while the complaint is sent
                MaterialDialog.Builder builder = new MaterialDialog.Builder(fragment.context);
                builder.content(R.string.pls_wait_while_we_add_your_complaint);
                builder.cancelable(false);
                builder.canceledOnTouchOutside(false);
                builder.progress(true, 0);
                builder.widgetColorRes(R.color.colorPrimary);
                // Assigned before enqueue, so the callback finds this dialog when it needs to
                // dismiss it.
                fragment.progressDialog = builder.show();

                call.enqueue(new ComplaintAddCallback(fragment));
            } catch (Exception e) {
                AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            }

            // This runs even when building the request threw, so the sheet closes and the input is
            // cleared in that case too.
            fragment.sheetDialog.dismiss();
            fragment.messageInput.setText("");
        }
    }
}
