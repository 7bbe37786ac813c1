/*
 * Handles the string reply of an add-member request for AddFamilyMemberDetailActivity. A
 * successful, non-empty reply is shown as a toast and closes the activity with RESULT_OK. An empty
 * reply, an HTTP error status or a transport failure shows a message from resources and leaves the
 * activity open. The progress dialog passed in is dismissed whichever callback runs.
 */
package app.familymember;

import android.app.Activity;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.FamilyMember.AddFamilyMemberDetailActivity;
import in.alderia.chsvishva.R;

public class AddMemberCallback implements Callback<String> {
    public final AddFamilyMemberDetailActivity activity;
    public final MaterialDialog progressDialog;

    public AddMemberCallback(AddFamilyMemberDetailActivity activity, MaterialDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            String body = response.body();
            // A null body and an empty string both count as no data. Only a non-empty body is
            // treated as success and closes the screen.
            if (body != null && !body.equals("")) {
                Toast.makeText(activity.context, body, Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                Toast.makeText(activity.context, R.string.no_data_found, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        // A cancelled call also reaches onFailure. It gets no toast, but the dialog below is still
        // dismissed.
        if (!call.isCanceled()) {
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();

        }

        progressDialog.dismiss();
    }
}
