/*
 * Shows meeting minutes, one meeting_minutes_row per MeetingMinutesModel. Binding copies the name,
 * date, time and meeting type into plain TextViews, and the minutes text into an
 * ExpandableTextView from the expandabletextview library, which can collapse long text. colorView
 * is looked up but not changed here, so it keeps its layout appearance.
 */
package app.meeting.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.meeting.model.MeetingMinutesModel;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import app.util.AppUtils;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

public class MeetingMinutesAdapter extends RecyclerView.Adapter<MeetingMinutesAdapter.MinutesViewHolder> {

    public LayoutInflater inflater;

    public List<MeetingMinutesModel> items;

    public MeetingMinutesAdapter(Context context) {

        inflater = LayoutInflater.from(context);

        items = new ArrayList<>();

    }

    @Override
    public MinutesViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view = inflater.inflate(R.layout.meeting_minutes_row, parent, false);

        MinutesViewHolder holder = new MinutesViewHolder(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(MinutesViewHolder holder, int position) {

        // This lookup sits outside the try, so if the items list changes without the adapter being
        // notified, it can throw IndexOutOfBoundsException unhandled.
        MeetingMinutesModel item = items.get(position);

        try {

            holder.nameView.setText(item.meetName);

            holder.dateView.setText(item.meetDate);

            holder.timeView.setText(item.meetTime);

            holder.typeView.setText(item.meetingType);

            holder.descriptionView.setText(item.mm_description);

        } catch (Exception ex) {

            // The steps run in order. If typeView is null because meetingTypeTextView is absent
            // from the layout, the name, date and time are already set, the description is not,
            // and the exception is logged.
            AppUtils.logDebugError(ex, AppUtils.newBuilder(""), "Exception");
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MinutesViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView colorView;
        public TextView nameView, dateView, timeView, typeView;
        public ExpandableTextView descriptionView;

        public MinutesViewHolder(View itemView) {
            super(itemView);

            colorView = itemView.findViewById(R.id.colorImageView);

            nameView = itemView.findViewById(R.id.nameTextView);

            dateView = itemView.findViewById(R.id.dateTextView);

            timeView = itemView.findViewById(R.id.timeTextView);

            typeView = itemView.findViewById(R.id.meetingTypeTextView);

            descriptionView = itemView.findViewById(R.id.descriptionTextView);

        }
    }
}
