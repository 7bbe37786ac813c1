/*
 * Shows request summaries as cards in a RecyclerView, inflating request_row for each item. Tapping
 * a card opens RequestDetailActivity with that request's id and subject. requests starts empty and
 * is public, so the adapter shows whatever is placed in it. Changes need a RecyclerView notify
 * call to appear.
 */
package app.request.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.request.model.RequestListModel;

import in.alderia.chsvishva.ComplaintAndRequest.Request.activity.RequestDetailActivity;
import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw Adapter, so onBindViewHolder receives a plain ViewHolder and casts it.
 */
public class RequestAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<RequestListModel> requests;

    public LayoutInflater inflater;

    public RequestAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        requests = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.request_row,parent,false);
        return new RequestViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only returns RequestViewHolder, so this cast holds.
        RequestViewHolder requestViewHolder = (RequestViewHolder)holder;
        final RequestListModel request =requests.get(position);

        try {
            requestViewHolder.subjectText.setText(request.getUsr_reqSubject());
            requestViewHolder.mailIdText.setText(request.getUsr_reqmailid());
            requestViewHolder.statusText.setText("Status : "+request.getUsr_reqStatus());
            requestViewHolder.dateText.setText(request.getUsr_reqDate());
            // A null id throws here after the texts are set. The catch then leaves this card
            // without a new tag or listener.
            requestViewHolder.cardView.setTag(request.getUsr_reqId().trim());
            // A tap opens the request's details, named by the tag.
            requestViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RequestDetailActivity.class);
                    // The id comes from the trimmed tag, while the subject comes from the request
                    // captured for this row.
                    intent.putExtra("reqId", (String) v.getTag());
                    intent.putExtra("reqSub", request.getUsr_reqSubject());
                    context.startActivity(intent);
                }
            });
        }catch (Exception e){
            // Concatenating with "" turns a null message into the text "null".
            Log.e("Exception", "" + e.getMessage());
        }
    }

    public class RequestViewHolder extends RecyclerView.ViewHolder {
        public TextView subjectText , mailIdText , statusText ,dateText;
        public CardView cardView;

        public RequestViewHolder(View itemView) {
            super(itemView);

            // These ids must exist in request_row. findViewById returns null for a missing id, and
            // setText then throws in onBindViewHolder.
            subjectText = itemView.findViewById(R.id.subjectTextView);
            mailIdText = itemView.findViewById(R.id.maildIdTextView);
            dateText = itemView.findViewById(R.id.dateTextView);
            statusText = itemView.findViewById(R.id.statusTextView);

            AppCompatImageView requestImage = itemView.findViewById(R.id.requestImageView);
            // findViewById infers CardView from the field type, so the view with this id must be a
            // CardView.
            cardView = itemView.findViewById(R.id.relativeLayout);

        }
    }
}
