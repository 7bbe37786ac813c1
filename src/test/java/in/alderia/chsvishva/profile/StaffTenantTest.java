/*
 * Robolectric tests of the profile's staff and tenant flows: adding through the profile's bottom
 * sheets or through their own screens, editing and deleting from list rows or from the tenant
 * card, and switching a tenant between active and inactive. A test that needs existing data seeds
 * rows in the shared server through staff() or tenant(). It must do so before openProfile(), so
 * that the profile's lists and card load them. It then drives views by id and picks files through
 * the inherited helpers. Finally it checks both the server's stored rows and what the screens
 * show.
 */
package in.alderia.chsvishva.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.alderia.chsvishva.Profile.AddTenantsActivity;
import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.R;
import in.alderia.chsvishva.StaffDetails.EditStaffDetailActivity;
import in.alderia.chsvishva.StaffDetails.StaffDetailActivity;
import in.alderia.chsvishva.Tenant.EditTenantActivity;

public class StaffTenantTest extends ProfileHost {

    @Before
    public void grant() {
        // Granted before every test, so any check the screens make for camera or storage access
        // finds it already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Inserts a staff row owned by A-101 into the server's staff table, keyed by staffId, and
     * returns it. Tests read staffId from the result, and its staffDoc of proof.jpg is the value
     * the edit tests expect to survive unchanged.
     */
    static JsonObject staff() {
        JsonObject row = new JsonObject();
        row.addProperty("owner", "A-101");
        // Flat key and value pairs, with the key at each even index; the array must keep an even
        // length, because an odd one would make kv[i + 1] run past the end.
        String[] kv = {"staffName", "Sunita", "staffAge", "35", "staffType", "Maid", "staffAddress", "Kothrud",
                "staffContact", "9876501234", "staffGender", "Female", "staffBlood", "O+", "staffWishtodonate", "No",
                "donorCard", "No", "staffEmgcntperson", "Ramesh", "staffEmgrelation", "Husband",
                "staffEmgcontact", "9876505678", "staffDoc", "proof.jpg"};
        for (int i = 0; i < kv.length; i += 2) row.addProperty(kv[i], kv[i + 1]);
        return server.insert("staff", "staffId", row);
    }

    /**
     * Inserts an active tenant owned by A-101 with exactly one document, so the edit tests start
     * from a document count of 1 and the card starts on Deactivate.
     */
    static JsonObject tenant() {
        JsonObject row = new JsonObject();
        row.addProperty("owner", "A-101");
        String[] kv = {"t_FName", "Kiran", "t_MName", "", "t_LName", "Rao", "t_cont", "9123456780", "t_dob", "1990/01/01",
                "t_occ", "Service", "t_total_no", "3", "t_gen", "Male", "t_blood", "A+", "t_wish", "No", "t_card", "No",
                "t_status", "active"};
        for (int i = 0; i < kv.length; i += 2) row.addProperty(kv[i], kv[i + 1]);
        JsonArray docs = new JsonArray();
        JsonObject doc = new JsonObject();
        doc.addProperty("docId", "77");
        doc.addProperty("docName", "agreement.pdf");
        // The document URL lies under server.url(), the same prefix the tests later demand of
        // every stored rentDoc.
        doc.addProperty("rentDoc", server.url() + "/files/77_agreement.pdf");
        doc.addProperty("oldPdf", "77_agreement.pdf");
        docs.add(doc);
        row.add("t_doc", docs);
        return server.insert("tenants", "t_id", row);
    }

    /**
     * Fills every staff field with values the forms accept; age 40 passes here, while the
     * validation test's 70 does not. Spinner choices are by position: staff type 2 and district 1
     * are what the tests read back as Cook and Pune, so reordering those lists breaks the
     * assertions.
     */
    static void fillStaff(View form) {
        type(form, R.id.nameEditText, "Lata");
        type(form, R.id.ageEditText, "40");
        type(form, R.id.addressEditText, "Karve Road");
        type(form, R.id.talukaEditText, "Haveli");
        type(form, R.id.pincodeEditText, "411004");
        type(form, R.id.mobileNumeEditText, "9822001122");
        type(form, R.id.personNameEmergencyEditText, "Mohan");
        type(form, R.id.relationEmergencyEditText, "Brother");
        type(form, R.id.numberEmergencyEditText, "9822003344");
        ((Spinner) form.findViewById(R.id.staffTypeSpinner)).setSelection(2);
        ((Spinner) form.findViewById(R.id.districtSpinner)).setSelection(1);
        ((Spinner) form.findViewById(R.id.stateSpinner)).setSelection(1);
        // Clicked rather than set checked, so the radio group's listeners run as they would for a
        // tap.
        form.findViewById(R.id.femaleRadioButton).performClick();
    }

    /**
     * Fills the fields the tenant forms require and leaves the middle name empty. Occupation is
     * chosen by position 1, and gender by clicking Female, which the tests read back as t_gen
     * Female.
     */
    static void fillTenant(View form) {
        type(form, R.id.tenantFnameEditText, "Neha");
        type(form, R.id.tenantLnameEditText, "Joshi");
        type(form, R.id.tenantDateOfBirthEditText, "1992/07/08");
        type(form, R.id.tenantNoOfPeopleBirthEditText, "2");
        type(form, R.id.tenantContactEditText, "9011223344");
        ((Spinner) form.findViewById(R.id.tenantOccupationSpinner)).setSelection(1);
        form.findViewById(R.id.tenantFemaleRadioButton).performClick();
    }

    /**
     * Shares FamilyVehicleTest's way of opening a list row and returns that row's view, whose edit
     * and delete controls the tests then click.
     */
    static View tapFirstRow(RecyclerView list) {
        return FamilyVehicleTest.tapFirstRow(list);
    }

    @Test
    public void addStaffFromTheSheetWithAProof() {
        ProfileActivity profile = openProfile();
        profile.addStaffLinear.performClick();
        fillStaff(profile.staffSheetView);
        // The upload button opens a chooser dialog, and its PDF entry must be clicked before
        // pickPdf delivers the file.
        profile.staffSheetView.findViewById(R.id.uploadButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pdfRelativeLayout).performClick();
        pickPdf(profile, "aadhar.pdf");
        click(profile.staffSheetView, R.id.staffSubmitButton);

        // The stored row holds the spinner positions turned into their labels (Cook, Pune) and the
        // picked file under a .pdf name; an adapter count of 1 shows the list refreshed after
        // submit.
        JsonObject stored = stored("staff", "staffName", "Lata");
        assertEquals("Cook", stored.get("staffType").getAsString());
        assertEquals("Pune", stored.get("staffDistrict").getAsString());
        assertTrue(stored.get("staffDoc").getAsString().endsWith(".pdf"));
        assertEquals(1, profile.staffAdapter.getItemCount());
    }

    @Test
    public void staffSheetRequiresItsFieldsAndAProof() {
        ProfileActivity profile = openProfile();
        profile.addStaffLinear.performClick();
        fillStaff(profile.staffSheetView);
        // Age 70 is rejected while every other field stays valid, and no proof is picked, so both
        // errors appear on one submit and nothing reaches the staff table.
        type(profile.staffSheetView, R.id.ageEditText, "70");
        click(profile.staffSheetView, R.id.staffSubmitButton);

        assertEquals(View.VISIBLE, profile.proofErrorTextView.getVisibility());
        assertEquals(profile.getString(R.string.upload_proof_error), profile.proofErrorTextView.getText().toString());
        assertTrue(profile.staffAgeLayout.getError() != null);
        assertEquals(0, server.table("staff").size());
    }

    @Test
    public void staffDetailScreenAddsStaff() {
        loginAs("A-101");
        ((Navigation) launchApp()).navigationView.getMenu().performIdentifierAction(R.id.staff, 0);
        StaffDetailActivity screen = next(StaffDetailActivity.class);
        View form = screen.findViewById(android.R.id.content);
        fillStaff(form);
        form.findViewById(R.id.uploadButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pdfRelativeLayout).performClick();
        pickPdf(screen, "licence.pdf");
        click(form, R.id.staffSubmitButton);

        assertEquals("Cook", stored("staff", "staffName", "Lata").get("staffType").getAsString());
        assertEquals("Pune", stored("staff", "staffName", "Lata").get("staffDistrict").getAsString());
        // RESULT_OK together with finishing shows that the screen hands control back to its caller
        // after saving.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void editStaffFromItsRow() {
        // Seeded before openProfile, so the staff list already holds this row when tapFirstRow
        // opens it.
        String id = staff().get("staffId").getAsString();
        ProfileActivity profile = openProfile();
        tapFirstRow(profile.staffRecyclerView).findViewById(R.id.editRowTextView).performClick();
        EditStaffDetailActivity edit = open(EditStaffDetailActivity.class, profile);
        View form = edit.findViewById(android.R.id.content);
        assertEquals("Sunita", ((TextView) form.findViewById(R.id.nameEditText)).getText().toString());
        type(form, R.id.ageEditText, "36");
        click(form, R.id.submitButton);

        assertEquals("36", stored("staff", "staffId", id).get("staffAge").getAsString());
        // No new proof was picked, so the edit keeps the stored staffDoc.
        assertEquals("proof.jpg", stored("staff", "staffId", id).get("staffDoc").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void deleteStaffFromItsRowAfterConfirmation() {
        String id = staff().get("staffId").getAsString();
        ProfileActivity profile = openProfile();
        tapFirstRow(profile.staffRecyclerView).findViewById(R.id.deleteRowTextView).performClick();
        // The delete goes ahead only after confirm() accepts the dialog; after that, both the
        // server row and the list entry are gone.
        confirm();

        assertNull(stored("staff", "staffId", id));
        assertEquals(0, profile.staffAdapter.getItemCount());
    }

    @Test
    public void addTenantFromTheSheetWithAPdf() {
        ProfileActivity profile = openProfile();
        profile.addTenantLinear.performClick();
        fillTenant(profile.tenantSheetView);
        profile.tenantUploadButton.performClick();
        pickPdf(profile, "lease.pdf");
        assertEquals(1, profile.pdfAdapter.getItemCount());
        assertEquals(0, copiesLeft(profile));
        click(profile.tenantSheetView, R.id.tenantSubmitButton);

        // The toast, the stored gender and the single stored document all come from the one submit
        // after the picked PDF was listed.
        assertEquals("Tenant added successfully", ShadowToast.getTextOfLatestToast());
        JsonObject stored = stored("tenants", "t_FName", "Neha");
        assertEquals("Female", stored.get("t_gen").getAsString());
        assertEquals(1, stored.getAsJsonArray("t_doc").size());
        // The sent document is stored as a link under the test server.
        assertTrue(stored.getAsJsonArray("t_doc").get(0).getAsJsonObject().get("rentDoc").getAsString().startsWith(server.url()));
        // After a successful add, the profile shows the tenant card with the first and last name
        // from fillTenant.
        assertEquals(View.VISIBLE, profile.tenantCard.getVisibility());
        assertEquals("Neha Joshi", profile.nameTextView.getText().toString());
    }

    @Test
    public void tenantSheetRequiresItsFields() {
        ProfileActivity profile = openProfile();
        profile.addTenantLinear.performClick();
        // Submits the empty sheet, so the first-name field and the gender group both report errors
        // and no tenant is stored.
        click(profile.tenantSheetView, R.id.tenantSubmitButton);

        assertTrue(profile.tenantFnameLayout.getError() != null);
        assertEquals(View.VISIBLE, profile.tenantRadioErrorTextView.getVisibility());
        assertEquals(profile.getString(R.string.select_gender_error), profile.tenantRadioErrorTextView.getText().toString());
        assertEquals(0, server.table("tenants").size());
    }

    @Test
    public void addTenantScreenSendsTheTenantWithItsDocuments() {
        // A tenant is seeded first; the new one is told apart from it by the first name Neha, not
        // Kiran.
        tenant();
        ProfileActivity profile = openProfile();
        profile.tenantRelative.performClick();
        AddTenantsActivity screen = open(AddTenantsActivity.class, profile);
        View form = screen.findViewById(android.R.id.content);
        fillTenant(form);
        // The first submit has no document, so it stops at the toast and stores nothing.
        click(form, R.id.tenantSubmitButton);
        assertEquals("Upload atleast one Document!", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tenantUploadButton).performClick();
        // A pick whose read fails adds no row to the document list, so the second submit relies on
        // the good PDF from pickPdf.
        pick(screen, "broken.pdf", "application/pdf", 100, failing());
        assertEquals(0, screen.documentAdapter.getItemCount());
        form.findViewById(R.id.tenantUploadButton).performClick();
        pickPdf(screen, "id.pdf");
        click(form, R.id.tenantSubmitButton);

        JsonObject stored = stored("tenants", "t_FName", "Neha");
        assertEquals(1, stored.getAsJsonArray("t_doc").size());
        assertTrue(screen.isFinishing());
    }

    /** The tenant card's edit icon on the profile, and the screen it opens. */
    private EditTenantActivity editTenant() {
        // Every caller seeds tenant() first, so the screen opens on Kiran with the one agreement
        // document.
        ProfileActivity profile = openProfile();
        profile.editTenantImageView.performClick();
        return open(EditTenantActivity.class, profile);
    }

    @Test
    public void editTenantReplacesAndRemovesDocuments() {
        String id = tenant().get("t_id").getAsString();
        EditTenantActivity edit = editTenant();
        View form = edit.findViewById(android.R.id.content);
        assertEquals("Kiran", ((TextView) form.findViewById(R.id.tenantFnameEditText)).getText().toString());
        form.findViewById(R.id.tenantUploadButton).performClick();
        pickPdf(edit, "new.pdf");
        // The seeded document plus the new one gives 1 + 1 = 2 rows.
        assertEquals(2, edit.documentAdapter.getItemCount());
        assertEquals(0, copiesLeft(edit));

        // Removing row 0 needs confirm(); afterwards 2 − 1 = 1 document remains, and the toast
        // reports the removal.
        row(edit.pdfRecyclerView, 0).findViewById(R.id.removeImageView).performClick();
        confirm();
        assertEquals("Document removed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, edit.documentAdapter.getItemCount());

        type(form, R.id.tenantFnameEditText, "Kiran K");
        click(form, R.id.submitButton);

        // The saved tenant carries the first-name change and exactly one document, whose URL lies
        // under the test server.
        JsonObject stored = stored("tenants", "t_id", id);
        assertEquals("Kiran K", stored.get("t_FName").getAsString());
        assertEquals(1, stored.getAsJsonArray("t_doc").size());
        assertTrue(stored.getAsJsonArray("t_doc").get(0).getAsJsonObject().get("rentDoc").getAsString().startsWith(server.url()));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void staffSheetRejectsANonPdfBeforeTheFamilySheetWasOpened() {
        ProfileActivity profile = openProfile();
        profile.addStaffLinear.performClick();
        profile.staffSheetView.findViewById(R.id.uploadButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pdfRelativeLayout).performClick();
        pick(profile, "notes.txt", "text/plain", "notes".getBytes());
        // idle() runs the main looper's pending work, so the message is on screen before the
        // check; it is looked for in the profile's window, not as a toast.
        idle();

        assertTrue(shows(profile.getWindow().getDecorView(), "Document Type Should be pdf ."));
    }

    @Test
    public void editTenantRequiresADocument() {
        tenant();
        EditTenantActivity edit = editTenant();
        // Removing the only seeded document leaves 1 − 1 = 0, so submit stops at the toast and the
        // screen stays open.
        row(edit.pdfRecyclerView, 0).findViewById(R.id.removeImageView).performClick();
        confirm();
        click(edit.findViewById(android.R.id.content), R.id.submitButton);

        assertEquals("Upload atleast one Document!", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void editTenantAddsNoDocumentWhenTheCopyFails() {
        tenant();
        EditTenantActivity edit = editTenant();
        edit.findViewById(R.id.tenantUploadButton).performClick();
        // The failing read leaves only the seeded document (count 1), and its error text, read
        // failed, appears as the toast.
        pick(edit, "broken.pdf", "application/pdf", 100, failing());

        assertEquals(1, edit.documentAdapter.getItemCount());
        assertEquals("read failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editStaffIgnoresAnImageThatDoesNotDecode() {
        // Native graphics make the bytes really decode, so "not an image" fails; Robolectric's
        // legacy mode would return a bitmap for any bytes. The screen therefore keeps the old
        // document name, proof.jpg.
        staff();
        ProfileActivity profile = openProfile();
        tapFirstRow(profile.staffRecyclerView).findViewById(R.id.editRowTextView).performClick();
        EditStaffDetailActivity edit = open(EditStaffDetailActivity.class, profile);
        edit.uploadButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.selectPhotoRelativeLayout).performClick();
        pick(edit, "photo.png", "image/png", "not an image".getBytes());

        assertEquals("proof.jpg", ((TextView) edit.findViewById(R.id.docTextView)).getText().toString());
    }

    @Test
    public void deactivateAndActivateTheTenantFromTheCard() {
        String id = tenant().get("t_id").getAsString();
        ProfileActivity profile = openProfile();
        // The seeded tenant is active, so the card offers Deactivate. Each click flips t_status on
        // the server and the label with it: active, then inactive, then active again.
        assertEquals("Deactivate", profile.inactiveTextView.getText().toString());
        click(profile.tenantCard, R.id.inactiveTextView);

        assertEquals("inactive", stored("tenants", "t_id", id).get("t_status").getAsString());
        assertEquals("Activate", profile.inactiveTextView.getText().toString());
        click(profile.tenantCard, R.id.inactiveTextView);
        assertEquals("active", stored("tenants", "t_id", id).get("t_status").getAsString());
    }
}
