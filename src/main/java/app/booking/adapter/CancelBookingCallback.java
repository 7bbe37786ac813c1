/*
 * Handles the reply to a cancel-booking request and always dismisses the progress dialog it was
 * given. Only a successful response with a body closes the adapter's bottom sheet and notifies the
 * adapter's listener; an empty body, an error status or a network failure leaves the sheet open.
 */
package app.booking.adapter;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

public class CancelBookingCallback implements Callback<String> {

    public final CancellableBookingAdapter adapter;
    public final MaterialDialog dialog;

    public CancelBookingCallback(CancellableBookingAdapter adapter, MaterialDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                String message = response.body();
                Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
                // The bottom sheet closes before the listener runs, so onBookingCancelled sees it
                // already dismissed.
                adapter.dialog.dismiss();
                adapter.listener.onBookingCancelled();
            } else {
                Toast.makeText(adapter.context, "No data found", Toast.LENGTH_SHORT).show();
            }

            dialog.dismiss();
        } else {
            dialog.dismiss();
            Toast.makeText(adapter.context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A call cancelled on purpose ends silently; any other failure shows the connection toast.
        if (!call.isCanceled()) {
            Toast.makeText(adapter.context, R.string.chck_internet, Toast.LENGTH_LONG).show();
        }

        dialog.dismiss();
    }
}
