package in.alderia.chsvishva.ComplaintAndRequest.Complaint.addComplaint;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.complaint.model.AddComplaintModel;
import app.complaint.submit.AddComplaintCallback;
import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;

import retrofit2.Call;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Screen for filing a complaint. Both the subject and the message are checked on every save click,
 * and each one's error indicator is set or cleared on its own.
 */
public class AddComplaintActivity extends AppCompatActivity {

    public Button saveButton;
    public AppCompatSpinner complaintSpinner;
    public TextInputEditText messageEditText;
    public TextInputLayout messageLayout;
    public Context context;
    public MaterialDialog progressDialog;
    public String message, subject;
    public TextView errorTextView;

    @Override
    public void onBackPressed() {
        // progressDialog is only assigned after a click that passes validation, so it can still be
        // null when back is pressed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Back always reports RESULT_OK and finishes, whether or not a complaint was sent.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_complaint);

        // Kept so the click listener can build the dialog with this activity rather than with the
        // anonymous listener.
        context = AddComplaintActivity.this;

        //to define error message textview
        errorTextView = findViewById(R.id.complaintErrorTextView);
        //to define spinner to select complaint subject
        complaintSpinner = findViewById(R.id.complaintSpinner);
        //to define complaint message related properties
        messageLayout = findViewById(R.id.msgTextInputLayout);
        messageEditText = findViewById(R.id.msgEditText);
        //to define save button to add new complaint for user
        saveButton = findViewById(R.id.saveButton);

        /*
            create or define action on click listener to save button
         */
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are computed before they are combined, so an empty message and a
                // missing subject are flagged in the same click.
                boolean messageValidated, subjectValidated;

                //to get message from complaint message text input edit
                message = messageEditText.getText().toString().trim();
                //to get complaint subject from complaint spinner
                subject = complaintSpinner.getSelectedItem().toString();

                //to check if message of complaint is empty or not
                if (TextUtils.isEmpty(message)) {
                    //to set error to message layout
                    messageValidated = false;
                    // The message was trimmed first, so input made only of whitespace counts as
                    // empty here.
                    messageLayout.setError(new StringBuilder().append(getResources().getString(R.string.strCannotBeEmpty)).toString());
                } else {
                    messageValidated = true;
                    //clear error
                    messageLayout.setError(null);
                }

                //to check if subject of complaint is select subject or not
                if (subject.equalsIgnoreCase("Select Subject")) {
                    //to set error message
                    subjectValidated = false;
                    // The spinner entry "Select Subject", matched ignoring case, means no subject
                    // was chosen.
                    errorTextView.setVisibility(View.VISIBLE);
                } else {
                    subjectValidated = true;
                    //clear error message
                    errorTextView.setVisibility(View.GONE);
                }

                //to check message validated and subject validated true or not
                if (messageValidated && subjectValidated) {
                    // Any exception while building the request or the dialog is only logged, and
                    // the form stays as it is.
                    try {
                        //to create object of add complaint model
                        AddComplaintModel model = new AddComplaintModel();
                        //to set data
                        model.complaintMessage = message;
                        model.subject = subject;
                        //to get instance of api service
                        ApiService service = RetrofitClient.getApiService();
                        Objects.requireNonNull(UserPrefs.getUser());
                        Objects.requireNonNull(UserPrefs.getUser());
                        //to create call to add complaint
                        Call<String> call = service.insertComplaint(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, model);
                        //to create progress dialog
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                        builder.content(R.string.pls_wait_while_we_add_your_complaint);
                        //non cancelable
                        builder.cancelable(false);
                        builder.canceledOnTouchOutside(false);
                        //to set circular progress
                        builder.progress(true, 0);
                        builder.widgetColorRes(R.color.colorPrimary);
                        // Stored in a field so onBackPressed can dismiss it.
                        progressDialog = builder.show();
                        //to add complaint
                        call.enqueue(new AddComplaintCallback(AddComplaintActivity.this));
                    } catch (Exception e) {
                        Log.e("Exception", "" + e.getMessage());
                    }
                }
            }
        });
    }
}
