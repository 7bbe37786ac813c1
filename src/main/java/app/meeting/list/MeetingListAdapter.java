/*
 * Shows meetings read-only, using the meeting_list_row layout and the same view ids as
 * MeetingAdapter. Rows are inflated into a MeetingListViewHolder, and binding copies the name,
 * description, date and time from each MeetingListModel.
 */
package app.meeting.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.meeting.model.MeetingListModel;

import app.util.AppUtils;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

public class MeetingListAdapter extends RecyclerView.Adapter<MeetingListAdapter.MeetingListViewHolder> {

    public LayoutInflater inflater;

    /**
     * Callers change this list directly. Any change to its size must be followed by a notify call
     * on this adapter, or RecyclerView may ask for a position past the end and items.get throws
     * outside the try.
     */
    public List<MeetingListModel> items;

    public Context context;

    public MeetingListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public MeetingListViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view = inflater.inflate(R.layout.meeting_list_row, parent, false);

        MeetingListViewHolder holder = new MeetingListViewHolder(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(MeetingListViewHolder holder, int position) {

        MeetingListModel item = items.get(position);

        try {

            // Title, description, date and time are bound here. The two vote views keep their
            // layout defaults, and no click listeners are set, so nothing can be voted from this
            // list.
            holder.titleView.setText(item.meetName);

            holder.descriptionView.setText(item.meetDesc);

            holder.dateView.setText(item.meetDate);

            // time shows the raw meetTime string as received.
            holder.timeView.setText(item.meetTime);

        } catch (Exception Ex) {

            // A null view from a missing layout id makes setText throw. The exception goes to
            // AppUtils.logDebugError, and the fields after it in that row keep their layout
            // defaults.
            AppUtils.logDebugError(Ex, AppUtils.newBuilder(""), "Exception");
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the six text views once per inflated row, so binding needs no repeated findViewById
     * lookups.
     */
    public class MeetingListViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, descriptionView, dateView, timeView, availableView, notAvailableView;

        public MeetingListViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tittleTextView);

            availableView = itemView.findViewById(R.id.availableTextView);

            notAvailableView = itemView.findViewById(R.id.notAvailableTextView);

            descriptionView = itemView.findViewById(R.id.descriptionTextView);

            dateView = itemView.findViewById(R.id.dateTextView);

            timeView = itemView.findViewById(R.id.timeTextView);

        }
    }
}
