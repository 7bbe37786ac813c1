/*
 * Checks the profile screen and the edit profile flow against the test server. Tests seed family,
 * staff, vehicle and tenant rows for A-101, open the profile through ProfileHost and assert what
 * it shows. The edit tests build EditProfileActivity from the intent the profile recorded for a
 * result, submit changes and read the users row back from the server. The photo tests answer the
 * gallery picker with pick, or the camera request by writing a JPEG through the app's own
 * provider, then check that the saved profile image is an uploaded URL.
 */
package in.alderia.chsvishva.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import in.alderia.chsvishva.Profile.EditProfileActivity;
import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.R;

public class ProfileTest extends ProfileHost {

    /**
     * Builds a row owned by A-101 from alternating keys and values. An odd count throws on the
     * last key.
     */
    static JsonObject row(String... keyValues) {
        JsonObject row = new JsonObject();
        row.addProperty("owner", "A-101");
        for (int i = 0; i < keyValues.length; i += 2) row.addProperty(keyValues[i], keyValues[i + 1]);
        return row;
    }

    @Test
    public void profileShowsDetailsHouseholdAndTenantAndSectionsFold() {
        server.insert("family", "familyId", row("name", "Ravi Patil", "relation", "Son"));
        server.insert("staff", "staffId", row("staffName", "Sunita", "staffType", "Maid"));
        server.insert("vehicles", "v_id", row("vehModel", "Honda City", "vehNumber", "MH12AB1234", "vehType", "Four Wheeler"));
        // The tenant is active and has one document in t_doc, and the assertions below expect both
        // the tenant card and one document row.
        JsonObject tenant = row("t_FName", "Kiran", "t_LName", "Rao", "t_cont", "9123456780", "t_status", "active");
        JsonArray docs = new JsonArray();
        JsonObject doc = new JsonObject();
        doc.addProperty("docId", "1");
        doc.addProperty("docName", "agreement.pdf");
        // The document URL points at the server's files path, where uploads are stored.
        doc.addProperty("rentDoc", server.url() + "/files/agreement.pdf");
        docs.add(doc);
        tenant.add("t_doc", docs);
        server.insert("tenants", "t_id", tenant);

        ProfileActivity profile = openProfile();

        assertEquals("Asha Patil", profile.profileNameTextView.getText().toString());
        assertEquals("9876543210", profile.phoneTextView.getText().toString());
        assertEquals("asha.patil@vishva.example", profile.emailTextView.getText().toString());
        // Only the start of the address is compared.
        assertTrue(profile.addressTextView.getText().toString().startsWith("A-101, Plot 12"));
        assertEquals(View.VISIBLE, profile.mandatoryCardView.getVisibility());
        assertEquals(1, profile.familyAdapter.getItemCount());
        assertEquals(1, profile.staffAdapter.getItemCount());
        assertEquals(1, profile.vehicleAdapter.getItemCount());
        assertEquals(View.VISIBLE, profile.tenantCard.getVisibility());
        assertEquals("Kiran Rao", profile.nameTextView.getText().toString());
        assertEquals(1, profile.tenantRecyclerView.getAdapter().getItemCount());

        // Each click on the header toggles the section: the first click opens it and the second
        // hides it again.
        click(profile.familyRelative, R.id.familyRelative);
        // Measures with unspecified specs and lays the list out, so it creates its first row for
        // reading.
        profile.familyRecyclerView.measure(0, 0);
        profile.familyRecyclerView.layout(0, 0, 1000, 400);
        assertEquals(View.VISIBLE, profile.familyCollapsedRelative.getVisibility());
        assertEquals("Ravi Patil", ((TextView) profile.familyRecyclerView.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        click(profile.familyRelative, R.id.familyRelative);
        assertEquals(View.GONE, profile.familyCollapsedRelative.getVisibility());
        click(profile.moreInfoRelative, R.id.moreInfoRelative);
        // More info expands with an animation, so the looper is idled before its visibility is
        // checked.
        idle();
        assertEquals(View.VISIBLE, profile.moreInfoCollapsedRelative.getVisibility());
    }

    @Test
    public void fabMorphsIntoTheFooterAndTheOverlayMorphsItBack() {
        ProfileActivity profile = openProfile();
        // The fab's morph is animated. After idling, the footer and the dim overlay show and the
        // fab is hidden.
        profile.fab.performClick();
        idle();
        assertEquals(View.VISIBLE, profile.toolbarFooter.getVisibility());
        assertEquals(View.VISIBLE, profile.dimBackground.getVisibility());
        assertTrue(profile.fab.getVisibility() != View.VISIBLE);

        // Tapping the dim overlay reverses the morph. The footer ends INVISIBLE, not GONE.
        profile.dimBackground.performClick();
        idle();
        assertEquals(View.INVISIBLE, profile.toolbarFooter.getVisibility());
        assertEquals(View.VISIBLE, profile.fab.getVisibility());
    }

    @Test
    public void editProfileIsPrefilledSavesAndTheProfileReloads() {
        ProfileActivity profile = openProfile();
        shadowOf(profile).clickMenuItem(R.id.edit_profile);
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        // The edit screen is started for a result with request code 9, and the result sent back
        // below is matched to this request.
        assertEquals(9, request.requestCode);
        // Built from the recorded intent, and the assertions below check that the form arrives
        // prefilled.
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, request.intent).setup().get();
        settle();
        assertEquals("Asha", edit.nameEditText.getText().toString());
        assertTrue(edit.femaleRadioButton.isChecked());

        edit.middleNameEditText.setText("Mohan");
        // The date is typed as yyyy-MM-dd and is expected back in the users row exactly as typed.
        edit.dateOfBirthEditText.setText("1985-04-12");
        edit.nameEditText.setText("Ashwini");
        edit.saveButton.performClick();
        settle();

        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonObject user = server.row("users", "username", "A-101");
        assertEquals("Ashwini", user.get("firstName").getAsString());
        assertEquals("1985-04-12", user.get("dob").getAsString());

        // Feeding RESULT_OK back to the profile makes it reload. The new first name then shows
        // with the surname kept: Ashwini Patil.
        shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, null);
        settle();
        assertEquals("Ashwini Patil", profile.profileNameTextView.getText().toString());
    }

    /** Opens edit profile from the profile, with the permissions granted, at its photo dialog. */
    EditProfileActivity openPhotoDialog() {
        // Granted before the edit screen opens, so tapping the photo needs no permission request
        // to be answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileActivity profile = openProfile();
        shadowOf(profile).clickMenuItem(R.id.edit_profile);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        settle();
        edit.profileImageView.performClick();
        return edit;
    }

    void assertPhotoSaved(EditProfileActivity edit) {
        edit.saveButton.performClick();
        settle();
        // The stored profileImg must be a URL under the server's files path, which shows the photo
        // was uploaded on save.
        assertTrue(server.row("users", "username", "A-101").get("profileImg").getAsString().startsWith(server.url() + "/files/"));
    }

    @Test
    public void editProfileSendsANewPhotoFromTheGallery() {
        EditProfileActivity edit = openPhotoDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.selectPhotoRelativeLayout).performClick();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        pick(edit, "me.png", "image/png", png.toByteArray());
        // The picked PNG is shown under a name ending in .jpg.
        assertTrue(edit.documentTextView.getText().toString().endsWith(".jpg"));
        assertPhotoSaved(edit);
    }

    @Test
    public void editProfileIgnoresAPickedImageWithoutASize() {
        EditProfileActivity edit = openPhotoDialog();
        String before = edit.documentTextView.getText().toString();
        ShadowDialog.getLatestDialog().findViewById(R.id.selectPhotoRelativeLayout).performClick();
        // Size -1 makes the provider leave out the size column, and the app then keeps the earlier
        // document text unchanged.
        pick(edit, "me.png", "image/png", -1, new java.io.ByteArrayInputStream(new byte[8]));
        assertEquals(before, edit.documentTextView.getText().toString());
    }

    @Test
    public void editProfileSendsAPhotoTakenWithTheCamera() throws Exception {
        EditProfileActivity edit = openPhotoDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.takephotoRelativeLayout).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture intent carries the URI the camera should write to.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The system creates the provider of the URI's authority, as the manifest declares it, and
        // the camera writes its picture through that provider.
        ProviderInfo info = edit.getPackageManager().resolveContentProvider(output.getAuthority(), PackageManager.GET_META_DATA);
        // The provider class comes from the resolved manifest entry and is created with that info,
        // so openOutputStream on the URI reaches it.
        Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        try (OutputStream out = edit.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera returns no data intent, so the picture is only in the file behind the output
        // URI.
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The shown text is the photo file's full path.
        assertEquals(edit.photoFile.getPath(), edit.documentTextView.getText().toString());
        assertPhotoSaved(edit);
    }

    @Test
    public void editProfileChecksNamesEmailAndContact() {
        ProfileActivity profile = openProfile();
        shadowOf(profile).clickMenuItem(R.id.edit_profile);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        settle();
        edit.middleNameEditText.setText("");
        edit.emailEditText.setText("not-an-email");
        // A number starting with 5 breaks the rule that numbers start with 6 to 9. Together with
        // the bad email and the blank middle name, all three errors show at once and the stored
        // email stays unchanged.
        edit.contactEditText.setText("5123456789");
        edit.saveButton.performClick();
        settle();

        assertEquals("Invalid email address", edit.emailLayout.getError().toString());
        assertEquals("Mobile no. Starting from 6,7,8,9", edit.contactLayout.getError().toString());
        assertEquals("Cannot be empty", edit.middleNameLayout.getError().toString());
        assertEquals("asha.patil@vishva.example", server.row("users", "username", "A-101").get("email").getAsString());
    }

    @Test
    public void profileLoadErrorShowsSomethingWentWrong() {
        loginAs("A-101");
        // Renaming the stored user means no row matches A-101 any more, which drives the profile's
        // load error path.
        server.row("users", "username", "A-101").addProperty("username", "gone");
        // Built directly instead of through Navigation, since only its load is under test.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, profile.emptyLayout.getVisibility());
        assertEquals(profile.getString(R.string.something_went_wrong), profile.emptyTextView.getText().toString());
        assertEquals(View.GONE, profile.mandatoryCardView.getVisibility());
    }
}
