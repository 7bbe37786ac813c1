/*
 * Handles the server's reply to adding a complaint, using the context and progressDialog fields of
 * AddComplaintActivity. If the response succeeds with a non-null body, that body is shown as a
 * toast, the activity is marked RESULT_OK and it finishes, so its caller can tell a complaint was
 * added. A null body, an error status or a failure each show a fixed message and leave the
 * activity open. The progress dialog is dismissed on every path.
 */
package app.complaint.submit;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.ComplaintAndRequest.Complaint.addComplaint.AddComplaintActivity;
import in.alderia.chsvishva.R;

public class AddComplaintCallback implements Callback<String> {
    public final AddComplaintActivity activity;

    public AddComplaintCallback(AddComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        if (response.isSuccessful()) {
            final String message = response.body();
            if (message != null) {
                Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                Toast.makeText(activity.context, R.string.cannot_add_complaint, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
        activity.progressDialog.dismiss();
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        // When call.isCanceled() is true, no toast is shown, but the dialog is still dismissed.
        if (!call.isCanceled()) {
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
        activity.progressDialog.dismiss();
    }
}
