package app.belmelor;

import android.text.Html;
import android.view.View;

import c.a.a.g_2;

import app.download.UserPrefs;
import app.dues.model.SummaryModel;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.BelmeLor.BelmeLorActivity;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Fills BelmeLorActivity from the summary reply. An unsuccessful reply, a null body and a
 * failed call all hide the content and show the full-screen error view.
 */
public class BelmeLorCallback implements d_2<SummaryModel> {
    public final BelmeLorActivity activity;
    public final g_2 progressDialog;

    public BelmeLorCallback(BelmeLorActivity activity, g_2 progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(
            b_2<SummaryModel> call,
            x<SummaryModel> response) {

        if (response.a()) {
            // The body is stored on the activity before the null check, so a null body also leaves
            // activity.summary null.
            if ((activity.summary = response.b) != null) {

                activity.fullLinearLayout.setVisibility(View.VISIBLE);
                activity.fullEmptyView.setVisibility(View.GONE);

                new ArrayList<>();
                Objects.requireNonNull(activity.summary);

                // On success the dues list is always hidden and the no-dues placeholder is shown.
                activity.duesRecyclerView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.emptyImageView.setImageResource(R.drawable.ic_maintenance);
                activity.emptyTextView.setText(activity.getResources().getString(R.string.no_dues));

                Objects.requireNonNull(UserPrefs.getUser());
                activity.unitNumberTextView.setText("Unit Number : null");
                Objects.requireNonNull(activity.summary);
                activity.memberTextView.setText(Html.fromHtml("null Members"));
                Objects.requireNonNull(activity.summary);
                activity.vehiclesTextView.setText(Html.fromHtml("null Vehicles"));
                Objects.requireNonNull(activity.summary);
                activity.staffTextView.setText(Html.fromHtml("null Staff"));
                Objects.requireNonNull(activity.summary);
                activity.complaintsTextView.setText(Html.fromHtml("null Complaints"));
                Objects.requireNonNull(activity.summary);
                activity.visitorTextView.setText(Html.fromHtml("null Visitors"));
            } else {
                // A null body gets the "try again" message, while an unsuccessful reply gets
                // "something went wrong".
                activity.fullLinearLayout.setVisibility(View.GONE);
                activity.fullEmptyView.setVisibility(View.VISIBLE);
                activity.fullEmptyImageView.setImageResource(R.drawable.ic_error);
                activity.fullEmptyTextView.setText(activity.getResources().getString(R.string.plsTryAgain));
            }
        } else {
            activity.fullLinearLayout.setVisibility(View.GONE);
            activity.fullEmptyView.setVisibility(View.VISIBLE);
            activity.fullEmptyImageView.setImageResource(R.drawable.ic_error);
            activity.fullEmptyTextView.setText(activity.getResources().getString(R.string.something_went_wrong));
        }
        // Reached from every branch above, so the progress dialog closes whether or not the body
        // was usable.
        progressDialog.dismiss();
    }

    @Override
    public void b(b_2<SummaryModel> call, Throwable t) {
        // Error views change only when call.z() is false, but the dialog is dismissed in either
        // case.
        if (!call.z()) {
            activity.fullLinearLayout.setVisibility(View.GONE);
            activity.fullEmptyView.setVisibility(View.VISIBLE);
            activity.fullEmptyImageView.setImageResource(R.drawable.ic_error);
            activity.fullEmptyTextView.setText(activity.getResources().getString(R.string.something_went_wrong));
        }
        progressDialog.dismiss();
    }
}
