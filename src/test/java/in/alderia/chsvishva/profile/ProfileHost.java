/*
 * Base for the profile tests. It opens ProfileActivity the way a user reaches it from Navigation,
 * and builds each follow-on activity from the intent the previous one recorded. It answers pickers
 * with files served by a content provider registered under the test.files authority. The pick
 * helpers store the reported size and type in static fields of Files, so each pick replaces the
 * values of the last one. copiesLeft and stored read back what the app left on disk and what it
 * sent to the server.
 */
package in.alderia.chsvishva.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import in.alderia.chsvishva.HostTest;
import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.R;

/** Opens the profile from the app's start and plays the user's side of pickers and dialogs. */
abstract class ProfileHost extends HostTest {

    /** Logs A-101 in, starts Navigation and opens the profile from the drawer header's link. */
    ProfileActivity openProfile() {
        loginAs("A-101");
        // setup() runs create, start and resume, so the drawer header exists before it is read.
        Navigation nav = Robolectric.buildActivity(Navigation.class).setup().get();
        settle();
        View header = nav.navigationView.getHeaderView(0);
        // The click only records a start intent, which open then turns into a built activity.
        header.findViewById(R.id.editProfileImageView).performClick();
        return open(ProfileActivity.class, nav);
    }

    /** Starts the activity the given one started last, as the system would. */
    <T extends Activity> T open(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started");
        // Fails with the intent's text when the started activity is of another class, so a wrong
        // screen is reported instead of built.
        if (!intent.getComponent().getClassName().equals(type.getName())) throw new AssertionError(intent.toString());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the animations run. */
    static void idle() {
        // Advances the main looper's clock by two seconds, so posted work and animations within
        // that span run to completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Every click is followed by settle, so callers assert right after it.
     */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    /** Answers the latest yes/no dialog with yes. */
    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    static View sheet() {
        // Returns the content view of the latest dialog's bottom sheet, found by the Material
        // design_bottom_sheet id. The result is null if that dialog has no such view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(R.id.design_bottom_sheet);
    }

    /** Answers the activity's last picker request with a small PDF from the phone's provider. */
    static void pickPdf(Activity activity, String name) {
        pick(activity, name, "application/pdf", "%PDF-1.4 test document".getBytes());
    }

    /** Answers the activity's last picker request with a file of the given type. */
    static void pick(Activity activity, String name, String type, byte[] bytes) {
        // The reported size is the array's length, so the size the app sees matches the stream.
        pick(activity, name, type, bytes.length, new ByteArrayInputStream(bytes));
    }

    /** Answers the last picker request with a stream of the given reported size (-1: no size column). */
    static void pick(Activity activity, String name, String type, long size, InputStream stream) {
        // Takes the last request made for a result. receiveResult below needs its intent to route
        // the result back to the same request code.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null) throw new AssertionError("no picker started");
        Uri uri = Uri.parse("content://test.files/" + name);
        // The provider answers metadata queries for the URI. The stream registered below supplies
        // the bytes when the URI is opened.
        Robolectric.setupContentProvider(Files.class, "test.files");
        // Both values live in static fields, so whichever Files instance is queried reads the
        // values this pick set.
        Files.size = size;
        Files.type = type;
        shadowOf(activity.getContentResolver()).registerInputStream(uri, stream);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Idles the main looper so work posted by the result handling has run when pick returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's document provider: it serves the one file a test picks. */
    public static class Files extends ContentProvider {
        /**
         * Set by pick. A negative value makes query leave out the SIZE column.
         */
        static long size;
        static String type;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return type;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Without a SIZE column the cursor carries only the display name, which is how the
            // size-less pick test presents its image.
            if (size < 0) {
                MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
                cursor.addRow(new Object[]{uri.getLastPathSegment()});
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), size});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates change nothing and report nothing done.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A stream whose first read fails, as a provider's can. */
    static InputStream failing() {
        // Only read() is overridden. InputStream's array reads call it, so every form of read
        // throws.
        return new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("read failed");
            }
        };
    }

    /** The document copies left in the app's folder in shared storage and in its own files. */
    static int copiesLeft(Activity activity) {
        // The folder is app_name followed by /Documents. It is checked both under external storage
        // and under the app's own files dir.
        String folder = activity.getString(R.string.app_name) + "/Documents";
        String[] shared = new File(android.os.Environment.getExternalStorageDirectory(), folder).list();
        String[] own = new File(activity.getFilesDir(), folder).list();
        // list() returns null when the folder does not exist, and that counts as zero copies.
        return (shared == null ? 0 : shared.length) + (own == null ? 0 : own.length);
    }

    /** A row of the server's table for A-101, as the app sent it. */
    static JsonObject stored(String table, String key, String value) {
        // Looks the row up by any key and value. The result is null when no row matches, which the
        // delete tests assert.
        return server.row(table, key, value);
    }
}
