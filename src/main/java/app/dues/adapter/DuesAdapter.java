/*
 * Binds a list of dues to cards in a RecyclerView, one dues_row per bill. The list starts empty
 * and is a public field, so callers fill or replace it before the recycler needs rows. Each card
 * shows the bill's date, due date, number, and an amount line with its interest, all read as HTML.
 */
package app.dues.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.dues.model.DuesModel;
import app.util.AppUtils;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DuesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    /**
     * Starts as an empty list, so getItemCount returns 0 until a caller fills it.
     */
    public List<DuesModel> dues;

    public DuesAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        dues = new ArrayList<>();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dues_row, parent, false);
        return new DuesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only DuesViewHolder.
        DuesViewHolder duesViewHolder = (DuesViewHolder) holder;
        DuesModel duesModel = dues.get(position);


        try {

            // A null entry throws here and is only logged, so a recycled row keeps the text from
            // the bill it showed before.
            Objects.requireNonNull(duesModel);
            duesViewHolder.dateText.setText(Html.fromHtml(duesModel.date));
            duesViewHolder.dueDateText.setText(Html.fromHtml(duesModel.due_date));
            duesViewHolder.billNoText.setText(Html.fromHtml(duesModel.Bill_no));
            // With amount "500" and interest "2" this shows "₹ 500 (Interest - 2 %)".
            duesViewHolder.amountText.setText(Html.fromHtml("₹ " + duesModel.amount + " (Interest - " + duesModel.interest + " %)"));

        } catch (Exception e) {
            AppUtils.logDebugError(e, AppUtils.newBuilder(""), "Exception");
        }

    }

    @Override
    public int getItemCount() {
        return dues.size();
    }


    /**
     * Looks up the four text views once per inflated row, so each bind can reuse them.
     */
    public class DuesViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;
        public TextView dueDateText;
        public TextView billNoText;
        public TextView amountText;

        public DuesViewHolder(@NonNull View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.dateTextView);
            dueDateText = itemView.findViewById(R.id.dueDateTextView);
            billNoText = itemView.findViewById(R.id.billNoTextView);
            amountText = itemView.findViewById(R.id.amountTextView);
            Button payButton = itemView.findViewById(R.id.payButton);
            CardView cardView = itemView.findViewById(R.id.cardView);
        }
    }

}
