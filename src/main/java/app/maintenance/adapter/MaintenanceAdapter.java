/*
 * RecyclerView adapter that shows one card per maintenance bill from its items list, which
 * MaintenanceFragment clears and refills. Each bind writes the bill's month, amounts, status,
 * payment month, transaction and voucher into the row. It tints the status image green when the
 * status equals "Paid" in any case, and red for any other status, null included. It also makes
 * View open BillActivity with the member name and the bill's period, transaction number and status
 * as extras. The member name comes from the stored user, not the bill, so every row shows the same
 * name. An exception during a bind is logged, and the row keeps whatever its views already held.
 */
package app.maintenance.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.download.UserPrefs;
import app.maintenance.model.MaintainModel;

import in.alderia.chsvishva.Maintenance.Maintenance.BillActivity;
import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MaintenanceAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * getItemCount reads this list's size, so callers change it in place and then notify or set
     * the adapter again.
     */
    public List<MaintainModel> items;
    public LayoutInflater inflater;

    public MaintenanceAdapter(Context context) {
        this.context = context;
        // Built once from the context and reused for each new row.
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.maintainance_row, parent, false);

        return new MaintenanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The cast holds because onCreateViewHolder only creates MaintenanceViewHolder.
        MaintenanceViewHolder maintenanceViewHolder = (MaintenanceViewHolder) holder;
        // Read outside the try, so an out-of-range position throws instead of being logged.
        MaintainModel item = items.get(position);

        try {

            // A missing stored user throws here, and the catch leaves this recycled row showing
            // the values of the bill it last displayed.
            Objects.requireNonNull(UserPrefs.getUser());
            // The member's name with its first letter capitalised, e.g. "Asha Patil".
            String name = UserPrefs.getUser().firstName.substring(0, 1).toUpperCase() + UserPrefs.getUser().firstName.substring(1) + " " + UserPrefs.getUser().lastName;
            // Reached only when firstName had at least one character; an empty one makes
            // substring(0, 1) throw into the catch.
            Objects.requireNonNull(item);
            // e.g. month "March" gives the title "Maintenance Bill For March".
            maintenanceViewHolder.maintenanceTitle.setText("Maintenance Bill For " + item.month);
            maintenanceViewHolder.memberName.setText(name);
            maintenanceViewHolder.userId.setText(item.user_name);
            maintenanceViewHolder.month.setText(item.month);
            maintenanceViewHolder.status.setText(item.status);


            // Amounts print as given, so a null one shows as "₹ null".
            maintenanceViewHolder.amount.setText("₹ " + item.amount);

            maintenanceViewHolder.amountPayable.setText("₹ " + item.totalAmount);

            // An unpaid bill has no payment month, so the dashes show.
            if (TextUtils.isEmpty(item.Pay_month)) {
                // TextUtils.isEmpty is true for null as well as for an empty string.
                maintenanceViewHolder.paymentReceived.setText("------");
            } else {
                maintenanceViewHolder.paymentReceived.setText(item.Pay_month);
            }

            maintenanceViewHolder.transaction.setText(item.tansaction_no);
            maintenanceViewHolder.voucher.setText(item.voucher_name);
            // Green for a paid bill, red for one still due.
            maintenanceViewHolder.colorImage.setColorFilter(ContextCompat.getColor(context, "Paid".equalsIgnoreCase(item.status) ? android.R.color.holo_green_dark : android.R.color.holo_red_dark));

            // View opens the bill in full with the extras BillActivity reads.
            maintenanceViewHolder.viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener holds this bind's name and item; rebinding a recycled row sets
                    // a new listener, so a click opens the bill currently on that row.
                    Intent intent = new Intent(context, BillActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("startDate", item.start_day);
                    intent.putExtra("endDate", item.end_day);
                    intent.putExtra("transactionNo", item.tansaction_no);
                    intent.putExtra("status", item.status);
                    // Started from the adapter's context, which is the hosting activity when
                    // MaintenanceFragment builds the adapter.
                    context.startActivity(intent);
                }
            });

        } catch (Exception e) {
            // Logged at debug level only; views set before the exception keep their new values.
            Log.d("Exception", "" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each row view once, so binds only set values.
     */
    public class MaintenanceViewHolder extends RecyclerView.ViewHolder {

        public TextView memberName, userId, month, amount, status, paymentReceived, transaction, voucher,
                maintenanceTitle, amountPayable;
        public AppCompatImageView arrowImage, colorImage;
        public CardView maintenanceCard;
        public LinearLayout billLayout;
        public Button viewButton;

        /**
         * Each id must exist in maintainance_row, or the matching field is null and the bind that
         * uses it throws into the catch.
         */
        public MaintenanceViewHolder(View itemView) {
            super(itemView);

            memberName = itemView.findViewById(R.id.memberNameTextView);
            userId = itemView.findViewById(R.id.userIdTextView);
            month = itemView.findViewById(R.id.monthTextView);
            amount = itemView.findViewById(R.id.amountTextView);
            status = itemView.findViewById(R.id.statusTextView);
            paymentReceived = itemView.findViewById(R.id.paymentReceivedTextView);
            transaction = itemView.findViewById(R.id.transactionTextView);
            voucher = itemView.findViewById(R.id.voucherTextView);

            maintenanceTitle = itemView.findViewById(R.id.maintenance);
            amountPayable = itemView.findViewById(R.id.amountPayableTextView);

            arrowImage = itemView.findViewById(R.id.arrowImageView);
            colorImage = itemView.findViewById(R.id.colorImageView);

            maintenanceCard = itemView.findViewById(R.id.maintenanceCardView);
            billLayout = itemView.findViewById(R.id.billLinearLayout);

            viewButton = itemView.findViewById(R.id.viewButton);

        }

    }
}
