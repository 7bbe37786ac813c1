/*
 * Lists meetings with Available and Not Available vote actions. Each bind fills the text fields,
 * re-enables and recolors both vote views, and attaches new click listeners that capture the
 * current meeting. A click opens showVoteDialog, and Yes passes the choice and meetId to
 * VoteConfirmListener, which sends the vote. VoteResponseCallback then stores the reply in
 * voteMessage and reloads the meetings through listener. Those classes share context, voteMessage
 * and listener through the adapter.
 */
package app.meeting.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.meeting.model.MeetingListModel;

import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

public class MeetingAdapter extends RecyclerView.Adapter<MeetingAdapter.VoteViewHolder> {

    public LayoutInflater inflater;

    public List<MeetingListModel> items;

    public Context context;

    /**
     * Body of the latest successful vote response, written by VoteResponseCallback; it can be null
     * or empty.
     */
    public String voteMessage;

    /**
     * To refresh after a vote, this must be a MeetingFragment.ViewListener, because
     * VoteResponseCallback casts it.
     */
    public MeetingListener listener;


    public interface MeetingListener {
    }

    public MeetingAdapter(Context context, MeetingListener listener) {

        this.context = context;

        inflater = LayoutInflater.from(context);

        items = new ArrayList<>();

        this.listener = listener;

    }

    @Override

    public VoteViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view = inflater.inflate(R.layout.meeting_list_row, parent, false);

        VoteViewHolder holder = new VoteViewHolder(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(VoteViewHolder holder, int position) {

        MeetingListModel item = items.get(position);

        try {

            holder.titleView.setText(item.meetName);

            holder.descriptionView.setText(item.meetDesc);

            holder.timeView.setText(item.meetTime);

            holder.dateView.setText(item.meetDate);

            // Holders are recycled, so enabled state and colors are set on every bind instead of
            // relying on what the view held for an earlier row.
            holder.availableView.setEnabled(true);

            holder.notAvailableView.setEnabled(true);

            holder.availableView.setTextColor(context.getResources().getColor(R.color.green));

            holder.notAvailableView.setTextColor(context.getResources().getColor(R.color.red_400));

            // A new listener is created on each bind and captures this row's item, so a recycled
            // holder never votes with the meetId of a meeting it showed before.
            holder.availableView.setOnClickListener(new AvailableClickListener(this, item, holder));

            holder.notAvailableView.setOnClickListener(new NotAvailableClickListener(this, item, holder));

        } catch (Exception Ex) {

            Ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VoteViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, descriptionView, dateView, timeView, availableView, notAvailableView;

        public VoteViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tittleTextView);

            availableView = itemView.findViewById(R.id.availableTextView);

            notAvailableView = itemView.findViewById(R.id.notAvailableTextView);

            descriptionView = itemView.findViewById(R.id.descriptionTextView);

            dateView = itemView.findViewById(R.id.dateTextView);

            timeView = itemView.findViewById(R.id.timeTextView);

        }
    }

    /**
     * The dialog cannot be closed by the back key or an outside touch, so it ends only through Yes
     * or No. With choice Available the text reads "Are you sure you want to vote ? Available".
     */
    public static void showVoteDialog(MeetingAdapter adapter, String choice, String meetId, VoteViewHolder holder) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.context);
        builder.title(R.string.app_name);
        builder.content("Are you sure you want to vote ? " + choice);
        builder.positiveText("Yes");
        builder.canceledOnTouchOutside(false);
        builder.cancelable(false);
        builder.negativeText("No");
        builder.onPositive(new VoteConfirmListener(adapter, choice, meetId));
        builder.onNegative(new CancelDialogListener(adapter));

        MaterialDialog dialog = builder.build();
        dialog.show();

    }


}
