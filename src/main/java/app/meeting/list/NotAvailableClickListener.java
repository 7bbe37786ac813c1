/*
 * Click handler for a meeting row's Not Available view. On click it opens the adapter's
 * confirmation dialog with the choice "Not Available" and the captured meeting's meetId, which
 * VoteConfirmListener later sends.
 */
package app.meeting.list;

import android.view.View;

import app.meeting.model.MeetingListModel;

public class NotAvailableClickListener implements View.OnClickListener {

    public final MeetingListModel item;

    public final MeetingAdapter adapter;

    public final MeetingAdapter.VoteViewHolder holder;


    public NotAvailableClickListener(MeetingAdapter adapter, MeetingListModel item, MeetingAdapter.VoteViewHolder holder) {

        this.adapter = adapter;

        this.item = item;

        this.holder = holder;

    }

    @Override
    public void onClick(View v) {

        MeetingAdapter.showVoteDialog(adapter, "Not Available", item.meetId, holder);

    }
}
