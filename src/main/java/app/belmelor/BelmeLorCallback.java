/*
 * Renders the society summary reply into BelmeLorActivity's views and closes the progress dialog
 * opened before the call was enqueued. onResponse stores the body in activity.summary and shows
 * the main layout. It then fills the dues list and its rupee total, or a no-dues placeholder.
 * Last, it writes the unit number and the member, vehicle, staff, complaint and visitor counts.
 * Both callbacks end by dismissing the dialog, and they write views directly, so they rely on
 * Retrofit delivering Android callbacks on the main thread.
 */
package app.belmelor;

import android.text.Html;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import app.download.UserPrefs;
import app.dues.model.DuesModel;
import app.dues.model.SummaryModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.BelmeLor.BelmeLorActivity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * Fills BelmeLorActivity from the summary reply. An unsuccessful reply, a null body and a
 * failed call all hide the content and show the full-screen error view.
 */
public class BelmeLorCallback implements Callback<SummaryModel> {
    /**
     * Activity whose public view fields and summary this callback writes; its views must already
     * be bound when the reply arrives.
     */
    public final BelmeLorActivity activity;
    /**
     * Dialog shown while the request runs; the last step of each callback dismisses it.
     */
    public final MaterialDialog progressDialog;

    public BelmeLorCallback(BelmeLorActivity activity, MaterialDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(
            Call<SummaryModel> call,
            Response<SummaryModel> response) {

        if (response.isSuccessful()) {
            // The body is assigned to activity.summary before the null test, so a null body also
            // leaves summary null.
            if ((activity.summary = response.body()) != null) {

                activity.fullLinearLayout.setVisibility(View.VISIBLE);
                activity.fullEmptyView.setVisibility(View.GONE);

                Objects.requireNonNull(activity.summary);
                List<DuesModel> dues = activity.summary.duesModels;

                // The no-dues placeholder shows unless the summary lists dues.
                activity.duesRecyclerView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.emptyImageView.setImageResource(R.drawable.ic_maintenance);
                activity.emptyTextView.setText(activity.getResources().getString(R.string.no_dues));
                // Dues fill the horizontal list and their total.
                if (dues != null && !dues.isEmpty()) {
                    // Clearing first replaces the dues from any earlier reply instead of appending
                    // to them.
                    activity.duesAdapter.dues.clear();
                    activity.duesAdapter.dues.addAll(dues);
                    activity.duesRecyclerView.setAdapter(activity.duesAdapter);
                    activity.duesRecyclerView.setVisibility(View.VISIBLE);
                    activity.emptyView.setVisibility(View.GONE);
                    // Sums with BigDecimal, e.g. dues of 100 and 250 show as "₹ 350";
                    // toPlainString keeps the total out of exponent notation.
                    BigDecimal total = BigDecimal.ZERO;
                    for (DuesModel due : dues) total = total.add(new BigDecimal(due.totalAmount));
                    activity.duesAmountTextView.setText("₹ " + total.toPlainString());
                }

                // Throws NullPointerException if no user is stored; the stored username is what
                // the screen labels as the unit number.
                Objects.requireNonNull(UserPrefs.getUser());
                activity.unitNumberTextView.setText("Unit Number : " + UserPrefs.getUser().username);
                Objects.requireNonNull(activity.summary);
                // Html.fromHtml parses each count plus its label as HTML, so markup inside a
                // summary value is rendered rather than shown literally.
                activity.memberTextView.setText(Html.fromHtml(activity.summary.family + " Members"));
                Objects.requireNonNull(activity.summary);
                activity.vehiclesTextView.setText(Html.fromHtml(activity.summary.vehical + " Vehicles"));
                Objects.requireNonNull(activity.summary);
                activity.staffTextView.setText(Html.fromHtml(activity.summary.staff + " Staff"));
                Objects.requireNonNull(activity.summary);
                activity.complaintsTextView.setText(Html.fromHtml(activity.summary.complaint + " Complaints"));
                Objects.requireNonNull(activity.summary);
                activity.visitorTextView.setText(Html.fromHtml(activity.summary.visitor + " Visitors"));
            } else {
                // A successful reply with no body asks the user to try again, unlike the generic
                // message used below for a non-2xx reply.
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
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<SummaryModel> call, Throwable t) {
        // Error views change only when call.isCanceled() is false, but the dialog is dismissed in either
        // case.
        if (!call.isCanceled()) {
            activity.fullLinearLayout.setVisibility(View.GONE);
            activity.fullEmptyView.setVisibility(View.VISIBLE);
            activity.fullEmptyImageView.setImageResource(R.drawable.ic_error);
            activity.fullEmptyTextView.setText(activity.getResources().getString(R.string.something_went_wrong));
        }
        progressDialog.dismiss();
    }
}
