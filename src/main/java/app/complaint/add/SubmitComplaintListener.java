package app.complaint.add;

import android.text.TextUtils;
import android.view.View;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.complaint.model.AddComplaintModel;
import app.download.UserPrefs;
import app.util.AppUtils;

import c.a.a.g_2;

import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Validates the sheet's input and sends the complaint. The sheet closes and the message clears
 * only when both checks pass.
 */
public class SubmitComplaintListener implements View.OnClickListener {
    public final ComplaintFragment fragment;

    public SubmitComplaintListener(ComplaintFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        fragment.message = AppUtils.getTrimmedText(fragment.messageInput);
        // getSelectedItem() must be non-null, so the spinner needs at least one item.
        fragment.subject = fragment.subjectSpinner.getSelectedItem().toString();

        // Both checks always run, so the message error and the subject error can show together.
        boolean m = true, s = true;
        if (TextUtils.isEmpty(fragment.message)) {
            fragment.messageLayout.setError(AppUtils.newBuilder("").append(fragment.r().getString(R.string.strCannotBeEmpty)).toString());
            m = false;
        } else {
            fragment.messageLayout.setError(null);
        }
        // The placeholder "Select Subject" counts as no choice, in any letter case.
        if (fragment.subject.equalsIgnoreCase("Select Subject")) {
            fragment.errorText.setVisibility(View.VISIBLE);
            s = false;
        } else {
            fragment.errorText.setVisibility(View.GONE);
        }
        if (m && s) {
            AddComplaintModel complaint = new AddComplaintModel();
            complaint.complaintMessage = fragment.message;
            complaint.subject = fragment.subject;

            try {
                ApiService apiService = RetrofitClient.getApiService();
                Objects.requireNonNull(UserPrefs.getUser());
                Objects.requireNonNull(UserPrefs.getUser());
                i.b_2<String> call = apiService.addComplaint(
                        null,
                        null,
                        complaint
                );

                // Non-cancelable progress dialog shown while the complaint is sent
                g_2.a_2 builder = new g_2.a_2(fragment.context);
                builder.a(R.string.pls_wait_while_we_add_your_complaint);
                builder.A = false;
                builder.D = false;
                builder.h(true, 0);
                builder.m(R.color.colorPrimary);
                // ComplaintAddCallback dismisses progressDialog, so the dialog must exist before
                // the call is queued.
                fragment.progressDialog = builder.i();

                call.w(new ComplaintAddCallback(fragment));
            } catch (Exception e) {
                AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            }

            // This runs whether or not the request was queued, and before any reply arrives.
            fragment.sheetDialog.dismiss();
            fragment.messageInput.setText("");
        }
    }
}
