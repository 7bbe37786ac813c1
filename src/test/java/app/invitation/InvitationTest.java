package app.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import app.api.RetrofitClient;
import app.invitation.form.InviteListFragment;
import app.invitation.form.ReceivedInvitationFragment;
import app.invitation.model.InviteListModel;
import in.alderia.chsvishva.Album.OpenImage.OpenImageAlbumActivity;
import in.alderia.chsvishva.HostTest;
import in.alderia.chsvishva.Invitation.activity.AddInviteFormActivity;
import in.alderia.chsvishva.Invitation.activity.ViewInvitationDetailActivity;
import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.R;

/** Invitations: received, mine, detail, image, send from the sheet and the screen, delete. */
public class InvitationTest extends HostTest {
    /**
     * Set by openInvitations and used to read the intents that list rows start.
     */
    private Navigation navigation;

    /** Logs A-101 in, starts the app and opens the Invitations drawer item; returns the tab fragment. */
    private InvitationTabFragment openInvitations() throws Exception {
        loginAs("A-101");
        navigation = (Navigation) launchApp();
        NavigationView nav = navigation.findViewById(R.id.nav_view);
        // The menu item is selected through the activity's own listener; settle then lets both
        // child lists load.
        navigation.onNavigationItemSelected(nav.getMenu().findItem(R.id.invitation));
        settle();
        // The tab fragment is whatever sits in R.id.container, cast without a check.
        return (InvitationTabFragment) navigation.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static <T extends Fragment> T page(InvitationTabFragment tabs, Class<T> type) {
        // Returns the first child fragment of the given class. If there is none, the
        // AssertionError names the missing type.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Day, time and description are fixed, so callers vary only sender, recipient, topic and
     * picture. The server assigns invtn_id, and the stored row is returned.
     */
    private static JsonObject invitation(String by, String byName, String to, String topic, String pic) {
        JsonObject row = new JsonObject();
        row.addProperty("invtn_by_id", by);
        row.addProperty("invtn_by_name", byName);
        row.addProperty("invtn_function_day", "2030-01-15");
        row.addProperty("invtn_function_time", "19:30");
        row.addProperty("invtn_topic", topic);
        row.addProperty("invtn_desc", "Dinner at our home");
        row.addProperty("invtn_pic", pic);
        row.addProperty("invtn_to_id", to);
        return server.insert("invitations", "invtn_id", row);
    }

    /** Picks an entry of the latest dialog's spinner by its text and presses the dialog's positive button. */
    private static void chooseInDialog(int spinnerId, String option) {
        MaterialDialog dialog = latestDialog();
        Spinner spinner = dialog.getCustomView().findViewById(spinnerId);
        // Selects every entry whose text matches; when nothing matches, the spinner keeps its
        // current selection.
        for (int i = 0; i < spinner.getCount(); i++) if (spinner.getItemAtPosition(i).toString().equals(option)) spinner.setSelection(i);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Lets any follow-up dialog or request triggered by the positive button finish.
        settle();
    }

    /** Ticks entries of the latest multi-choice dialog and presses Choose. */
    private static void chooseUnits(Integer... indices) {
        MaterialDialog dialog = latestDialog();
        // Indices are positions in the dialog's list, not unit numbers. For example, index 0 of
        // the B wing list is B-202 in these tests.
        dialog.setSelectedIndices(indices);
        // There is no settle here; the following assertions read the adapter straight after the
        // click.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void receivedInvitationShowsRowDetailAndPicture() throws Exception {
        // The picture URL points under the fake server's /files path.
        invitation("B-202", "Rahul Mehta", "A-101", "Housewarming", server.url() + "/files/party.jpg");
        ReceivedInvitationFragment received = page(openInvitations(), ReceivedInvitationFragment.class);

        View row = row(received.inviteList, 0);
        assertEquals("Housewarming", text(row, R.id.topicTextView));
        assertEquals("2030-01-15", text(row, R.id.dateTextView));
        assertEquals("19:30", text(row, R.id.timeTextView));
        // The row shows the sender's name with the unit in parentheses.
        assertEquals("Invited by - Rahul Mehta (B-202)", text(row, R.id.invitedByTextView));

        row.findViewById(R.id.relativeLayout).performClick();
        // getNextStartedActivity consumes the intent it returns, so each click's intent is checked
        // in turn.
        Intent detail = shadowOf(navigation).getNextStartedActivity();
        assertEquals(ViewInvitationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is built from that same intent, so it sees only what the row put in
        // its extras.
        ViewInvitationDetailActivity screen = Robolectric.buildActivity(ViewInvitationDetailActivity.class, detail).setup().get();
        assertEquals("Housewarming", screen.topicTextView.getText().toString());
        assertEquals("Date - 2030-01-15", screen.dateTextView.getText().toString());
        assertEquals("Time - 19:30", screen.timeTextView.getText().toString());
        assertEquals("Dinner at our home", screen.descriptionTextView.getText().toString());
        assertEquals("Invited By - Rahul Mehta (B-202)", screen.invitedByTextView.getText().toString());

        View picture = row.findViewById(R.id.attachmentImageView);
        // A non-empty invtn_pic makes the attachment icon visible.
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        Intent album = shadowOf(navigation).getNextStartedActivity();
        assertEquals(OpenImageAlbumActivity.class.getName(), album.getComponent().getClassName());
        // A received picture opens in the album screen, with the URL in the url extra.
        assertEquals(server.url() + "/files/party.jpg", album.getStringExtra("url"));
    }

    @Test
    public void myInvitationShowsPictureDetailAndIsDeleted() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 8x8 JPEG is encoded and stored on the server, because the sent list's picture is
        // loaded into a dialog below.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        invitation("A-101", "Asha Patil", "B-202", "Satyanarayan puja", server.putFile("puja.jpg", jpeg.toByteArray()));
        InviteListFragment mine = page(openInvitations(), InviteListFragment.class);

        View row = row(mine.inviteRecyclerView, 0);
        assertEquals("Satyanarayan puja", text(row, R.id.topicTextView));
        row.findViewById(R.id.relativeLayout).performClick();
        Intent detail = shadowOf(navigation).getNextStartedActivity();
        ViewInvitationDetailActivity screen = Robolectric.buildActivity(ViewInvitationDetailActivity.class, detail).setup().get();
        // For the user's own invitation, the detail line names the recipient unit instead of the
        // sender.
        assertEquals("Invited To -: \nB-202", screen.invitedByTextView.getText().toString());

        row.findViewById(R.id.attachmentImageView).performClick();
        // Unlike a received one, a sent invitation's picture opens in a dialog inside the app, not
        // in the album screen.
        assertTrue(loaded(latestDialog().getCustomView().findViewById(R.id.viewAttachImageView), "ic_invitation_icon"));
        latestDialog().dismiss();

        row.findViewById(R.id.deleteImageView).performClick();
        assertEquals("Are you sure you want to delete Invitation", latestDialog().getTitleView().getText().toString());
        // Confirming deletes on the server. After settle the list is empty and the table has no
        // rows.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals("Invitation deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mine.emptyView.getVisibility());
        assertEquals(navigation.getString(R.string.no_invite_list), mine.emptyText.getText().toString());
        assertTrue(server.table("invitations").isEmpty());
    }

    @Test
    public void sendFromSheetToAWingsUnitWithCameraPhotoReachesTheRecipientAndTheNextSheetHasNoPhoto() throws Exception {
        InviteListFragment mine = page(openInvitations(), InviteListFragment.class);
        // The fab opens the add sheet, whose inputs are fields of the fragment itself.
        mine.addInviteFab.performClick();
        mine.topicEditText.setText("Diwali dinner");
        mine.descriptionEditText.setText("Join us");
        mine.dateEditText.setText("2030-11-01");
        mine.timeEditText.setText("20:5");

        mine.addUnitNumTextView.performClick();
        // Wing-wise selection chains three dialogs: the option, the wing, then a multi-choice list
        // titled for that wing.
        chooseInDialog(R.id.optionSpinner, "Select Unit Number Wing Wise");
        chooseInDialog(R.id.unitNumberSpinner, "B");
        assertEquals("B wing unit number list", latestDialog().getTitleView().getText().toString());
        chooseUnits(0);
        assertEquals("B-202", mine.unitNumAdapter.items.get(0).unitNo);

        // The permissions are granted beforehand, so the take-photo choice goes straight to the
        // camera intent.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mine.uploadButton.performClick();
        latestDialog().getCustomView().findViewById(R.id.takephotoRelativeLayout).performClick();
        Intent camera = shadowOf(navigation).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The test writes the photo into documentFile, where the fragment reads it back once the
        // camera result arrives.
        try (FileOutputStream out = new FileOutputStream(mine.documentFile)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Calling onActivityResult with the fragment's own camera request code imitates the camera
        // returning. No intent data is passed, because the file is already known.
        mine.onActivityResult(mine.cameraRequestCode, Activity.RESULT_OK, null);
        assertEquals(mine.documentFile.getPath(), mine.docTextView.getText().toString());

        mine.submitButton.performClick();
        settle();
        assertEquals("Invitation sent successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Diwali dinner", text(row(mine.inviteRecyclerView, 0), R.id.topicTextView));

        // Queries the server as the recipient unit to check that the invitation reached B-202,
        // with the sender's name and an uploaded picture URL under /files/.
        List<InviteListModel> received = RetrofitClient.getApiService().getInvitations("B-202", "VISHVA2024", "other").execute().body();
        assertEquals("Invited by", "Asha Patil", received.get(0).invtn_by_name);
        assertTrue(received.get(0).invtn_pic.startsWith(server.url() + "/files/"));

        // A second sheet on the same fragment; the earlier photo must not carry over, so the
        // stored invtn_pic is empty.
        mine.addInviteFab.performClick();
        mine.topicEditText.setText("Holi lunch");
        mine.descriptionEditText.setText("No photo this time");
        mine.dateEditText.setText("2030-03-01");
        mine.timeEditText.setText("13:0");
        mine.addUnitNumTextView.performClick();
        chooseInDialog(R.id.optionSpinner, "Select Unit Number Manually");
        chooseUnits(1);
        mine.submitButton.performClick();
        settle();
        assertEquals("", server.row("invitations", "invtn_topic", "Holi lunch").get("invtn_pic").getAsString());
    }

    /** A gallery item as a picker would hand it over: a MIME type, a SIZE column and the bytes of a small JPEG. */
    public static class Picked extends ContentProvider {
        /**
         * These fields are static, so the test can change what the provider returns between picks
         * without reaching the instance Robolectric created.
         */
        static String type;
        static long size;
        static File file;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return type; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Always answers with a single SIZE column and one row, whatever columns the caller
            // asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.SIZE});
            cursor.addRow(new Object[]{size});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens whichever file is current, so swapping Picked.file changes the bytes of the
            // next pick.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding, so a file that is no image gives no bitmap
    public void galleryTakesJpegOrPngUpTo2MbOnly() throws Exception {
        Robolectric.setupContentProvider(Picked.class, "picked");
        Picked.file = File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(Picked.file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        InviteListFragment mine = page(openInvitations(), InviteListFragment.class);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mine.addInviteFab.performClick();
        mine.uploadButton.performClick();
        latestDialog().getCustomView().findViewById(R.id.selectPhotoRelativeLayout).performClick();
        Intent chooser = shadowOf(navigation).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent picked = new Intent().setData(Uri.parse("content://picked/1"));

        // A PDF is refused by its type before its size matters.
        Picked.type = "application/pdf";
        Picked.size = 1000;
        mine.onActivityResult(0, Activity.RESULT_OK, picked);
        settle();
        // shows searches the view tree for the message, so the refusal is displayed in a view, not
        // as a toast.
        assertTrue(shows(mine.uploadButton.getRootView(), navigation.getString(R.string.image_type)));

        Picked.type = "image/png";
        // 2,000,001 bytes is refused while 2,000,000 is accepted below, so 2,000,000 is the
        // largest size that passes.
        Picked.size = 2_000_001;
        mine.onActivityResult(0, Activity.RESULT_OK, picked);
        settle();
        assertTrue(shows(mine.uploadButton.getRootView(), "Document size Should be less than 2mb."));
        assertNull(mine.encodedDocument);

        Picked.size = 2_000_000;
        mine.onActivityResult(0, Activity.RESULT_OK, picked);
        // The accepted pick is typed image/png yet is named .jpg, so the name does not follow the
        // MIME type.
        assertTrue(mine.documentName.endsWith(".jpg"));
        assertNotNull(mine.encodedDocument);

        File jpeg = Picked.file;
        Picked.file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(Picked.file)) {
            out.write("not a picture".getBytes());
        }
        // A file that does not decode leaves the earlier attachment in place rather than clearing
        // it.
        String attached = mine.encodedDocument;
        mine.onActivityResult(0, Activity.RESULT_OK, picked);
        assertEquals("an unreadable pick attaches nothing", attached, mine.encodedDocument);
        AddInviteFormActivity form = Robolectric.buildActivity(AddInviteFormActivity.class).setup().get();
        // The add-invitation screen handles the same pick. With no earlier attachment, the
        // undecodable file leaves encodedDocument null, and the JPEG then fills it.
        form.onActivityResult(0, Activity.RESULT_OK, picked);
        assertNull(form.encodedDocument);
        Picked.file = jpeg;
        form.onActivityResult(0, Activity.RESULT_OK, picked);
        assertNotNull(form.encodedDocument);
    }

    @Test
    public void sheetRulesUnitsAreChosenReplacedAndRemovedAndEveryFieldIsRequired() throws Exception {
        InviteListFragment mine = page(openInvitations(), InviteListFragment.class);
        mine.addInviteFab.performClick();

        // Submitting an empty sheet flags all four text fields and the unit error at once.
        mine.submitButton.performClick();
        String required = navigation.getString(R.string.cannotBeEmpty);
        assertEquals(required, mine.topicTextInputLayout.getError().toString());
        assertEquals(required, mine.descriptionTextInputLayout.getError().toString());
        assertEquals(required, mine.dateTextInputLayout.getError().toString());
        assertEquals(required, mine.timeTextInputLayout.getError().toString());
        assertEquals(View.VISIBLE, mine.unitNoErrorTextView.getVisibility());

        mine.dateEditText.performClick();
        long minDate = ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMinDate();
        // The date picker's minimum lies within a minute of now, so past days cannot be picked.
        assertTrue("no past day", System.currentTimeMillis() - minDate < 60_000);

        mine.addUnitNumTextView.performClick();
        chooseInDialog(R.id.optionSpinner, "--Select Option--");
        // The placeholder option is refused with a toast.
        assertEquals(navigation.getString(R.string.aboveFields), ShadowToast.getTextOfLatestToast());
        latestDialog().dismiss();

        mine.addUnitNumTextView.performClick();
        chooseInDialog(R.id.optionSpinner, "Send to All Unit Number");
        // Send to All fills the list with every unit, two in the fake society.
        assertEquals(2, mine.unitNumAdapter.getItemCount());

        mine.addUnitNumTextView.performClick();
        chooseInDialog(R.id.optionSpinner, "Select Unit Number Manually");
        assertEquals("Unit Number List", latestDialog().getTitleView().getText().toString());
        // The manual choice replaces the earlier list: two picks give two units, not four.
        chooseUnits(0, 1);
        assertEquals(2, mine.unitNumAdapter.getItemCount());

        View chip = row(mine.unitNumRecyclerView, 0);
        chip.findViewById(R.id.removeImageView).performClick();
        // Removing a chip asks first; confirming drops that row and leaves B-202.
        assertEquals("Are you sure you want Delete", latestDialog().getContentView().getText().toString());
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(1, mine.unitNumAdapter.getItemCount());
        assertEquals("B-202", mine.unitNumAdapter.items.get(0).unitNo);
    }

    @Test
    public void addInviteFormScreenSendsAndCloses() throws Exception {
        InviteListFragment mine = page(openInvitations(), InviteListFragment.class);
        // A long press opens the full form screen for a result, instead of the sheet.
        mine.addInviteFab.performLongClick();
        Intent intent = shadowOf(navigation).getNextStartedActivityForResult().intent;
        assertEquals(AddInviteFormActivity.class.getName(), intent.getComponent().getClassName());
        AddInviteFormActivity form = Robolectric.buildActivity(AddInviteFormActivity.class, intent).setup().get();

        form.saveButton.performClick();
        // On the form, the missing-units error is set on the unit text view itself.
        assertEquals(navigation.getString(R.string.cannotBeEmpty), form.addUnitNumTextView.getError().toString());

        form.topicEditText.setText("Birthday");
        form.descriptionEditText.setText("Cake at 7");
        form.dateEditText.setText("2030-02-02");
        form.timeEditText.setText("19:0");
        form.addUnitNumTextView.performClick();
        chooseInDialog(R.id.optionSpinner, "Select Unit Number Wing Wise");
        chooseInDialog(R.id.unitNumberSpinner, "B");
        chooseUnits(0);
        assertEquals("B-202", form.unitNumAdapter.items.get(0).unitNo);
        form.addUnitNumTextView.performClick();
        chooseInDialog(R.id.optionSpinner, "Select Unit Number Manually");
        // Manual index 1 is B-202, as the removal test shows, so the stored invitation goes to
        // B-202.
        chooseUnits(1);
        form.saveButton.performClick();
        settle();
        assertEquals("Invitation sent successfully", ShadowToast.getTextOfLatestToast());
        // The form finishes itself after a successful send.
        assertTrue(form.isFinishing());
        assertEquals("B-202", server.table("invitations").get(0).getAsJsonObject().get("invtn_to_id").getAsString());
        // The form's result is handed back to Navigation by hand; after settle the sent list shows
        // the new topic.
        shadowOf(navigation).receiveResult(intent, shadowOf(form).getResultCode(), null);
        settle();
        assertEquals("Birthday", text(row(mine.inviteRecyclerView, 0), R.id.topicTextView));
    }

    @Test
    public void emptyAndFailedListsShowTheirViews() throws Exception {
        InvitationTabFragment tabs = openInvitations();
        ReceivedInvitationFragment received = page(tabs, ReceivedInvitationFragment.class);
        assertEquals(navigation.getString(R.string.no_invite_list), received.emptyText.getText().toString());

        app.login.model.UserDataModel user = app.download.UserPrefs.getUser();
        // An unknown society key makes the received list's refresh fail, so its empty text becomes
        // the error text.
        user.soc_key = "UNKNOWN";
        app.download.UserPrefs.saveUser(user);
        app.download.UserPrefs.cachedUser = null;
        received.onRefresh();
        settle();
        assertEquals(navigation.getString(R.string.something_went_wrong), received.emptyText.getText().toString());
    }

    /** Both lists drop a refused reply that comes after the app is closed. */
    @Test
    public void aReplyThatComesAfterTheAppIsClosedIsDropped() {
        // Runs once per list type, each time with a fresh login and a fresh activity.
        for (Class<? extends Fragment> type : List.of(ReceivedInvitationFragment.class, InviteListFragment.class)) {
            loginAs("A-101");
            ActivityController<Navigation> controller = Robolectric.buildActivity(Navigation.class).setup();
            settle();
            ((NavigationView) controller.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.invitation, 0);
            settle();
            // Changed on the object that getUser returns, without saving, so the next reload is
            // refused.
            app.download.UserPrefs.getUser().soc_key = "UNKNOWN";
            // reloadAndClose is a HostTest helper. The test passes when nothing is thrown while
            // the late refusal is dropped.
            reloadAndClose(controller, page((InvitationTabFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container), type));
        }
    }
}
