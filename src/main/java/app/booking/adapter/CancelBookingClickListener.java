/*
 * Runs the cancel flow for one booking: a tap fills the adapter's shared bottom sheet with a
 * reason form, and submitting a non-empty reason sends a cancel request for this booking's id. The
 * form's views are stored on the adapter, so each tap replaces the ones the previous tap stored.
 * The request runs asynchronously behind a non-cancelable progress dialog, and
 * CancelBookingCallback reports the result and closes the dialogs.
 */
package app.booking.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.R;

import java.util.Objects;

import app.download.UserPrefs;
import app.login.model.UserDataModel;
import app.society.model.BookingModel;
import app.society.model.CancelBookingRequestModel;
import app.api.RetrofitClient;
import retrofit2.Call;

public class CancelBookingClickListener implements View.OnClickListener {

    public final CancellableBookingAdapter adapter;
    public final BookingModel booking;

    public CancelBookingClickListener(CancellableBookingAdapter adapter, BookingModel booking, String cancelReason) {
        this.adapter = adapter;
        this.booking = booking;
    }

    @Override
    public void onClick(View view) {
        // A fresh form is inflated on each tap, replacing the sheet's previous content along with
        // any text typed there.
        View dialogView = adapter.inflater.inflate(R.layout.bottom_sheet_cancel_booking_details,null);
        adapter.dialog.setContentView(dialogView);
        adapter.dialog.setCanceledOnTouchOutside(false);
        adapter.dialog.show();

        adapter.reasonInputLayout = dialogView.findViewById(R.id.cancelReasonTextInputLayout);
        adapter.reasonInput = dialogView.findViewById(R.id.cancelReasonEditText);
        adapter.closeImage = dialogView.findViewById(R.id.closeImageView);
        adapter.submitButton = dialogView.findViewById(R.id.submitButton);

        adapter.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.dialog.dismiss();
            }
        });

        adapter.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed first, so a reason of only spaces counts as empty and shows the error
                // instead of sending.
                adapter.cancelReason = adapter.reasonInput.getText().toString().trim();

                if (!TextUtils.isEmpty(adapter.cancelReason)) {

                    adapter.reasonInputLayout.setError(null);

                    cancelBooking(adapter.cancelReason);

                } else {
                    adapter.reasonInputLayout.setError(adapter.context.getResources().getString(R.string.cannotBeEmpty));
                }                    }
        });
    }

    private void cancelBooking(String cancelReason) {

        String bookingId = booking.getId();

        UserDataModel user = UserPrefs.getUser();

        CancelBookingRequestModel cancelBookingRequest = new CancelBookingRequestModel();
        cancelBookingRequest.setBookingId(bookingId);
        cancelBookingRequest.setReason(cancelReason);
        cancelBookingRequest.setRemarks(null);

        try {
            Call<String> call = RetrofitClient.getApiService()
                    .cancelBooking(Objects.requireNonNull(user).username, Objects.requireNonNull(UserPrefs.getUser()).soc_key,cancelBookingRequest);

            MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.context)
                    .content("Please wait while request for cancel of booking");
            builder.cancelable(false);
            // progress(true, 0) gives an indeterminate spinner rather than a bar with a maximum.
            builder.progress(true, 0);
            builder.widgetColorRes(R.color.colorPrimary);
            MaterialDialog dialog = builder.show();

            call.enqueue(new CancelBookingCallback(adapter,dialog));
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }

        // Runs right after the request is queued, before any reply, and also after a caught
        // exception, so the field empties whether or not the cancel succeeds.
        adapter.reasonInput.setText("");

    }
}
