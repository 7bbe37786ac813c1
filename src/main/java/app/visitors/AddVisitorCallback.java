/*
 * Handles the server's reply to an add-visitor request sent by VisitorSubmitListener. A successful
 * response with a non-empty body closes the fragment's sheet dialog, shows a success toast and
 * reloads the visitor list through the fragment. Any other outcome shows an error toast and leaves
 * the sheet open so the form can be sent again. Each path dismisses the progress dialog that was
 * shown before the call.
 */
package app.visitors;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

public class AddVisitorCallback implements Callback<String> {

    public final VisitorFragment fragment;

    public final MaterialDialog progressDialog;

    public AddVisitorCallback(VisitorFragment fragment, MaterialDialog progressDialog) {

        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        Toast toast;

        if (response.isSuccessful()) {

            progressDialog.dismiss();

            String jsonData = response.body();

            if ((jsonData != null) && !jsonData.equals("")) {

                // The sheet holding the form is closed only on success, so its entered values stay
                // in place after any failure.
                fragment.sheetDialog.dismiss();

                toast = Toast.makeText(fragment.context, "Visitor Added Successfully",
                        Toast.LENGTH_SHORT);
                toast.show();

                fragment.loadVisitors();

                // Returns early because the progress dialog was already dismissed above.
                return;

            } else {
                toast = Toast.makeText(fragment.context, "Could not add visitor,pls try again",
                        Toast.LENGTH_LONG);

                toast.show();
            }
        } else {
            toast = Toast.makeText(fragment.context, R.string.something_went_wrong,
                    Toast.LENGTH_LONG);
            toast.show();
        }

        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

        // The dialog is dismissed only when call.isCanceled() is false, and it stays up otherwise.
        if (!call.isCanceled()) {

            progressDialog.dismiss();

            Toast.makeText(fragment.context, R.string.something_went_wrong,
                    Toast.LENGTH_LONG).show();
        }

    }
}
