/*
 * Click handler for a meeting row's Available view. It keeps the adapter, the bound meeting and
 * its holder, and on click opens the adapter's confirmation dialog with the choice Available and
 * that meeting's meetId.
 */
package app.meeting.list;

import android.view.View;

import app.meeting.model.MeetingListModel;

public class AvailableClickListener implements View.OnClickListener {

    public final MeetingListModel item;

    public final MeetingAdapter adapter;

    public final MeetingAdapter.VoteViewHolder holder;

    public AvailableClickListener(MeetingAdapter adapter, MeetingListModel item, MeetingAdapter.VoteViewHolder holder) {

        this.adapter = adapter;

        this.item = item;

        this.holder = holder;

    }

    @Override
    public void onClick(View v) {

        MeetingAdapter.showVoteDialog(adapter, "Available", item.meetId, holder);

    }
}
