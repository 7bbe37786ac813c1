/*
 * Takes the booking places response and builds the fragment's spinner from it. It stores the raw
 * list, builds labels with a placeholder first, skips null entries and attaches a new adapter. On
 * a null body, an error status or a failure it shows a toast instead. Every path dismisses the
 * loading dialog it was given.
 */
package app.booking.fragment;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

import app.society.model.FetchBookingPlaceModel;

/**
 * Callback to load available booking places.
 * Populates the booking place spinner with fetched data or shows error messages on failure.
 */
public class PlacesCallback implements Callback<List<FetchBookingPlaceModel>> {
    /**
     * Writes this fragment's fields directly; the spinner must already be bound by
     * initBookingSheet.
     */
    public final BookingFragment fragment;
    public final MaterialDialog loadingDialog;

    public PlacesCallback(BookingFragment fragment, MaterialDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    // response received
    @Override
    public void onResponse(Call<List<FetchBookingPlaceModel>> call, Response<List<FetchBookingPlaceModel>> response) {
        if (response.isSuccessful()) {
            // Stored before the null check, so a null body leaves the fragment's list null.
            fragment.fetchBookingPlaceModels = response.body();
            if (fragment.fetchBookingPlaceModels != null) {
                fragment.placesList = new ArrayList<>();
                // The add handler rejects this placeholder at index 0 by matching its label.
                fragment.placesList.add(0, "Booking Place*");
                for (FetchBookingPlaceModel place : fragment.fetchBookingPlaceModels) {
                    if (place != null) {
                        fragment.placesList.add(place.getPlaceName());
                    }
                }
                // A new adapter is built on each response over the new label list.
                fragment.dataAdapter = new ArrayAdapter<>(fragment.context, R.layout.spinner_item, fragment.placesList);
                fragment.dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                fragment.bookingPlaceSpinner.setAdapter(fragment.dataAdapter);
            } else {
                Toast.makeText(fragment.context, "No Data Found", Toast.LENGTH_SHORT).show();
            }
            loadingDialog.dismiss();
        } else {
            Toast.makeText(fragment.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
        }
    }


    // request failed
    @Override
    public void onFailure(Call<List<FetchBookingPlaceModel>> call, Throwable t) {
        // Canceled calls skip the toast, but the dialog is always dismissed.
        if (!call.isCanceled()) {
            Toast.makeText(fragment.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
        loadingDialog.dismiss();
    }
}
