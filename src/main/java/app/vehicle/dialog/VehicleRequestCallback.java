package app.vehicle.dialog;

import android.widget.Toast;

import c.a.a.g_2;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Vehicle.VehicleDetailsActivity;

/**
 * Shows the result as a toast and dismisses the dialog on every path of both methods. The activity
 * closes only when the response text is non-empty.
 */
public class VehicleRequestCallback implements d_2<String>
{
    public final VehicleDetailsActivity activity;
    public final g_2 dialog;

    public VehicleRequestCallback(VehicleDetailsActivity activity, g_2 appDialog)
    {
        this.activity = activity;
        this.dialog = appDialog;
    }

    @Override
    public void a(b_2<String> call, x<String> response)
    {
        if (response.a())
        {
            String responseString = response.b;
            // Null and empty text both lead to the try-again message. Otherwise the server text
            // becomes the toast.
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
    public void b(b_2<String> call, Throwable t)
    {
        // The dialog is dismissed even when no toast is shown.
        if (!call.z())
        {
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }

        dialog.dismiss();
    }
}
