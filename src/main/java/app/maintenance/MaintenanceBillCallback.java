package app.maintenance;

import android.annotation.SuppressLint;
import android.view.View;

import c.a.a.g_2;

import app.maintenance.model.MaintenanceBillDataModel;

import in.alderia.chsvishva.Maintenance.Maintenance.BillActivity;
import in.alderia.chsvishva.R;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills BillActivity from the bill request. Data shows the scroll view; anything else shows the
 * full-screen empty view with a message and icon.
 */
public class MaintenanceBillCallback implements Callback<MaintenanceBillDataModel> {

    public final BillActivity activity;
    public final g_2 dialog;

    public MaintenanceBillCallback(BillActivity activity, g_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResponse(Call<MaintenanceBillDataModel> call, Response<MaintenanceBillDataModel> response) {


        // The dialog is dismissed on every path: here, in the error branch, and in onFailure even
        // for a cancelled call.
        if (response.isSuccessful()) {
            dialog.dismiss();

            // billData is assigned even when the body is null.
            if ((activity.billData = response.body()) != null) {

                activity.scrollView.setVisibility(View.VISIBLE);
                activity.fullEmptyView.setVisibility(View.GONE);

                Objects.requireNonNull(activity.billData);
                // always ends in a NullPointerException
                throw null;

            } else {
                // canPrint is cleared on each path that shows the empty view, so printing stays
                // off without bill data.
                activity.canPrint = false;
                activity.scrollView.setVisibility(View.GONE);
                activity.fullEmptyView.setVisibility(View.VISIBLE);
                activity.fullEmptyTextView.setText(activity.getResources().getString(R.string.no_maintenance_data));
                activity.fullEmptyImageView.setImageResource(R.drawable.ic_maintenance);
            }

        } else {
            activity.canPrint = false;
            activity.scrollView.setVisibility(View.GONE);
            activity.fullEmptyView.setVisibility(View.VISIBLE);
            activity.fullEmptyTextView.setText(activity.getResources().getString(R.string.something_went_wrong));
            activity.fullEmptyImageView.setImageResource(R.drawable.ic_error);
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<MaintenanceBillDataModel> call, Throwable t) {
        // A cancelled call leaves the views untouched; only the dialog goes away.
        if (!call.isCanceled()) {
            activity.canPrint = false;
            activity.scrollView.setVisibility(View.GONE);
            activity.fullEmptyView.setVisibility(View.VISIBLE);
            activity.fullEmptyTextView.setText(activity.getResources().getString(R.string.chck_internet));
            activity.fullEmptyImageView.setImageResource(R.drawable.ic_error);
        }


        dialog.dismiss();
    }
}
