/*
 * Handles the server's reply to a request to create a forum. A non-empty reply body is shown as a
 * toast and triggers a reload of the fragment's forum list. An empty body, an error status or a
 * network failure each show a fixed message instead. Both callbacks end by dismissing the progress
 * dialog passed in, so it does not outlive the request.
 */
package app.forum;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Response;

import in.alderia.chsvishva.R;
import retrofit2.Call;
import retrofit2.Callback;

public class CreateForumCallback implements Callback<String> {

    public final ForumFragment fragment;
    public final MaterialDialog progressDialog;

    public CreateForumCallback(ForumFragment fragment, MaterialDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Toast toast;
        if (response.isSuccessful()) {
            String message = response.body();
            // A null or empty body counts as the forum not being created, even when the status is
            // a success.
            if (message != null && !message.equals("")) {
                Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show();
                fragment.loadForums();
            } else {
                toast = Toast.makeText(fragment.context, fragment.getString(R.string.cannot_create_forum), Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            toast = Toast.makeText(fragment.context, R.string.something_went_wrong, Toast.LENGTH_SHORT);
            toast.show();
        }
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A cancelled call shows no toast, but the dialog below is still dismissed.
        if (!call.isCanceled()) {//no cancelled
            Toast.makeText(fragment.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
        progressDialog.dismiss();
    }


}
