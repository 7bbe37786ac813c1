/*
 * Shows forum topics as a scrolling list. onCreateViewHolder inflates a forum_row and wraps it in
 * ForumViewHolder, and onBindViewHolder fills that row from the topics entry at the same position.
 * A tap on a row's card opens ChatForumActivity with that topic's id and name as the extras
 * "forumId" and "forumName". The topics list starts empty and getItemCount follows its size, so
 * rows appear only after entries are added to it.
 */
package app.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.util.ColorGenerator;

import app.util.AppUtils;

import app.forum.model.ForumModel;

import in.alderia.chsvishva.Forums.ChatForum.ChatForumActivity;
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

    /**
     * Public and mutable; both binding and the row count read it by position.
     */
    public List<ForumModel> topics;

    public ForumAdapter(Context context) {

        this.context = context;
        // Built once from the constructor's context and reused for every row this adapter creates.
        inflater = LayoutInflater.from(context);
        topics = new ArrayList<>();
    }

    /**
     * Looks up the row's four views once, when the row is created, so each later bind only sets
     * their contents.
     */
    public class ForumViewHolder extends RecyclerView.ViewHolder{

        public TextView topicText,userNameText;

        public CardView cardView;

        public ImageView imageView;

        public ForumViewHolder(View itemView) {
            super(itemView);
            topicText = itemView.findViewById(R.id.topicTextView);
            userNameText = itemView.findViewById(R.id.userNameTextView);
            cardView = itemView.findViewById(R.id.forumCardView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This cast holds because onCreateViewHolder only ever returns a ForumViewHolder.
        ForumViewHolder viewHolder = (ForumViewHolder) holder;

        final ForumModel forumModel = topics.get(position);

        // This check sits outside the try, so a null topic entry throws out of the bind instead of
        // being logged.
        Objects.requireNonNull(forumModel);

        Log.d("topic ", "==" + forumModel.topicName);

        try {

            viewHolder.topicText.setText(forumModel.topicName);

            viewHolder.userNameText.setText("Created By - " + forumModel.userName);

            // A new random colour is picked on every bind, so a row that is rebound can show a
            // differently coloured avatar. A null or empty topicName makes the substring below
            // throw, and the catch then skips setting the click listener.
            int color = ColorGenerator.MATERIAL.getRandomColor();

            // letter avatar: the first letter of the topic on a circle of that colour
            viewHolder.imageView.setImageBitmap(letterAvatar(forumModel.topicName.substring(0, 1).toUpperCase(), color));

            // The listener captures the forumModel bound at this time, so a tap always opens the
            // topic the row currently shows.
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ChatForumActivity.class);
                    intent.putExtra("forumId", forumModel.topicId);
                    intent.putExtra("forumName", forumModel.topicName);
                    context.startActivity(intent);
                }
            });

        } catch (Exception ex) {

            // Exceptions are logged and not rethrown. The row keeps what was already set.
            AppUtils.logDebugError(ex, new StringBuilder(), "forum adapter");
        }

    }

    /**
     * Draws a 96 by 96 bitmap: a circle at (48, 48) with radius 48 fills it edge to edge, and the
     * letter is drawn on top in white at size 48.
     */
    private static Bitmap letterAvatar(String letter, int color) {
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(48, 48, 48, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative and descent is positive, so subtracting half their sum centres the
        // glyph vertically. For example, with ascent -44 and descent 12 the baseline is 48 + 16 =
        // 64.
        canvas.drawText(letter, 48, 48 - (paint.descent() + paint.ascent()) / 2, paint);
        return bitmap;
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
