/*
 * Feeds a list of notices into a RecyclerView, inflating one notice_list_row per item and filling
 * its title, description, date and attachment views. The adapter keeps its own list: setNotices
 * clears it and copies the caller's elements in, so later changes to the caller's list are not
 * seen until setNotices is called again. Binding reads from that list by position, and Glide loads
 * image attachments into the row's image view.
 */
package app.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.notice.model.NoticeListModel;
import app.util.AppUtils;

public class NoticeAdapter extends RecyclerView.Adapter {

    /**
     * Used by Glide in onBindViewHolder to load attachment images.
     */
    public Context context;
    /**
     * Starts as an empty list and the adapter never reassigns it, so getItemCount does not meet a
     * null here.
     */
    public List<NoticeListModel> notices;
    public LayoutInflater inflater;

    /**
     * The inflater is built once from the context and reused for every row in onCreateViewHolder.
     */
    public NoticeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        notices = new ArrayList<>();
    }

    /**
     * Looks up the five child views once per inflated row, so binding sets them without searching
     * the view tree again.
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, descriptionView, dateView, docView;
        public ImageView imageView;

        public NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tittleTextView);
            descriptionView = itemView.findViewById(R.id.descriptionTextView);
            dateView = itemView.findViewById(R.id.dateTextView);
            imageView = itemView.findViewById(R.id.imageView);
            docView = itemView.findViewById(R.id.docTextView);
        }
    }

    /**
     * Replaces the contents in two steps, each followed by a full refresh. A null argument makes
     * addAll throw.
     */
    public void setNotices(List<NoticeListModel> notices) {
        if (this.notices != null) {
            if (this.notices != null) {
                this.notices.clear();
                notifyDataSetChanged();
            }
            this.notices.addAll(notices);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.notices.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = this.inflater.inflate(R.layout.notice_list_row, viewGroup, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
       // The cast holds because onCreateViewHolder only ever creates NoticeViewHolder.
       NoticeViewHolder holder = (NoticeViewHolder) viewHolder;
        NoticeListModel notice = this.notices.get(position);
        try {
            // A null element throws here. The catch logs it, and the recycled row keeps whatever
            // it showed before.
            Objects.requireNonNull(notice);
            holder.titleView.setText(notice.title);
            holder.descriptionView.setText(notice.description);
            // Joins the three parts with single spaces in day, month, year order.
            holder.dateView.setText(notice.day + " " + notice.month + " " + notice.year);
            // An image attachment shows in imageView; any other file type shows as its name.
            boolean isImage = "image".equals(notice.noticeFileType);
            holder.imageView.setVisibility(isImage ? View.VISIBLE : View.GONE);
            if (isImage) {
                Glide.with(context).load(notice.image).into(holder.imageView);
            }
            // With a null file type, both the image and the doc view are hidden.
            holder.docView.setVisibility(notice.noticeFileType != null && !isImage ? View.VISIBLE : View.GONE);
            holder.docView.setText(notice.noticeFileType);
        } catch (Exception e){
            // Any view set before the throw keeps its new value, and the rest keep old values.
            AppUtils.logDebugError(e, AppUtils.newBuilder(""), "Exception");
        }
    }
}
