/*
 * Shows one complaint's details, fetched by the "complaintId" extra, and lets the user mark it
 * resolved or not resolved. onCreate binds the views and posts the first load onto the swipe
 * layout; it closes the screen when the id is missing or empty. loadComplaintDetails fills the
 * texts and cards from the returned ComplaintDetailModel, or shows the empty view for no body, a
 * failed response or a network error. The two buttons open dialogs that lead to
 * updateComplaintStatus. It posts a ComplaintStatusApi, shows a blocking progress dialog and, on a
 * non-null reply, reloads the details. After a "Resolved" update it finishes with RESULT_OK.
 */
package in.alderia.chsvishva.ComplaintAndRequest.Complaint.ComplaintDetails;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.complaint.model.ComplaintDetailModel;
import app.complaint.model.ComplaintStatusApi;
import app.download.UserPrefs;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.Objects;

public class ComplaintDetailsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public Context context;

    /**
     * Read once in onCreate and used by the load, refresh and status update. A null or empty value
     * means no detail request is made.
     */
    public String complaintId;

    //Complaint Details
    public ComplaintDetailModel complaint = new ComplaintDetailModel();

    //Text View
    public TextView complaintIdText;
    public TextView contentText;
    public TextView dateText;
    public TextView statusText;
    public TextView adminLabel;
    public TextView adminContentText;
    public TextView adminDateText;
    public TextView reasonText;
    public TextView reasonDateText;

    // Buttons
    public Button solvedButton;
    public Button notResolvedButton;

    //Card
    public CardView adminCard;
    public CardView replyCard;

    //Linear Layout
    public LinearLayout buttonLayout;

    //ScrollView
    public NestedScrollView scrollView;

    //Swipe Layout
    public SwipeRefreshLayout swipeRefreshLayout;

    //Empty View
    public LinearLayout emptyView;
    public TextView emptyText;
    public ImageView emptyImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complaint_details);

        context = this;

        try {
            // Read before the views are bound, because the posted runnable below decides from this
            // value whether to load or finish.
            this.complaintId = getIntent().getStringExtra("complaintId");

            // Ids of text views
            complaintIdText = findViewById(R.id.complaintIdTextView);
            contentText = findViewById(R.id.contentTextView);
            dateText = findViewById(R.id.dateTextView);
            statusText = findViewById(R.id.complaintStatusTextView);
            adminLabel = findViewById(R.id.adminTextView);
            adminContentText = findViewById(R.id.adminContentTextView);
            adminDateText = findViewById(R.id.adminMsgDateTextView);
            reasonText = findViewById(R.id.reasonTextView);
            reasonDateText = findViewById(R.id.reasonDateTextView);

            // Ids Button
            solvedButton = findViewById(R.id.solvedButton);
            notResolvedButton = findViewById(R.id.notResolvedButton);

            //ScrollView
            scrollView = findViewById(R.id.scrollView);

            //Card View
            adminCard = findViewById(R.id.adminCardView);
            replyCard = findViewById(R.id.replyCardView);

            //Empty View
            emptyView = findViewById(R.id.linear_empty_view);
            //Linear Layout
            buttonLayout = findViewById(R.id.buttonLinearLayout);
            emptyText = findViewById(R.id.tv_empty);
            emptyImage = findViewById(R.id.im_empty);

            //Swipe layout
            swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_red_dark);

            // Runs after onCreate returns. With no usable id the screen closes at once, with the
            // spinner just started.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    if (complaintId != null && !complaintId.equals("")) {
                        loadComplaintDetails();
                    } else {
                        finish();
                    }
                }
            });

            // Asks for confirmation first. Only "Yes" sends the update, with a null reason and
            // status "Resolved".
            solvedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                    builder.title(R.string.app_name);
                    builder.content("Are you sure your complaint has been resolved?");
                    builder.negativeText("No");
                    builder.positiveText("Yes");
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
                            updateComplaintStatus(null, "Resolved");
                        }
                    });
                    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });

            notResolvedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The reason dialog uses the not_resolved_reason_dialog layout, whose
                    // msgEditText holds the user's text.
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                    builder.customView(R.layout.not_resolved_reason_dialog, true);
                    builder.title("Enter Reason");
                    builder.positiveText("Add");
                    // With auto-dismiss off, "Add" can keep the dialog open on empty input. With
                    // cancelable off, only the two buttons can close it.
                    builder.autoDismiss(false);
                    builder.cancelable(false);
                    builder.negativeText("Cancel");
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {

                            View parent = dialog.getCustomView();
                            if (parent != null) {
                                TextInputEditText reason = parent.findViewById(R.id.msgEditText);
                                // Trimmed first, so input of only spaces counts as empty and shows
                                // the strCannotBeEmpty error.
                                String value = reason.getText().toString().trim();
                                boolean cancel = false;
                                String errorMsg = null;
                                if (TextUtils.isEmpty(value)){
                                    cancel = true;
                                    errorMsg = "" + getResources().getString(R.string.strCannotBeEmpty);
                                }

                                //Set error msg and cancel the task
                                reason.setError(errorMsg);
                                // errorMsg is null for valid text, so setError above clears any
                                // earlier error. Only then is the update sent and the dialog
                                // closed.
                                if (!cancel) {
                                    updateComplaintStatus(value, "Not Resolved");
                                    // Closing here does not wait for the request; its result is
                                    // reported through updateComplaintStatus's own progress dialog
                                    // and toasts.
                                    dialog.dismiss();
                                }

                            }
                        }
                    });
                    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
                            dialog.dismiss();
                        }
                    });
                    builder.build().show();
                }
            });

        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    /**
     * Sends an asynchronous detail request for the user's username, this complaintId and soc_key.
     * The callback then chooses between the details and the empty view.
     */
    public final void loadComplaintDetails() {
        try {

            ApiService apiService = RetrofitClient.getApiService();
            // Throws when getUser() returns null. The outer catch logs it, no request is sent, and
            // the spinner keeps running.
            Objects.requireNonNull(UserPrefs.getUser());
            Objects.requireNonNull(UserPrefs.getUser());
            retrofit2.Call<ComplaintDetailModel> call = apiService.getComplaintDetail(UserPrefs.getUser().username, complaintId, UserPrefs.getUser().soc_key);
            call.enqueue(new Callback<ComplaintDetailModel>() {
                @Override
                public void onResponse(retrofit2.Call<ComplaintDetailModel> call, Response<ComplaintDetailModel> response) {

                    if (response.isSuccessful()) {
                        // Replaces the field with the body, which can be null and is checked next.
                        complaint = response.body();
                        if (complaint != null) {

                            scrollView.setVisibility(View.VISIBLE);
                            buttonLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);

                            try {
                                // Example: compId 42 shows "#42 (Complaint Id)".
                                complaintIdText.setText("#" + complaint.compId + " (Complaint Id)");
                                dateText.setText(complaint.compUserTime);
                                contentText.setText(complaint.compUserMsg);
                                // compStatus is shown as received. Further down, any casing of
                                // "Resolved" (for example "RESOLVED") hides the buttons.
                                statusText.setText(complaint.compStatus);
                                // The admin's card shows once the committee has answered, the
                                // reply card once the user has given a reason.
                                adminCard.setVisibility(TextUtils.isEmpty(complaint.compAdminMsg) ? View.GONE : View.VISIBLE);
                                // Label built as "fulName (designation)". It is set even when the
                                // admin card is hidden.
                                adminLabel.setText(complaint.fulName + " (" + complaint.designation + ")");
                                adminContentText.setText(complaint.compAdminMsg);
                                adminDateText.setText(complaint.compAdminTime);
                                replyCard.setVisibility(TextUtils.isEmpty(complaint.compUserReply) ? View.GONE : View.VISIBLE);
                                reasonText.setText(complaint.compUserReply);
                                reasonDateText.setText(complaint.compUserReplyTime);
                                // A resolved complaint takes no further status.
                                buttonLayout.setVisibility("Resolved".equalsIgnoreCase(complaint.compStatus) ? View.GONE : View.VISIBLE);
                            } catch (Exception e) {
                                // A failure here leaves the views set so far as they are, with the
                                // scroll view already visible.
                                Log.e("Exception", "" + e.getMessage());
                            }

                        } else {
                            // A successful response with no body is shown as "no complaint
                            // details", not as an error.
                            scrollView.setVisibility(View.GONE);
                            buttonLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);

                            emptyText.setText(getResources().getString(R.string.no_complaint_details));
                            emptyImage.setImageResource(R.drawable.ic_complaint);
                        }
                    } else {
                        scrollView.setVisibility(View.GONE);
                        buttonLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);

                        emptyText.setText(getResources().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }

                    // Reached on every response branch, so any completed request ends the spinner.
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(retrofit2.Call<ComplaintDetailModel> call, Throwable e) {
                    // A cancelled call leaves the screen and spinner unchanged.
                    if (!call.isCanceled()) {
                        scrollView.setVisibility(View.GONE);
                        buttonLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);

                        emptyText.setText(getResources().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);

                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        // Without an id, a pull starts no request.
        if (complaintId != null && !complaintId.equals("")) {
            loadComplaintDetails();
        }
    }

    @Override
    public void onBackPressed() {
        // The caller always gets RESULT_OK on back, whether or not the status changed.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * reasonMsg is null for "Resolved" and the user's trimmed text for "Not Resolved". status
     * selects the request's status value and whether the screen closes afterwards.
     */
    public final void updateComplaintStatus(String reasonMsg, final String status) {

        // The complaint id comes from the extra read in onCreate; both updates send the user's
        // societyKey and userName.
        ComplaintStatusApi model = new ComplaintStatusApi();
        model.complaintId = complaintId;
        // These checks sit outside the try below, so a null user throws out of this method to the
        // dialog callback that called it.
        Objects.requireNonNull(UserPrefs.getUser());
        model.societyKey = UserPrefs.getUser().soc_key;
        model.status = status;
        Objects.requireNonNull(UserPrefs.getUser());
        model.userName = UserPrefs.getUser().username;
        model.reasonMsg = reasonMsg;

        try {
            // The call is built before the dialog is shown. If building fails, the catch logs it
            // and no dialog appears.
            retrofit2.Call<String> call = RetrofitClient.getApiService().updateComplaintStatus(model);
            // Loading Dialog
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title("Submitting Data");
            builder.content("Loading");
            builder.cancelable(false);
            // Indeterminate progress; together with cancelable(false), the user cannot dismiss it
            // while the request runs.
            builder.progress(true, 0);
            builder.widgetColorRes(R.color.colorPrimary);
            // Kept final so both callbacks can dismiss this dialog.
            final MaterialDialog dialog = builder.show();

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        String msg = response.body();
                        // A successful response with a null body is treated like a failed one.
                        if (msg != null) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                            // Reload Details
                            loadComplaintDetails();

                            // Only a "Resolved" update closes the screen; after "Not Resolved" the
                            // user stays on the reloaded details.
                            if (status.equals("Resolved")) {
                                setResult(RESULT_OK);
                                finish();
                            }

                        } else {
                            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }

                    // Dismissed on every response, whatever its outcome.
                    dialog.dismiss();
                }

                @Override
                public void onFailure(retrofit2.Call<String> call, Throwable e) {
                    if (!call.isCanceled()){
                        Toast.makeText(context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
                    }

                    // Dismissed even for a cancelled call, which shows no toast.
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }
}
