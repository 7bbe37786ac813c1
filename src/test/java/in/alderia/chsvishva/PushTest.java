/*
 * Runs the app's messaging service on hand-built data messages and checks what the resident sees.
 * push() builds a receive intent and hands it straight to a fresh CloudMessagingService.
 * notifications() and tap() then read what was posted from the shadow NotificationManager, and
 * recover the intent the notification would open. Each test checks one part of the service:
 * routing per type, dropping messages meant for someone else, adding lines to an open chat, or
 * sending the token. Every push must be followed by tap(), because tap() requires exactly one
 * notification and then cancels it.
 */
package in.alderia.chsvishva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import app.download.UserPrefs;
import app.newsfeed.NewsFeedFragment;
import app.token.TokenListener;
import in.alderia.chsvishva.Album.AlbumImages.AlbumImagesActivity;
import in.alderia.chsvishva.ComplaintAndRequest.Complaint.ComplaintDetails.ComplaintDetailsActivity;
import in.alderia.chsvishva.ComplaintAndRequest.Request.activity.RequestDetailActivity;
import in.alderia.chsvishva.Forums.ChatForum.ChatForumActivity;
import in.alderia.chsvishva.Maintenance.Maintenance.BillActivity;
import in.alderia.chsvishva.cloud_messaging.CloudMessagingService;

/** Push messages per type, and the messaging token sent to the society's server. */
public class PushTest extends HostTest {

    /**
     * Runs before each test so a resident is signed in whose id matches the userId that push()
     * puts on every message.
     */
    @Before
    public void loggedIn() {
        // The id given here must equal the "userId" extra set in push(), or every message would be
        // dropped as in the second test.
        loginAs("A-101");
    }

    /** Hands a data message to the service the manifest names, as the messaging library does. */
    private static void push(String type, String... keysAndValues) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("type", type).putExtra("userId", "A-101")
                .putExtra("title", type + " title").putExtra("body", "<b>" + type + "</b> body");
        // The varargs are read as key, value pairs. For example ("reqId", "7", "reqSub", "Lift
        // repair") adds two extras. An odd count fails with ArrayIndexOutOfBoundsException when
        // reading i + 1.
        for (int i = 0; i < keysAndValues.length; i += 2) message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        // setupService creates a new service and runs its onCreate, so no state is carried over
        // from an earlier message.
        Robolectric.setupService(CloudMessagingService.class).handleIntent(message);
        settle();
    }

    /**
     * The shadow manager keeps every notification posted until it is cancelled, so the list grows
     * across pushes unless tap() clears it.
     */
    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The screen the one notification shown opens when tapped; the notification is then cleared. */
    private static Intent tap() {
        List<Notification> all = notifications();
        // Exactly one notification must be present. A second push before the last one was tapped
        // would fail here.
        assertEquals(1, all.size());
        PendingIntent pending = all.get(0).contentIntent;
        // The FLAG_IMMUTABLE bit must be set on the PendingIntent recorded by the shadow.
        assertTrue((shadowOf(pending).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The saved intent is the one wrapped by the PendingIntent, which is what a tap would
        // start.
        return shadowOf(pending).getSavedIntent();
    }

    private static void assertOpens(Class<?> screen, Intent tap) {
        // Matches on the explicit component. An implicit intent has no component, so
        // getComponent() returns null and this throws instead of failing cleanly.
        assertEquals(screen.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void eachTypeOpensItsScreenWithWhatItReads() {
        push("Request", "reqId", "7", "reqSub", "Lift repair");
        assertEquals("Request title", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // The body went in with bold tags; only the plain words must remain in EXTRA_TEXT.
        assertEquals("Request body", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = tap();
        assertOpens(RequestDetailActivity.class, tap);
        assertEquals("7", tap.getStringExtra("reqId"));
        assertEquals("Lift repair", tap.getStringExtra("reqSub"));

        push("Complaint", "complaintId", "12");
        // Each type posts to a different screen, and the ids it needs travel as extras under the
        // same names the message used.
        assertOpens(ComplaintDetailsActivity.class, tap = tap());
        assertEquals("12", tap.getStringExtra("complaintId"));

        push("Forum", "forumId", "999", "forumName", "parking");
        assertOpens(ChatForumActivity.class, tap = tap());
        assertEquals("999", tap.getStringExtra("forumId"));
        assertEquals("parking", tap.getStringExtra("forumName"));

        // A visitor message has no screen of its own and falls back to the main Navigation
        // activity.
        push("Visitor");
        assertOpens(Navigation.class, tap());

        // The image value is whatever server.putFile returns for a three-byte file. The album name
        // and id are read from the tap under the keys "name" and "id", not the message's own keys.
        push("Album Images", "albumName", "Diwali", "albumId", "5",
                "albumImage", server.putFile("diwali.jpg", new byte[]{1, 2, 3}));
        assertOpens(AlbumImagesActivity.class, tap = tap());
        assertEquals("Diwali", tap.getStringExtra("name"));
        assertEquals("5", tap.getStringExtra("id"));

        push("Poll");
        assertOpens(Navigation.class, tap = tap());
        // A poll also opens Navigation, but its tap carries the type so Navigation can tell it
        // from a visitor message.
        assertEquals("Poll", tap.getStringExtra("type"));
    }

    @Test
    public void aMessageForAnotherResidentOrWithoutLoginIsDropped() {
        // Built by hand rather than through push(), because push() always stamps the logged-in
        // resident's id. B-202 belongs to no signed-in user.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("type", "Visitor").putExtra("userId", "B-202").putExtra("title", "t").putExtra("body", "b");
        Robolectric.setupService(CloudMessagingService.class).handleIntent(message);
        // Replays the same message with no userId at all.
        message.removeExtra("userId");
        Robolectric.setupService(CloudMessagingService.class).handleIntent(message);
        // With the stored user cleared, even a message that push() stamps with the matching id
        // must be dropped. All three cases together must post nothing.
        UserPrefs.clearUser();
        push("Visitor");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aNewsFeedMessageOpensTheNewsFeed() {
        push("NewsFeed");
        Intent tap = tap();
        assertOpens(Navigation.class, tap);
        // Starting Navigation with the tapped intent and letting it settle must put the news feed
        // fragment in the container.
        Navigation nav = Robolectric.buildActivity(Navigation.class, tap).setup().get();
        settle();
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsFeedFragment);
    }

    @Test
    public void aMaintenanceMessageOpensTheBill() {
        // The maintenance extras travel through the tap into BillActivity. The period view shows
        // the start and end dates joined by " to ".
        push("Maintenance", "userName", "Asha Patil", "startDate", "2024-09-01", "endDate", "2024-09-30",
                "transactionNo", "TXN202409A101", "status", "Paid");
        Intent tap = tap();
        assertOpens(BillActivity.class, tap);
        BillActivity bill = Robolectric.buildActivity(BillActivity.class, tap).setup().get();
        settle();
        // A bill screen that finished itself would mean the extras it needs did not arrive.
        assertFalse(bill.isFinishing());
        assertEquals("Asha Patil", ((TextView) bill.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("2024-09-01 to 2024-09-30", ((TextView) bill.findViewById(R.id.periodTextView)).getText().toString());
    }

    @Test
    public void aForumMessageForTheOpenChatAddsItsLine() {
        JsonObject forum = new JsonObject();
        forum.addProperty("topicName", "parking");
        forum.addProperty("userName", "Asha Patil");
        forum.addProperty("username", "A-101");
        // The topic id is generated by server.insert and read back, so the push below targets the
        // forum the chat is showing.
        String id = server.insert("forums", "topicId", forum).get("topicId").getAsString();
        ActivityController<ChatForumActivity> chat = Robolectric.buildActivity(ChatForumActivity.class,
                new Intent().putExtra("forumId", id).putExtra("forumName", "parking")).setup();
        settle();
        // messagesAdapter is a static field on ChatForumActivity, so its count can be read before
        // and after the push without holding the activity.
        int lines = ChatForumActivity.messagesAdapter.getItemCount();
        // Gives the shadow player media info for any data source, so playing a sound while the
        // push is handled does not fail.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo());
        push("Forum", "forumId", id, "forumName", "parking", "userName", "Rahul Mehta",
                "forumMessage", "Visitors park at gate 2", "forumtime", "10:30");
        // A message for the forum that is already open adds one line to that chat.
        assertEquals(lines + 1, ChatForumActivity.messagesAdapter.getItemCount());
        // Because the line was added to the open chat, no notification is posted.
        assertTrue(notifications().isEmpty());
        chat.pause();
    }

    @Test
    public void theTokenReachesTheServerAndSetsTheSentFlag() throws Exception {
        launchApp();
        // Launching the app must have initialised exactly one Firebase app.
        assertEquals(1, FirebaseApp.getApps(RuntimeEnvironment.getApplication()).size());

        // The listener is called directly with a hand-made result. Only the token is expected to
        // reach the resident's row; the instance id is not checked.
        new TokenListener().onSuccess(new InstanceIdResult() {
            public String getId() {
                return "instance-1";
            }

            public String getToken() {
                return "token-1";
            }
        });
        settle();
        assertEquals("token-1", server.row("users", "username", "A-101").get("cloud_message_token").getAsString());
        // The sent flag is only set once the upload has gone through, which is why settle() comes
        // first.
        assertTrue(UserPrefs.prefs.getBoolean("cloud_messaging_token_sent", false));

        // A NEW_TOKEN intent with a "token" extra takes the service's new-token path, and the new
        // value replaces the stored one on the server.
        Robolectric.setupService(CloudMessagingService.class)
                .handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2"));
        settle();
        assertEquals("token-2", server.row("users", "username", "A-101").get("cloud_message_token").getAsString());
    }
}
