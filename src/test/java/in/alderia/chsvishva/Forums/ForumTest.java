/*
 * Exercises the forum list and its chat screen against the society server, as resident A-101 who
 * is logged in before each test. A topic is always created through the sheet, never inserted
 * directly, so the list, the toast and the stored row all come from one real create call. openChat
 * builds the shared chat fixture: it creates the topic, inserts two messages straight into the
 * server's forum_chats table, then follows the intent the row's click records. Every action that
 * can start a request is followed by settle, so each assertion sees the reply already handled.
 */
package in.alderia.chsvishva.Forums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.download.UserPrefs;
import app.forum.ForumFragment;
import app.forum.chat.AppendMessageTask;
import in.alderia.chsvishva.Forums.ChatForum.ChatForumActivity;
import in.alderia.chsvishva.MediaScreens;
import in.alderia.chsvishva.R;

/** Forums and their chat, from the Home screen's forum tile. */
public class ForumTest extends MediaScreens {

    @Test
    public void aTopicCreatedFromTheSheetShowsWithItsCreatorAndLetterAvatar() throws Exception {
        // The list starts with no forums, which the fragment reports through emptyText rather than
        // with an empty list alone.
        ForumFragment forums = (ForumFragment) openForumTile();
        assertEquals("No forum available", forums.emptyText.getText().toString());

        // createTopic picks spinner position 1, and the stored subject checked below shows that
        // this position is "General".
        createTopic(forums, "parking rules");

        assertEquals("Forum created successfully", ShadowToast.getTextOfLatestToast());
        // Reading the row back from the server proves the create call reached it; the server
        // stores the unit username A-101, not the display name.
        JsonObject stored = server.row("forums", "topicName", "parking rules");
        assertEquals("General", stored.get("subject").getAsString());
        assertEquals("A-101", stored.get("username").getAsString());
        // This is MediaScreens' row, which finds the view holder by adapter position and lays the
        // list out only if needed.
        View row = row(forums.recyclerView, 0);
        assertEquals("parking rules", ((TextView) row.findViewById(R.id.topicTextView)).getText().toString());
        // The list shows the creator's display name, unlike the server row. The avatar is checked
        // only for having some drawable.
        assertEquals("Created By - Asha Patil", ((TextView) row.findViewById(R.id.userNameTextView)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void theSheetNeedsASubjectAndATopic() throws Exception {
        ForumFragment forums = (ForumFragment) openForumTile();
        // With the sheet open and nothing chosen, the spinner stays at position 0 and the topic
        // stays empty.
        forums.fab.performClick();
        forums.addButton.performClick();

        // The subject error is a separate view that is made visible, while the topic uses its
        // layout's error text.
        assertEquals(View.VISIBLE, forums.subjectError.getVisibility());
        assertEquals("Cannot be empty", forums.topicLayout.getError().toString());
        assertTrue(forums.dialog.isShowing());
        // Settling before the count means any request the add button had started would already
        // have landed, so zero rows proves none was sent.
        settle();
        assertEquals(0, server.table("forums").size());
    }

    @Test
    public void aRowOpensItsChatWithTheUsersOwnMessagesApartAndSendsMessages() throws Exception {
        ChatForumActivity chat = openChat().get();
        // Two items, one for each message openChat inserted.
        assertEquals(2, chat.messagesAdapter.getItemCount());
        // messagesRecycler is static on the activity, so it is read through the class rather than
        // the instance.
        View other = row(ChatForumActivity.messagesRecycler, 0);
        assertEquals("B-202", ((TextView) other.findViewById(R.id.name)).getText().toString());
        assertEquals("Who parked at gate 2?", ((TextView) other.findViewById(R.id.other_message_body)).getText().toString());
        View own = row(ChatForumActivity.messagesRecycler, 1);
        // The user's own messages use a layout without the name view, so a null lookup is how
        // "apart" is checked.
        assertNull(own.findViewById(R.id.name));
        assertEquals("Not me", ((TextView) own.findViewById(R.id.message_body)).getText().toString());

        // An empty message is refused on the screen itself, with no request.
        chat.sendButton.performClick();
        assertEquals("Cannot be empty", chat.messageInput.getError().toString());

        chat.messageInput.setText("Visitors use gate 1");
        chat.sendButton.performClick();
        // settle lets the send request and its reply run before the toast and list are read.
        settle();

        assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
        assertEquals("", chat.messageInput.getText().toString());
        // The list grows from 2 to 3, and the sent line uses the own-message layout at index 2.
        assertEquals(3, chat.messagesAdapter.getItemCount());
        assertEquals("Visitors use gate 1", ((TextView) row(ChatForumActivity.messagesRecycler, 2)
                .findViewById(R.id.message_body)).getText().toString());
    }

    @Test
    public void aMessageWithNoUserNameShowsAsAnotherResidents() throws Exception {
        ChatForumActivity chat = openChat().get();
        // Gson's addProperty with a null value stores a JSON null, so the row reaches the app with
        // no userName at all.
        JsonObject nameless = message(server.row("forums", "topicName", "parking rules").get("topicId").getAsString(), null, "Keys found");
        server.insert("forum_chats", null, nameless);
        // A refresh reloads the list from the server, and settle waits for that reply.
        chat.onRefresh();
        settle();
        // Index 2 follows openChat's two messages. The nameless line uses the other-resident
        // layout.
        assertEquals("Keys found", text(row(ChatForumActivity.messagesRecycler, 2), R.id.other_message_body));
    }

    @Test
    public void aReplyThatArrivesAfterTheForumsAreClosedIsDropped() {
        // The lambda opens the forum list by its Home tile. The test passes if the reply delivered
        // after destroy does not throw.
        leaveBeforeTheReplies(nav -> nav.findViewById(R.id.forumRelativeLayout).performClick());
    }

    @Test
    public void aForumPushForTheOpenChatAddsItsLineLive() throws Exception {
        // Robolectric's media player needs media info for each data source it is given. This
        // provider answers for every source before the chat opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ChatForumActivity chat = openChat().get();

        // The line is from B-202, not the user, so it uses the other-resident layout and shows the
        // time it was given.
        pushForumMessage(chat, "B-202", "Gate 2 is free now", "15 Dec, 06:40 PM");

        assertEquals(3, chat.messagesAdapter.getItemCount());
        View line = row(ChatForumActivity.messagesRecycler, 2);
        assertEquals("Gate 2 is free now", ((TextView) line.findViewById(R.id.other_message_body)).getText().toString());
        assertEquals("15 Dec, 06:40 PM", ((TextView) line.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void forumErrorsShowSomethingWentWrong() throws Exception {
        ForumFragment forums = (ForumFragment) openForumTile();
        // The society key is changed on the user object UserPrefs returns, and the refresh after
        // it is answered with an error. The fragment then shows its error text and hides the list.
        UserPrefs.getUser().soc_key = "WRONG-KEY";
        forums.onRefresh();
        settle();
        assertEquals("Something went wrong, please try again", forums.emptyText.getText().toString());
        assertEquals(View.GONE, forums.recyclerView.getVisibility());

        // A chat started with no extras while the key is still wrong finishes at once and toasts
        // the same error.
        ChatForumActivity chat = Robolectric.buildActivity(ChatForumActivity.class, new Intent()).setup().get();
        assertTrue(chat.isFinishing());
        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the sheet, picks spinner position 1 (position 0 fails the check above), types the
     * topic, adds it, and settles so the create reply and the list reload are both handled.
     */
    private void createTopic(ForumFragment forums, String topic) {
        forums.fab.performClick();
        forums.subjectSpinner.setSelection(1);
        forums.topicEdit.setText(topic);
        forums.addButton.performClick();
        settle();
    }

    /** A topic with a message from B-202 and one from the user, opened from its row. */
    private ActivityController<ChatForumActivity> openChat() throws Exception {
        ForumFragment forums = (ForumFragment) openForumTile();
        createTopic(forums, "parking rules");
        // The topic id is given by the server, so it is read back to tie the chat rows to this
        // topic.
        String forumId = server.row("forums", "topicName", "parking rules").get("topicId").getAsString();
        // The rows are inserted after the topic exists and before the chat opens, so the chat's
        // first load fetches them, B-202's line first.
        server.insert("forum_chats", null, message(forumId, "B-202", "Who parked at gate 2?"));
        server.insert("forum_chats", null, message(forumId, "A-101", "Not me"));

        // Robolectric records the started intent instead of launching it. The intent is checked
        // for the forum id and name, then built into the activity by hand.
        row(forums.recyclerView, 0).findViewById(R.id.forumCardView).performClick();
        Intent open = shadowOf(forums.getActivity()).getNextStartedActivity();
        assertEquals(ChatForumActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(forumId, open.getStringExtra("forumId"));
        assertEquals("parking rules", open.getStringExtra("forumName"));
        // setup takes the activity to resumed, and settle lets its message load complete before
        // the controller is returned.
        ActivityController<ChatForumActivity> chat = Robolectric.buildActivity(ChatForumActivity.class, open).setup();
        settle();
        return chat;
    }

    /**
     * Builds a forum_chats row with the field names the server stores. Every seeded message gets
     * the same fixed time.
     */
    private static JsonObject message(String forumId, String user, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("forumId", forumId);
        message.addProperty("userName", user);
        message.addProperty("forumMessage", text);
        message.addProperty("forumtime", "15 Dec, 06:30 PM");
        return message;
    }

    /**
     * The "Forum" push another resident's message sends to this phone: CloudMessagingService runs this task on
     * the open chat (its Forum case; the service drops every push until its userId check reads the user again).
     */
    private void pushForumMessage(ChatForumActivity chat, String user, String text, String time) {
        // runOnUiThread runs the task the way the push handler hands it to the open chat, and
        // settle runs anything the task posted.
        chat.runOnUiThread(new AppendMessageTask(user, text, time));
        settle();
    }
}
