/*
 * Robolectric tests for the album screens reached from the drawer's gallery item. They cover
 * creating an album in the sheet and opening it from its card. They also cover uploading picked
 * photos, selecting and deleting them, and opening one full screen to zoom and download.
 * openAlbum() creates and opens an album; pickImages() answers the picker's chooser with content
 * URIs served by the nested Gallery provider; pinch() sends a synthetic two-finger gesture. All
 * assertions go against views, toasts, dialogs and the fake server's tables.
 */
package in.alderia.chsvishva.Album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.download.UserPrefs;
import app.nav.album.AlbumFragment;
import in.alderia.chsvishva.Album.AlbumImages.AlbumImagesActivity;
import in.alderia.chsvishva.Album.OpenImage.OpenImageAlbumActivity;
import in.alderia.chsvishva.MediaScreens;
import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Utils.TouchImageView;

/** Albums, from the drawer's gallery item. */
public class AlbumTest extends MediaScreens {

    @Test
    public void albumCreatedFromTheSheetShowsInTheGridAndItsCardOpensIt() throws Exception {
        AlbumFragment albums = (AlbumFragment) openDrawerItem(R.id.nav_photo);
        assertEquals(View.VISIBLE, albums.emptyView.getVisibility());
        assertEquals("No album available", albums.emptyText.getText().toString());

        albums.addAlbumButton.performClick();
        albums.nameEdit.setText("Diwali 2024");
        albums.descriptionEdit.setText("Lights in the garden");
        albums.addButton.performClick();
        settle();

        assertEquals("Album created successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(albums.addAlbumDialog.isShowing());
        // The stored row is found by name; its id must match the extra sent when the card is
        // opened.
        JsonObject stored = server.row("albums", "name", "Diwali 2024");
        assertEquals("Lights in the garden", stored.get("description").getAsString());
        assertEquals("A-101", stored.get("username").getAsString());
        View card = row(albums.albumRecyclerView, 0);
        assertEquals("Diwali 2024", ((android.widget.TextView) card.findViewById(R.id.TextViewName)).getText().toString());

        // A tap on the card's R.id.relative area starts AlbumImagesActivity with the album's name
        // and server id as extras.
        card.findViewById(R.id.relative).performClick();
        Intent open = shadowOf(albums.getActivity()).getNextStartedActivity();
        assertEquals(AlbumImagesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Diwali 2024", open.getStringExtra("name"));
        assertEquals(stored.get("id").getAsString(), open.getStringExtra("id"));
    }

    @Test
    public void aReplyThatArrivesAfterTheGalleryIsClosedIsDropped() {
        // The lambda selects the gallery item straight through the listener; the shared helper
        // then checks that a late reply does nothing.
        leaveBeforeTheReplies(nav -> nav.onNavigationItemSelected(
                ((com.google.android.material.navigation.NavigationView) nav.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_photo)));
    }

    @Test
    public void albumSheetNeedsNameAndDescription() throws Exception {
        AlbumFragment albums = (AlbumFragment) openDrawerItem(R.id.nav_photo);
        albums.addAlbumButton.performClick();
        // A name of only spaces counts as empty, and the description is never filled, so both
        // fields show an error.
        albums.nameEdit.setText("   ");
        albums.addButton.performClick();
        settle();

        assertEquals("Cannot be empty", albums.nameLayout.getError().toString());
        assertEquals("Cannot be empty", albums.descriptionLayout.getError().toString());
        // On failed validation the sheet stays open and nothing reaches the albums table.
        assertTrue(albums.addAlbumDialog.isShowing());
        assertEquals(0, server.table("albums").size());
    }

    @Test
    public void aFailedAlbumListShowsSomethingWentWrong() throws Exception {
        AlbumFragment albums = (AlbumFragment) openDrawerItem(R.id.nav_photo);
        // This changes the key on the object returned by getUser() without calling saveUser(); the
        // test relies on the refresh using this key, so that the list call fails.
        UserPrefs.getUser().soc_key = "WRONG-KEY";
        albums.onRefresh();
        settle();
        // On failure the grid is hidden and the error text replaces the empty-album text.
        assertEquals(View.GONE, albums.albumRecyclerView.getVisibility());
        assertEquals("Something went wrong, please try again", albums.emptyText.getText().toString());
    }

    @Test
    public void galleryPhotosAreUploadedShownAndTheSelectedOnesDeleted() throws Exception {
        AlbumImagesActivity album = openAlbum("Diwali 2024");
        assertEquals("No album available", album.emptyText.getText().toString());

        // Two names take the ClipData path of pickImages(), so one pick uploads both files.
        pickImages(album, "a.jpg", "b.png");
        settle();

        assertEquals("Image added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(2, album.imagesAdapter.getItemCount());
        String url = album.imagesAdapter.models.get(0).images;
        // The stored URL points under the fake server's base and keeps a .jpg name; it is then
        // fetched for real to prove the bytes were saved.
        assertTrue(url, url.startsWith(server.url() + "/") && url.endsWith(".jpg"));
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, get.getResponseCode());
        assertTrue(get.getInputStream().readAllBytes().length > 0);
        ImageView shown = row(album.imagesRecyclerView, 0).findViewById(R.id.imageView);
        assertTrue(loaded(shown, "ic_launcher_background"));

        // The second photo's id is kept to check that it survives. Only the first photo is
        // selected, by long click.
        String kept = album.imagesAdapter.models.get(1).id;
        View first = row(album.imagesRecyclerView, 0);
        first.findViewById(R.id.relative).performLongClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.selectedImageView).getVisibility());
        // Recycled for the unselected second photo, the row drops the mark.
        album.imagesAdapter.onBindViewHolder(album.imagesRecyclerView.getChildViewHolder(first), 1);
        assertEquals(View.GONE, first.findViewById(R.id.selectedImageView).getVisibility());
        // Delete is picked from the options menu with one photo selected, which first shows a
        // confirm dialog.
        shadowOf(album).clickMenuItem(R.id.deleteButton);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete ?", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        settle();

        // The toast carries the count, so one selected photo gives "1 image ...". The server keeps
        // exactly the unselected photo.
        assertEquals("1 image deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, album.imagesAdapter.getItemCount());
        assertEquals(kept, album.imagesAdapter.models.get(0).id);
        assertEquals(1, server.table("album_photos").size());
    }

    @Test
    public void photoPicksAndDeletesFollowTheRules() throws Exception {
        AlbumImagesActivity album = openAlbum("Holi");

        // With nothing selected, the delete item only shows a toast, and no dialog opens.
        shadowOf(album).clickMenuItem(R.id.deleteButton);
        assertEquals("Select at least one image to delete", ShadowToast.getTextOfLatestToast());

        // Eleven names, 0.jpg to 10.jpg, go over the limit of 10, so the whole pick is refused
        // with a toast.
        String[] eleven = new String[11];
        for (int i = 0; i < eleven.length; i++) eleven[i] = i + ".jpg";
        pickImages(album, eleven);
        assertEquals("You can add at most 10 images at a time", ShadowToast.getTextOfLatestToast());

        // Gallery reports image/gif for any name not ending .png or .jpg. The screen refuses that
        // type with a snackbar rather than a toast.
        pickImages(album, "c.gif");
        settle();
        android.widget.TextView snackbar = album.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(album.getString(R.string.image_type), snackbar.getText().toString());
        // Neither the oversized pick nor the gif reached the server.
        assertEquals(0, server.table("album_photos").size());
    }

    @Test
    public void aPhotoOpensFullScreenZoomsAndDownloadsOnceStorageIsGranted() throws Exception {
        AlbumImagesActivity album = openAlbum("Ganpati");
        pickImages(album, "a.jpg");
        settle();
        row(album.imagesRecyclerView, 0).findViewById(R.id.relative).performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(OpenImageAlbumActivity.class.getName(), open.getComponent().getClassName());
        String url = open.getStringExtra("url");
        // The full-screen screen receives exactly the URL stored for the tapped photo.
        assertEquals(album.imagesAdapter.models.get(0).images, url);

        OpenImageAlbumActivity photo = Robolectric.buildActivity(OpenImageAlbumActivity.class, open).setup().get();
        TouchImageView image = photo.findViewById(R.id.imageView);
        pinch(image);
        // After the pinch, the zoom must grow past 1 and stay within 3.
        assertTrue(image.currentScale > 1f && image.currentScale <= 3f);

        // R.id.intro_skip starts the download. The first click only asks for storage permission,
        // because none is granted yet.
        photo.findViewById(R.id.intro_skip).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(photo).getLastRequestedPermission().requestedPermissions[0]);
        // Once both storage permissions are granted and external storage reports as mounted, the
        // second click goes on to download.
        shadowOf(photo.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        photo.findViewById(R.id.intro_skip).performClick();

        // The expected file is named by the URL's last segment; for a URL ending "/x1.jpg" it is
        // "x1.jpg" in the app's download folder.
        File saved = new File(Environment.getExternalStorageDirectory(), "CHS Vishva/Download/" + url.substring(url.lastIndexOf('/') + 1));
        // Polls up to 500 times, 10 ms apart (about 5 s), running main-looper tasks each time. It
        // stops when the file has bytes and a toast has been shown, so work posted back to the
        // main thread can finish.
        for (int i = 0; i < 500 && !(saved.length() > 0 && ShadowToast.getTextOfLatestToast() != null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(saved.getPath(), saved.length() > 0);
    }

    /** Creates an album through the sheet and opens it from its card. */
    private AlbumImagesActivity openAlbum(String name) throws Exception {
        // Each call creates a new album through the sheet. It opens the card at row 0, which in
        // these tests is always the album just created.
        AlbumFragment albums = (AlbumFragment) openDrawerItem(R.id.nav_photo);
        albums.addAlbumButton.performClick();
        albums.nameEdit.setText(name);
        albums.descriptionEdit.setText("Photos of " + name);
        albums.addButton.performClick();
        settle();
        row(albums.albumRecyclerView, 0).findViewById(R.id.relative).performClick();
        Intent open = shadowOf(albums.getActivity()).getNextStartedActivity();
        // Building the activity with the card's intent passes the name and id extras on, as in the
        // app.
        AlbumImagesActivity album = Robolectric.buildActivity(AlbumImagesActivity.class, open).setup().get();
        settle();
        return album;
    }

    /** The gallery picker's answer: the named files, served by the gallery's content provider. */
    private static void pickImages(AlbumImagesActivity album, String... names) {
        Robolectric.setupContentProvider(Gallery.class, "media.test");
        shadowOf(album).clickMenuItem(R.id.addButton);
        // The add item must start a chooser for a result; that same chooser intent is the request
        // answered below.
        Intent chooser = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent result = new Intent();
        // One name goes in as the result's data URI. Several go in as ClipData, the first as a raw
        // URI with an empty label and the rest added as items; for example, "a.jpg" and "b.png"
        // become a clip of two.
        if (names.length == 1) {
            result.setData(Uri.parse("content://media.test/" + names[0]));
        } else {
            ClipData clip = ClipData.newRawUri("", Uri.parse("content://media.test/" + names[0]));
            for (int i = 1; i < names.length; i++) clip.addItem(new ClipData.Item(Uri.parse("content://media.test/" + names[i])));
            result.setClipData(clip);
        }
        shadowOf(album).receiveResult(chooser, Activity.RESULT_OK, result);
    }

    private static void pinch(TouchImageView image) {
        // The view gets a fixed 360×640 size before any touch arrives.
        image.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent.PointerProperties[] props = {new android.view.MotionEvent.PointerProperties(),
                new android.view.MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        // The first finger goes down at (180, 300); the second joins at step 0.
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 180, 300, 0));
        for (int step = 0; step <= 10; step++) {
            // The spread runs from 40 to 240 in steps of 20. With fingers at y = 320 ∓ spread,
            // their distance grows from 80 to 480 px, six times wider, over 11 events.
            float spread = 40 + step * 20;
            android.view.MotionEvent.PointerCoords[] coords = {new android.view.MotionEvent.PointerCoords(),
                    new android.view.MotionEvent.PointerCoords()};
            coords[0].x = 180;
            coords[0].y = 320 - spread;
            coords[1].x = 180;
            coords[1].y = 320 + spread;
            // Step 0 is ACTION_POINTER_DOWN for pointer index 1, shifted into the action's index
            // bits; later steps are moves.
            int action = step == 0 ? android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : android.view.MotionEvent.ACTION_MOVE;
            // Two pointers, each event 20 ms after the last. The remaining arguments are meta
            // state 0, button state 0, precision 1 × 1, device 0, edge flags 0, source 0 and flags
            // 0.
            image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step * 20, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    /** The phone's gallery: image/jpeg, image/png or another type by the name's extension, a small JPEG for each. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Nothing needs setting up; returning true reports the provider as ready.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The type is chosen by suffix alone: "b.png" gives image/png, "a.jpg" gives
            // image/jpeg, and anything else, such as "c.gif", gives image/gif.
            String name = uri.getLastPathSegment();
            return name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "image/gif";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query returns one row, with the URI's last segment as display name and a fixed
            // size of 1000, whatever the real file size.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), 1000});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // Each open writes a new temp file holding one 8×8 JPEG at quality 90. So every
                // name, a .png included, gets the same JPEG bytes.
                File file = File.createTempFile("gallery", ".jpg");
                android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(0xff1565c0);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
                }
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (java.io.IOException e) {
                // The IOException is wrapped unchecked, since this openFile override declares no
                // checked exceptions.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report 0 rows.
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
}
