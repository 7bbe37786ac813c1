/*
 * Validates the add-request sheet and, when all three fields pass, sends them to the server as an
 * AddRequestModel. It reads the edit texts and input layouts that RequestFragment stored when the
 * sheet opened, and writes the entered text into the fragment's description, subject and mail
 * fields. All three checks run before the decision, so every invalid field shows its error at once
 * and each corrected field has its error cleared. On a valid submit it shows a non-cancelable
 * progress dialog, hands it to RequestSubmitCallback, then closes the sheet and empties the
 * inputs.
 */
package app.request.ui;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.request.model.AddRequestModel;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;

import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Click listener that is instantiated whenever the user clicks upon the submit button
 * of the add request sheet. On clicking this, the content is validated and then
 * sent to the server.
 */
public class SubmitClickListener implements View.OnClickListener {

    public final RequestFragment fragment;

    public SubmitClickListener(RequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Getting all the text values into respective strings.
        fragment.description = fragment.descriptionEdit.getText().toString();
        fragment.subject = fragment.subjectEdit.getText().toString();
        fragment.mail = fragment.mailEdit.getText().toString();
        // Validate inputs.
        boolean descriptionValid = true, subjectValid = true, mailValid = true;
        // Validating description
        if (TextUtils.isEmpty(fragment.description)) {
            // TextUtils.isEmpty is false for whitespace-only text, so a description of only spaces
            // passes this check.
            fragment.descriptionLayout.setError(fragment.getResources().getString(R.string.strCannotBeEmpty));
            descriptionValid = false;
        } else {
            fragment.descriptionLayout.setError(null);
        }
        // Validating subject
        if (TextUtils.isEmpty(fragment.subject)) {
            fragment.subjectLayout.setError(fragment.getResources().getString(R.string.strCannotBeEmpty));
            subjectValid = false;
        } else {
            fragment.subjectLayout.setError(null);
        }
        // Validating mail
        if (TextUtils.isEmpty(fragment.mail)) {
            // Empty mail and malformed mail get different messages, so the user can see which rule
            // failed; the pattern check is reached only for non-empty text.
            fragment.mailLayout.setError(fragment.getResources().getString(R.string.cannotBeEmpty));
            mailValid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(fragment.mail).matches()) {
            fragment.mailLayout.setError(fragment.getResources().getString(R.string.strinvalid_email_address));
            mailValid = false;
        } else {
            fragment.mailLayout.setError(null);
        }
        // Hiding the bottom sheet and clearing the entered texts.
        if (mailValid && descriptionValid && subjectValid) {
            // Send the request.
            final AddRequestModel request = new AddRequestModel();
            // The request is built from the fragment strings read above, so it holds exactly the
            // text that passed validation.
            request.mailId = fragment.mail;
            request.requestMsg = fragment.description;
            request.subject = fragment.subject;
            try {
                ApiService service = RetrofitClient.getApiService();
                // A missing stored user makes requireNonNull throw before any call or dialog is
                // created; the catch only logs it.
                Objects.requireNonNull(UserPrefs.getUser());
                Objects.requireNonNull(UserPrefs.getUser());
                // Api call
                Call<String> requestCall = service.submitRequestForm(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, request);
                final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(fragment.context);
                dialogBuilder.content("Please wait while we send your request");
                dialogBuilder.cancelable(false);
                dialogBuilder.canceledOnTouchOutside(false);
                dialogBuilder.progress(true, 0);
                dialogBuilder.widgetColorRes(R.color.colorPrimary);
                // show() builds and displays an indeterminate progress dialog. Since it cannot be
                // canceled by back or by an outside touch, it stays up until RequestSubmitCallback
                // dismisses it.
                final MaterialDialog progressDialog = dialogBuilder.show();
                // Passing the dialog to the callback lets every reply path dismiss it.
                requestCall.enqueue(new RequestSubmitCallback(fragment, progressDialog));
            } catch (Exception e) {
                Log.e("Exception", "" + e.getMessage());
            }
            // Dismiss the dialog and wipe out the values.
            fragment.bottomSheetDialog.dismiss();
            // The sheet is dismissed and the inputs are cleared after the try block, so this also
            // happens when building the call threw and nothing was sent.
            fragment.descriptionEdit.setText("");
            fragment.subjectEdit.setText("");
            fragment.mailEdit.setText("");
        }
    }
}
