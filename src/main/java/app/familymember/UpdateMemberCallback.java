/*
 * Handles the string reply of an update-member request. A non-empty successful body sets
 * RESULT_OK, finishes AddFamilyMemberDetailActivity and is shown as a toast. An empty body asks
 * the user to try again, and a non-2xx status shows the internet-check message. Transport failures
 * that are not cancellations show that message as a snackbar on the activity's submit button. The
 * progress dialog is dismissed after every outcome.
 */
package app.familymember;

import android.app.Activity;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.FamilyMember.AddFamilyMemberDetailActivity;
import in.alderia.chsvishva.R;

public class UpdateMemberCallback implements Callback<String> {
    public final AddFamilyMemberDetailActivity activity;
    public final MaterialDialog progressDialog;

    public UpdateMemberCallback(AddFamilyMemberDetailActivity activity, MaterialDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Each branch assigns exactly one toast, so the single show() below covers all three
        // cases.
        Toast toast;
        if (response.isSuccessful()) {
            if (response.body() != null && !response.body().equals("")) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                toast = Toast.makeText(activity.context, response.body(), Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(activity.context, R.string.plsTryAgain, Toast.LENGTH_SHORT);
            }
        } else {
            toast = Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT);
        }
        toast.show();
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        // Cancelled calls show nothing, but they still dismiss the dialog on the next line.
        if (!call.isCanceled())
            Snackbar.make(activity.submitButton, R.string.chck_internet, Snackbar.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }
}
