/*
 * Depends on ChatForumActivity's static appContext, messagesAdapter and messagesRecycler being set
 * before run() is posted. The three constructor strings become one ChatForumModel row, and the
 * player created for the sound is released later on the same thread's Handler.
 */
package app.forum.chat;

import android.media.MediaPlayer;
import android.os.Handler;

import in.alderia.chsvishva.Forums.ChatForum.ChatForumActivity;
import in.alderia.chsvishva.R;

import java.util.List;

import app.forum.chat.adapter.MessageAdapter;
import app.forum.model.ChatForumModel;

/**
 * Plays a short sound, appends one message to the shared chat list and scrolls to it. Handler()
 * uses the current thread's Looper, so run() must execute on a looper thread such as the main
 * thread.
 */
public final class AppendMessageTask implements Runnable {

    /**
     * Sender, text and time are stored as given and passed to ChatForumModel in that order.
     */
    public final String userName;

    public final String forumMessage;

    public final String forumTime;

    @Override
    public void run() {

        final MediaPlayer mp = MediaPlayer.create(ChatForumActivity.appContext, R.raw.unsure);

        mp.start();

        // The adapter and the recycler are read from ChatForumActivity's static fields when the
        // task runs, not when it is built.
        MessageAdapter messagesAdapter = ChatForumActivity.messagesAdapter;

        ChatForumModel message = new ChatForumModel(userName, forumMessage, forumTime);

        List<ChatForumModel> messages = messagesAdapter.messages;
        // Inserting at index size() appends, so the new message becomes the last row.
        messages.add(messages.size(), message);
        // After the append, the new row's index is size - 1. For example, a list that grew to 5
        // rows notifies position 4.
        messagesAdapter.notifyItemInserted(messagesAdapter.messages.size() - 1);

        ChatForumActivity.messagesRecycler.smoothScrollToPosition(ChatForumActivity.messagesAdapter.getItemCount());

        // The player is released two seconds after it starts, because releasing it at once would
        // stop the sound.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                mp.release();

            }
        }, 2000);
    }

    public AppendMessageTask(String userName, String forumMessage, String forumTime) {

        this.userName = userName;
        this.forumMessage = forumMessage;
        this.forumTime = forumTime;
    }
}
