/*
 * Receives push messages from Firebase Cloud Messaging and turns them into system notifications
 * for the logged-in resident. onMessageReceived reads the data payload and drops it unless the
 * user is logged in and the payload's userId matches the stored username. It then switches on the
 * type value to build an Intent for the matching screen, with payload values as extras. Most types
 * pass that Intent to showNotification, which wraps it in a PendingIntent and posts a big-text
 * notification on channel "channel-01". An open forum instead gets the message appended to its
 * chat on the UI thread, and album messages download an image and post a big-picture notification
 * inline.
 */
package in.alderia.chsvishva.cloud_messaging;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.download.UserPrefs;
import app.forum.chat.AppendMessageTask;

import in.alderia.chsvishva.Album.AlbumImages.AlbumImagesActivity;
import in.alderia.chsvishva.ComplaintAndRequest.Complaint.ComplaintDetails.ComplaintDetailsActivity;
import in.alderia.chsvishva.ComplaintAndRequest.Request.activity.RequestDetailActivity;
import in.alderia.chsvishva.Forums.ChatForum.ChatForumActivity;
import in.alderia.chsvishva.Maintenance.Maintenance.BillActivity;
import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * Extends CloudMessagingTokenService, so token refresh handling is inherited while
 * onMessageReceived replaces the parent's empty handler.
 */
public class CloudMessagingService extends CloudMessagingTokenService {
    /**
     * Instance fields overwritten by each "Album Images" message; if a download fails, albumBitmap
     * keeps whatever an earlier message left in it, or null.
     */
    public Bitmap albumBitmap;
    public String albumImageUrl;

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage)
    {
        // Both locals are assigned separately in every switch branch before use, since each branch
        // targets a different screen.
        Intent intent;
        boolean priority;

        // Nothing is shown when the stored is_logged_in flag is false or absent, because the
        // default passed here is false.
        if (UserPrefs.prefs.getBoolean("is_logged_in", false))
        {
            /* Reads the data payload of the message as a map of string values. */
            Map<String, String> data = remoteMessage.getData();

            // The null check and the size check both end the method silently, so an empty payload
            // produces no notification.
            if (data != null)
            {
                if (data.size()>0)
                {
                /*
                    The "type" key of the data payload decides which screen the notification opens;
                    the remaining values are passed to that screen as extras through a PendingIntent.
                */

                    String notification_type = data.get("type");
                    // Messages addressed to another resident, or to no one, are dropped.
                    if (!Objects.requireNonNull(UserPrefs.getUser()).username.equals(data.get("userId")))
                    {
                        return;
                    }
                    // A null or empty type skips the switch entirely, which also keeps the String
                    // switch from throwing on null.
                    if (notification_type != null && !notification_type.isEmpty())
                        switch (notification_type)
                        {
                            case "Request":
                                intent = new Intent(CloudMessagingService.this, RequestDetailActivity.class);
                                intent.putExtra("reqId", data.get("reqId"));
                                intent.putExtra("reqSub", data.get("reqSub"));
                                // Boolean.parseBoolean yields true only for "true" in any letter
                                // case, so "TRUE" gives true while "yes", "1" or a missing key
                                // give false.
                                priority = Boolean
                                        .parseBoolean(data.get("priority"));
                                showNotification(intent, data.get("title"), data.get("body"), priority);
                                break;
                            // A Forum message for the forum currently on screen is appended to the
                            // chat, and any other Forum message becomes a notification.
                            case "Forum":
                                intent = new Intent(CloudMessagingService.this, ChatForumActivity.class);
                                intent.putExtra("forumName", data.get("forumName"));
                                intent.putExtra("forumId", data.get("forumId"));
                                // requireNonNull runs only when ChatForumActivity.isActive is
                                // true, and then throws if the payload has no forumId. A null or
                                // empty open forum id is replaced by "not found" so the comparison
                                // never calls equals against null.
                                if (ChatForumActivity.isActive && Objects.requireNonNull(data.get("forumId")).equals(ChatForumActivity.forumId == null || ChatForumActivity.forumId.equals("") ? "not found" : ChatForumActivity.forumId))
                                {
                                    // The forum is open: the message is added to the chat instead of being notified
                                    String name = data.get("userName");
                                    String text = data.get("forumMessage");
                                    String time = data.get("forumtime");
                                    String fId = data.get("forumId");
                                    // The chat update is posted through runOnUiThread because the
                                    // views of ChatForumActivity may only be touched on its UI
                                    // thread; appContext must therefore hold that Activity.
                                    if (ChatForumActivity.forumId.equals(fId)) {
                                        ((Activity) ChatForumActivity.appContext).runOnUiThread(new AppendMessageTask(name,text,time));
                                    }
                                    break;
                                }
                                else {
                                    priority = Boolean.parseBoolean(data.get("priority"));
                                    showNotification(intent, data.get("title"), data.get("body"), priority);
                                }
                                break;
                            case "Complaint":
                                intent = new Intent(CloudMessagingService.this, ComplaintDetailsActivity.class);
                                intent.putExtra("complaintId", data.get("complaintId"));
                                priority = Boolean.parseBoolean(data.get("priority"));
                                showNotification(intent, data.get("title"), data.get("body"), priority);
                                break;
                            // Navigation receives the fixed extra type "NewsFeed", which the
                            // default branch would also send but without the activity flags.
                            case "NewsFeed":
                                intent = new Intent(CloudMessagingService.this, Navigation.class);
                                intent.putExtra("type", "NewsFeed");
                                priority = Boolean.parseBoolean(data.get("priority"));
                                showNotification(intent, data.get("title"), data.get("body"), priority);
                                break;
                            // Visitor opens Navigation with no extras and no flags.
                            case "Visitor":
                                intent = new Intent(CloudMessagingService.this, Navigation.class);
                                priority = Boolean
                                        .parseBoolean(data.get("priority"));
                                showNotification(intent, data.get("title"), data.get("body"), priority);
                                break;
                            case "Maintenance":
                                // The bill screen gets its details from the payload, so a missing
                                // key arrives there as a null extra.
                                intent = new Intent(CloudMessagingService.this, BillActivity.class);
                                intent.putExtra("name", data.get("userName"));
                                intent.putExtra("startDate", data.get("startDate"));
                                intent.putExtra("endDate", data.get("endDate"));
                                intent.putExtra("transactionNo", data.get("transactionNo"));
                                intent.putExtra("status", data.get("status"));
                                priority = Boolean
                                        .parseBoolean(data.get("priority"));
                                showNotification(intent, data.get("title"), data.get("body"), priority);
                                break;
                            case "Album Images":
                                String notificationTitle, notificationBody;

                                intent = new Intent(CloudMessagingService.this, AlbumImagesActivity.class);
                                intent.putExtra("name", data.get("albumName"));
                                intent.putExtra("id", data.get("albumId"));

                                notificationTitle = data.get("title");
                                notificationBody = data.get("body");
                                albumImageUrl = data.get("albumImage");
                                priority = Boolean.parseBoolean(data.get("priority"));

                                // The album image is fetched over HTTP before the notification is
                                // built, so the notification waits for the download to finish or
                                // fail.
                                try
                                {
                                    URL url = new URL(albumImageUrl);
                                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                                    connection.setRequestMethod("GET");
                                    connection.connect();

                                    // A non-OK status is only logged; for error statuses
                                    // getInputStream then usually throws an IOException, which the
                                    // catch below handles.
                                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                                    {
                                        Log.e("CloudMessage", "Server returned HTTP " + connection.getResponseCode()
                                                + " " + connection.getResponseMessage());
                                    }
                                    albumBitmap = BitmapFactory.decodeStream(connection.getInputStream());
                                }
                                catch (MalformedURLException e)
                                {
                                    // MalformedURLException and ProtocolException both extend
                                    // IOException, so they must be caught before it. Each failure
                                    // only prints a stack trace, and the notification is still
                                    // posted using the current albumBitmap.
                                    e.printStackTrace();
                                }
                                catch (ProtocolException e)
                                {
                                    e.printStackTrace();
                                }
                                catch (IOException e)
                                {
                                    e.printStackTrace();
                                }

                                // This branch builds its notification inline rather than calling
                                // showNotification because it needs BigPictureStyle instead of
                                // BigTextStyle.
                                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

                                if (notificationManager != null)
                                {
                                    // The same random value serves as the PendingIntent request
                                    // code and the notification id. Distinct request codes keep
                                    // one message's PendingIntent from being matched with
                                    // another's extras.
                                    int notify_id = new Random().nextInt();
                                    int importance = 0;
                                    // On API 26 and later both checks pass, so the channel gets
                                    // IMPORTANCE_HIGH; on API 24 or 25 importance is set but no
                                    // channel is created.
                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                    {
                                        importance = NotificationManager.IMPORTANCE_HIGH;
                                    }
                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                    {
                                        // Both methods use the id "channel-01", so they share one
                                        // channel. Recreating an existing channel leaves its
                                        // importance as first set.
                                        NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", importance);
                                        notificationManager.createNotificationChannel(notificationChannel);
                                    }
                                    // FLAG_ONE_SHOT lets the intent be sent only once, and
                                    // FLAG_IMMUTABLE stops the receiver from altering its extras.
                                    PendingIntent pendingIntent = PendingIntent.getActivity(this, notify_id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                                    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel-01");
                                    builder.setSmallIcon(R.drawable.chs);
                                    Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.chs);
                                    builder.setLargeIcon(icon);
                                    builder.setTicker(this.getResources().getString(R.string.app_name));
                                    builder.setDefaults(Notification.DEFAULT_VIBRATE);
                                    builder.setSound(uri);
                                    builder.setAutoCancel(true);
                                    builder.setContentTitle(notificationTitle);
                                    // The body is parsed as HTML so markup in the payload is
                                    // rendered rather than shown as tags.
                                    builder.setContentText(Html.fromHtml(notificationBody));
                                    // When priority is true the notification is ongoing and cannot
                                    // be swiped away, though auto-cancel still removes it when
                                    // tapped.
                                    builder.setOngoing(priority);

                                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                                    // The downloaded bitmap becomes the expanded image, with the
                                    // body repeated as the summary line beneath it.
                                    bigPictureStyle.bigPicture(albumBitmap);
                                    bigPictureStyle.setSummaryText(Html.fromHtml(notificationBody));

                                    builder.setStyle(bigPictureStyle);
                                    builder.setAutoCancel(true);
                                    builder.setContentIntent(pendingIntent);
                                    Notification notification = builder.build();
                                    notificationManager.notify(notify_id, notification);
                                }
                                break;
                            default:
                                intent = new Intent(CloudMessagingService.this, Navigation.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("type", notification_type);
                                priority = Boolean.parseBoolean(data.get("priority"));
                                showNotification(intent, data.get("title"), data.get("body"), priority);
                                break;
                        }
                }
            }
        }
    }


    /**
     * Posts one notification that opens the given Intent when tapped. It is used by every type
     * except the album and an open-forum message, and repeats the same builder settings as the
     * album branch apart from the style.
     */
    public final void showNotification(Intent intent,String notificationTitle,String notificationBody, boolean priority) {
        // getSystemService may return null; channel creation and posting both check for that,
        // while the builder is prepared regardless.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        int  notify_id = new Random().nextInt(); /* request code of the PendingIntent */
        int importance = 0;
        // Same importance logic as the album branch: on API 26 and later the channel is always
        // created with IMPORTANCE_HIGH.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", importance);

            if (notificationManager != null){
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }


        // A random request code gives each message its own PendingIntent, so extras from an
        // earlier notification are not reused for a later one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notify_id, intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        builder = new NotificationCompat.Builder(this, "channel-01");
        /*
		A PendingIntent is a token that you give to a foreign application (e.g. NotificationManager, AlarmManager, Home Screen AppWidgetManager, or other 3rd party applications), which allows the foreign application to use your application's permissions to execute a predefined piece of code.
		*/

        builder.setSmallIcon(R.drawable.chs);
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.chs);
        builder.setLargeIcon(icon);
        builder.setTicker(this.getResources().getString(R.string.app_name));
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setSound(uri);
        builder.setAutoCancel(true);
        builder.setContentTitle(notificationTitle);
        builder.setContentText(Html.fromHtml(notificationBody));
        builder.setOngoing(priority);
        // BigTextStyle lets a long body expand beyond the single collapsed line set by
        // setContentText.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(notificationBody)));
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();

        // The notification id is a second random int, separate from notify_id, so each call posts
        // a new entry instead of replacing an earlier one.
        if (notificationManager != null)
            notificationManager.notify(new Random().nextInt(), notification);
    }
}
