/*
 * Handles the string reply to a vehicle request and reports it with a toast. On success with a
 * non-empty body, the body text is shown and the activity finishes. A null or empty body asks the
 * user to try again. Other statuses show a generic error. A failure shows a connectivity message
 * unless the call was cancelled. The dialog is dismissed on every path.
 */
package app.vehicle.dialog;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Vehicle.VehicleDetailsActivity;

public class VehicleRequestCallback implements Callback<String>
{
    public final VehicleDetailsActivity activity;
    public final MaterialDialog dialog;

    public VehicleRequestCallback(VehicleDetailsActivity activity, MaterialDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response)
    {
        if (response.isSuccessful())
        {
            String responseString = response.body();
            // An empty string counts as no answer here, so the activity stays open for another
            // attempt.
            if (responseString != null && !responseString.equals(""))
            {
                Toast.makeText(activity.context, responseString, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
            else
                Toast.makeText(activity.context, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }

        dialog.dismiss();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t)
    {
        // A cancelled call gets no toast but still closes the dialog below.
        if (!call.isCanceled())
        {
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }

        dialog.dismiss();
    }
}
