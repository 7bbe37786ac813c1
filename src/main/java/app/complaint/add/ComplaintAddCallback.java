/*
 * Handles the server's reply after SubmitComplaintListener sends a new complaint, and reports the
 * result to the user as a toast. It reloads the fragment's list only when the reply is successful
 * and has a body. Both handlers dismiss the fragment's progressDialog, so that dialog must be
 * assigned before the call is enqueued.
 */
package app.complaint.add;

import android.widget.Toast;

import retrofit2.Response;

import in.alderia.chsvishva.R;

public class ComplaintAddCallback implements retrofit2.Callback<String> {
    public final ComplaintFragment fragment;

    public ComplaintAddCallback(ComplaintFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResponse(retrofit2.Call<String> call, Response<String> response) {
        // A successful HTTP status with a null body still counts as a failed add and shows
        // cannot_add_complaint.
        if (response.isSuccessful()) {
            String msg = response.body();
            if (msg != null) {
                Toast.makeText(fragment.context, msg, Toast.LENGTH_SHORT).show();
                // The list is refreshed only when the server returned text for the new complaint.
                fragment.loadComplaints();
            } else {
                Toast.makeText(fragment.context, R.string.cannot_add_complaint, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
        fragment.progressDialog.dismiss();
    }

    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
        // The toast is skipped when the call was cancelled, but the dialog is still dismissed.
        if (!call.isCanceled()) {
            Toast.makeText(fragment.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
        fragment.progressDialog.dismiss();
    }
}
