/*
 * Handles the server reply to an add-visitor request started from AddVisitorActivity, closing the
 * progress dialog it was given and telling the user the outcome. Only a successful HTTP reply with
 * a non-empty body marks the activity RESULT_OK and finishes it. Any other reply keeps the
 * activity open and shows a toast.
 */
package app.visitor.add;

import android.app.Activity;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Visitor.activity.AddVisitorActivity;

public class AddVisitorCallback implements Callback<String> {
    public final AddVisitorActivity activity;
    public final MaterialDialog dialog;

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            dialog.dismiss();
            // A 2xx reply with a null or empty body counts as a failed add. The dialog is already
            // closed, so the user stays on the form and can submit again.
            if (response.body() != null && !response.body().equals("")) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                Toast.makeText(activity.context, "Visitor Added Successfully", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.context, "Could not add visitor,pls try again", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A cancelled call shows no toast and leaves the dialog showing.
        if (!call.isCanceled()) {
            dialog.dismiss();
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    public AddVisitorCallback(AddVisitorActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
