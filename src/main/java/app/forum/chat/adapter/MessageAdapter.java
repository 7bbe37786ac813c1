/*
 * Binds the forum's chat rows to a RecyclerView, drawing each message in one of two layouts
 * depending on who wrote it. getItemViewType compares the row's userName with the logged-in
 * username captured at construction. onCreateViewHolder inflates the matching layout and holder,
 * and onBindViewHolder casts to that same holder to fill the text views. The two methods line up
 * because both switch on the same two type constants. The row count is simply the size of the
 * shared messages list.
 */
package app.forum.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.download.UserPrefs;
import app.util.AppUtils;

import app.forum.model.ChatForumModel;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Adapter for chat rows. The list is public and AppendMessageTask appends to it directly, then
 * notifies the adapter itself.
 */
public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * Built from the constructor's context and used only by onCreateViewHolder to inflate row
     * layouts.
     */
    public LayoutInflater inflater;

    /**
     * Starts empty; getItemCount reports its size, so nothing is drawn until rows are added and
     * the adapter is notified.
     */
    public List<ChatForumModel> messages;

    /**
     * The logged-in user's username; that user's messages are shown as their own.
     */
    public String currentUserName;


    /**
     * getItemViewType returns these values, and both onCreateViewHolder and onBindViewHolder
     * switch on them, so the holder cast always matches the layout inflated for it.
     */
    private static final int OTHER_MESSAGE_TYPE = 0;//Message types for left and right
    private static final int MY_MESSAGE_TYPE = 1;

    public MessageAdapter(Context context) {

        // Throws NullPointerException when no user is stored, so the adapter cannot be built
        // before a user is logged in.
        Objects.requireNonNull(UserPrefs.getUser());
        currentUserName = UserPrefs.getUser().username;

        inflater = LayoutInflater.from(context);
        messages = new ArrayList<>();
    }

    /*********************************************
     Holder View for other users' messages
     *********************************************/

    // View holder for viewType = 0

    public class OtherMessageHolder extends RecyclerView.ViewHolder {

        /**
         * Filled from the ids in other_msg_forum; other users' rows show the author name as well
         * as the body and time.
         */
        public TextView nameView, messageBody, timeView;

        public OtherMessageHolder(View itemView) {
            super(itemView);

            //Defines id's of stuff
            nameView = itemView.findViewById(R.id.name);
            messageBody = itemView.findViewById(R.id.other_message_body);
            timeView = itemView.findViewById(R.id.time);
        }
    }

    /*********************************************
     Holder View for own messages
     *********************************************/
    public class MyMessageHolder extends RecyclerView.ViewHolder {//view holder for viewtype = 1
        /**
         * Own rows have no name view; only the body and time are shown.
         */
        public TextView messageBody, timeView;
        public MyMessageHolder(View itemView) {
            super(itemView);
            messageBody = itemView.findViewById(R.id.message_body);
            timeView = itemView.findViewById(R.id.time);
        }
    }

    /*********************************************
     Receiving messages based on types
     *********************************************/
    @Override
    public int getItemViewType(int position) {
        // equals is called on currentUserName, so a row whose userName is null is not matched and
        // falls to OTHER_MESSAGE_TYPE.
        if(currentUserName.equals(messages.get(position).userName)){
            return MY_MESSAGE_TYPE;
        }else{
            return OTHER_MESSAGE_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // This uses the type the holder was created with, not a fresh lookup, so the cast
            // below matches the inflated layout.
            switch (holder.getItemViewType()) {
                case OTHER_MESSAGE_TYPE:
                    OtherMessageHolder otherMessageHolder = (OtherMessageHolder) holder;
                    ChatForumModel otherMessage = messages.get(position);
                    // If the stored user has gone, the NullPointerException is caught below and
                    // logged, and the row keeps whatever text it last showed.
                    Objects.requireNonNull(UserPrefs.getUser());
                    otherMessageHolder.nameView.setText(otherMessage.userName);
                    otherMessageHolder.messageBody.setText(otherMessage.forumMessage);
                    otherMessageHolder.timeView.setText(otherMessage.forumtime);
                    break;
                case MY_MESSAGE_TYPE:
                    MyMessageHolder myMessageHolder = (MyMessageHolder) holder;
                    ChatForumModel myMessage = messages.get(position);
                    Objects.requireNonNull(UserPrefs.getUser());
                    myMessageHolder.messageBody.setText(myMessage.forumMessage);
                    myMessageHolder.timeView.setText(myMessage.forumtime);
                    break;

            }
        }catch (Exception ex){
            // Any bind failure, such as a bad cast or an index outside the list, is only logged
            // and never reaches RecyclerView.
            AppUtils.logDebugError(ex, new StringBuilder(), "Exception");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case OTHER_MESSAGE_TYPE:
                View otherMessageView = inflater.inflate(R.layout.other_msg_forum, parent, false);
                return new OtherMessageHolder(otherMessageView);
            case MY_MESSAGE_TYPE:
               View myMessageView = inflater.inflate(R.layout.my_message_forum, parent, false);
               return new MyMessageHolder(myMessageView);
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

}
