package d.a.a.i.forum;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import d.a.a.i.model.ForumModel;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Forum topic list. Every row uses the single forum_row layout.
 */
public class ForumAdapter extends RecyclerView.Adapter {

    public Context context;

    public LayoutInflater inflater;

    public List<ForumModel> topics;

    public ForumAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        topics = new ArrayList<>();
    }

    public class ForumViewHolder extends RecyclerView.ViewHolder{

        public TextView topicText,userNameText;

        public CardView cardView;

        public ImageView imageView;

        public ForumViewHolder(View itemView) {
            super(itemView);
            topicText = (TextView) itemView.findViewById(R.id.topicTextView);
            userNameText = (TextView) itemView.findViewById(R.id.userNameTextView);
            cardView = (CardView) itemView.findViewById(R.id.forumCardView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ForumViewHolder viewHolder = (ForumViewHolder) holder;

        ForumModel forumModel = topics.get(position);

        // This check sits outside the try, so a null topic entry throws out of the bind instead of
        // being logged.
        Objects.requireNonNull(forumModel);

        Log.d("topic ", "==null");

        try {

            viewHolder.topicText.setText(null);

            viewHolder.userNameText.setText("Created By - null");

            c.b.a.a.a_2.c.a();

            // Always ends in a NullPointerException, which is logged below
            throw null;

        } catch (Exception ex) {

            // Exceptions are logged and not rethrown. The row keeps what was already set: an empty
            // topic and "Created By - null".
            AppUtils.logDebugError(ex, new StringBuilder(), "forum adapter");
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.forum_row, parent, false);

        return new ForumViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }
}
