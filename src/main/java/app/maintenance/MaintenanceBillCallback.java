/*
 * Retrofit callback that fills BillActivity's bill screen from one bill response. It shares state
 * by writing straight into the activity's public fields (billData, particulars, canPrint) and
 * views, so the activity must have built those views before the call is enqueued. A 2xx reply with
 * a body shows the bill, its charge lines and either the receipt or the unpaid block. A 2xx reply
 * with no body, an error status, or a failed call each hide the bill and show the full-screen
 * empty view with its own message and image. Every outcome dismisses the dialog passed in, and
 * only a parsed bill sets canPrint to true.
 */
package app.maintenance;

import android.annotation.SuppressLint;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import app.maintenance.model.MaintenanceBillDataModel;

import in.alderia.chsvishva.Maintenance.Maintenance.BillActivity;
import in.alderia.chsvishva.R;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaintenanceBillCallback implements Callback<MaintenanceBillDataModel> {

    /**
     * Screen whose fields and views this callback writes; kept for the lifetime of the call.
     */
    public final BillActivity activity;
    /**
     * Progress dialog shown while the bill loads; each path below dismisses it.
     */
    public final MaterialDialog dialog;

    public MaintenanceBillCallback(BillActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResponse(Call<MaintenanceBillDataModel> call, Response<MaintenanceBillDataModel> response) {


        // isSuccessful means an HTTP 2xx status; any other code goes to the "something went wrong"
        // state at the bottom.
        if (response.isSuccessful()) {
            dialog.dismiss();

            // The body is stored on the activity before the null check, so a null body also clears
            // any earlier billData.
            if ((activity.billData = response.body()) != null) {

                activity.scrollView.setVisibility(View.VISIBLE);
                activity.fullEmptyView.setVisibility(View.GONE);

                Objects.requireNonNull(activity.billData);
                MaintenanceBillDataModel bill = activity.billData;
                // Needs sociteyDetailModel in every non-null bill; these three reads are not
                // guarded.
                activity.societyNameTextView.setText(bill.sociteyDetailModel.soc_name);
                activity.societyAddressTextView.setText(bill.sociteyDetailModel.soc_address);
                activity.registrationNumTextView.setText(bill.sociteyDetailModel.soc_reg_no);
                // String concatenation prints a missing name part as the text "null".
                activity.nameTextView.setText(bill.firstName + " " + bill.lastName);
                activity.flatNumTextView.setText(bill.flatNo);
                activity.dateTextView.setText(bill.billDate);
                activity.dueDateTextView.setText(bill.duedate);
                // e.g. start_day "01-04" and end_day "30-04" show as "01-04 to 30-04".
                activity.periodTextView.setText(bill.start_day + " to " + bill.end_day);
                activity.transactionTextView.setText(bill.transactionNo);
                activity.totalTextView.setText("₹ " + bill.total);
                activity.principalArrearsTextView.setText("₹ " + bill.principal_arrears);
                // Only the rate goes in this label, e.g. intrest 18 gives "Interest (18 %)"; the
                // amount goes in the next view.
                activity.interestArrearsTextView.setText("Interest (" + bill.intrest + " %)");
                activity.interestArrearsAmountTextView.setText("₹ " + bill.intrestAmount);
                activity.arrearsTextView.setText("₹ " + bill.totalArrears);
                activity.grandTotalTextView.setText("₹ " + bill.maintenanceGrandTotal);
                activity.notesTextView.setText(bill.amountInWords);

                // The particulars fill their list; none shows the list's empty view.
                activity.particulars = bill.maintenanceParticularModelList;
                if (activity.particulars != null && !activity.particulars.isEmpty()) {
                    // Clearing first keeps a reload from adding the new charge lines after those
                    // of an earlier bill.
                    activity.particularAdapter.items.clear();
                    activity.particularAdapter.items.addAll(activity.particulars);
                    // Setting the adapter again makes the RecyclerView rebind every row from the
                    // refilled items.
                    activity.particularRecyclerView.setAdapter(activity.particularAdapter);
                    activity.particularRecyclerView.setVisibility(View.VISIBLE);
                    activity.emptyView.setVisibility(View.GONE);
                } else {
                    activity.particularRecyclerView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.emptyTextView.setText(R.string.no_data_found);
                    activity.emptyImageView.setImageResource(R.drawable.ic_maintenance);
                }

                // A paid bill shows its receipt, an unpaid one the unpaid block.
                boolean paid = "Paid".equalsIgnoreCase(bill.status) && bill.receiptModel != null;
                // A "PAID" status with no receiptModel still counts as unpaid, which keeps the
                // receipt reads below from reaching a null model.
                activity.paidLayout.setVisibility(paid ? View.VISIBLE : View.GONE);
                activity.receiptLayout.setVisibility(paid ? View.VISIBLE : View.GONE);
                activity.unpaidLayout.setVisibility(paid ? View.GONE : View.VISIBLE);
                if (paid) {
                    activity.receiptNoTextView.setText(bill.receiptModel.receipt_no);
                    activity.receiptDateTextView.setText(bill.receiptModel.receipt_date);
                    activity.receiptDetailTextView.setText(bill.receiptModel.receipt_detail);
                    activity.receiptTotalTextView.setText("₹ " + bill.receiptModel.receipt_total);
                    activity.paymentByTextView.setText(bill.receiptModel.payment_by);
                }
                // Printing is enabled only here; every other outcome sets canPrint to false.
                activity.canPrint = true;

            } else {
                // A 2xx reply with an empty body shows the no-maintenance-data message in place of
                // the bill.
                activity.canPrint = false;
                activity.scrollView.setVisibility(View.GONE);
                activity.fullEmptyView.setVisibility(View.VISIBLE);
                activity.fullEmptyTextView.setText(activity.getResources().getString(R.string.no_maintenance_data));
                activity.fullEmptyImageView.setImageResource(R.drawable.ic_maintenance);
            }

        } else {
            // Error status codes hide the bill and show the error image and message before the
            // dialog closes.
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
        // A cancelled call leaves the screen as it was and only dismisses the dialog; any other
        // failure, such as no network, shows the check-internet state.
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
