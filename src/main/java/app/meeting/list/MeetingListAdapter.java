package app.meeting.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.meeting.model.MeetingListModel;

import in.alderia.chsvishva.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Read-only meeting list on the same row layout as MeetingAdapter.
 */
public class MeetingListAdapter extends RecyclerView.Adapter<MeetingListAdapter.MeetingListViewHolder> {

    public LayoutInflater inflater;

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

        // This lookup sits outside the try, so a bad position throws instead of being logged.
        MeetingListModel item = items.get(position);

        try {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-mm-dd");

            // Only title, description and time are bound here. Date and the two vote views keep
            // their layout defaults, and no click listeners are set, so nothing can be voted from
            // this list.
            holder.titleView.setText(item.subject);

            holder.descriptionView.setText(item.description);

            // time shows the raw date_time string as received.
            holder.timeView.setText(item.date_time);

        } catch (Exception Ex) {

            c.c.a.a.a_2.y(Ex, c.c.a.a.a_2.q(""), "Exception");
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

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
