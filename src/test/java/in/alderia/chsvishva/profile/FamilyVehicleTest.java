/*
 * Drives the family and vehicle sections of the profile against the test server. It covers adding
 * from the profile's bottom sheets, adding from the standalone family screen, editing a row in its
 * detail activity, and deleting a row after a confirmation dialog. member() and vehicle() seed one
 * row owned by A-101 before the profile opens, so the first list row is that record. After each
 * submit, the server's table is read back to see what the app sent. Rejected input is shown by the
 * table staying empty after a submit.
 */
package in.alderia.chsvishva.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.alderia.chsvishva.FamilyMember.AddFamilyMemberDetailActivity;
import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Vehicle.VehicleDetailsActivity;

public class FamilyVehicleTest extends ProfileHost {

    /**
     * Inserts one family row for A-101 and returns the stored row. The edit and delete tests read
     * its familyId to look the row up again.
     */
    static JsonObject member() {
        JsonObject row = new JsonObject();
        row.addProperty("owner", "A-101");
        // Keys and values alternate, so the loop reads pairs. An odd length would throw
        // ArrayIndexOutOfBoundsException on the last key.
        String[] kv = {"name", "Ravi Patil", "relation", "Son", "bloodGroup", "B+", "dateOfBirth", "2010/05/01",
                "gender", "Male", "contact", "", "wishToDonate", "No", "donorCard", "No", "familyOccupation", "Student"};
        for (int i = 0; i < kv.length; i += 2) row.addProperty(kv[i], kv[i + 1]);
        return server.insert("family", "familyId", row);
    }

    static JsonObject vehicle() {
        JsonObject row = new JsonObject();
        row.addProperty("owner", "A-101");
        // vehType starts as Four Wheeler, and the edit test expects that value to survive an edit
        // that changes only the model and the document.
        String[] kv = {"vehModel", "Honda City", "vehNumber", "MH12AB1234", "vehType", "Four Wheeler", "vehDoc", "",
                "vehPark", "", "vehSpot", ""};
        for (int i = 0; i < kv.length; i += 2) row.addProperty(kv[i], kv[i + 1]);
        return server.insert("vehicles", "v_id", row);
    }

    /** Lays the list out and taps its first row, which opens the row's edit/delete sheet. */
    static View tapFirstRow(RecyclerView list) {
        // A RecyclerView creates no children until it is measured and laid out. The width is
        // exactly 1000 pixels, and the height spec of 0 means unspecified.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 400);
        list.getChildAt(0).findViewById(R.id.relative).performClick();
        // The sheet is the latest dialog. Its root view is returned so callers can find the edit
        // or delete entry in it.
        return ShadowDialog.getLatestDialog().findViewById(R.id.editRowTextView).getRootView();
    }

    @Test
    public void addFamilyMemberFromTheSheet() {
        ProfileActivity profile = openProfile();
        // The footer is opened first and idled through its animation before the add entry is
        // tapped.
        profile.fab.performClick();
        idle();
        profile.addFamilyLinear.performClick();
        View sheet = profile.familySheetView;
        type(sheet, R.id.nameEditText, "Meera Patil");
        type(sheet, R.id.dateOfBirthEditText, "2012/03/04");
        ((Spinner) sheet.findViewById(R.id.relationSpinner)).setSelection(5);
        sheet.findViewById(R.id.femaleRadioButton).performClick();
        // A ten-digit number starting with 5 is rejected, so the first submit stores nothing.
        // Clearing the contact lets the second submit through, which shows that contact is
        // optional.
        type(sheet, R.id.contactEditText, "5123456789");
        click(sheet, R.id.submitButton);
        assertEquals(0, server.table("family").size());
        type(sheet, R.id.contactEditText, "");
        click(sheet, R.id.submitButton);

        assertEquals("Family member added successfully", ShadowToast.getTextOfLatestToast());
        JsonObject stored = stored("family", "name", "Meera Patil");
        assertEquals("Daughter", stored.get("relation").getAsString());
        assertEquals("Female", stored.get("gender").getAsString());
        // The list and its card update from the new row without the profile being reopened.
        assertEquals(1, profile.familyAdapter.getItemCount());
        assertEquals(View.VISIBLE, profile.familyCard.getVisibility());
    }

    @Test
    public void familySheetRequiresNameDobRelationAndGender() {
        ProfileActivity profile = openProfile();
        profile.addFamilyLinear.performClick();
        // Submitting the blank sheet must show every field's error at once and send nothing to the
        // server.
        click(profile.familySheetView, R.id.submitButton);

        assertEquals("Cannot be empty", profile.familyNameLayout.getError().toString());
        assertEquals("Cannot be empty", profile.familyDobLayout.getError().toString());
        assertEquals(View.VISIBLE, profile.familyRelationErrorTextView.getVisibility());
        assertEquals(profile.getString(R.string.select_relation_error), profile.familyRelationErrorTextView.getText().toString());
        assertEquals(View.VISIBLE, profile.familyRadioErrorTextView.getVisibility());
        assertEquals(profile.getString(R.string.select_gender_error), profile.familyRadioErrorTextView.getText().toString());
        assertEquals(0, server.table("family").size());
    }

    @Test
    public void addFamilyMemberScreenCreatesAMember() {
        loginAs("A-101");
        ((Navigation) launchApp()).navigationView.getMenu().performIdentifierAction(R.id.familyMember, 0);
        AddFamilyMemberDetailActivity screen = next(AddFamilyMemberDetailActivity.class);
        View root = screen.findViewById(android.R.id.content);
        type(root, R.id.nameEditText, "Sunil Patil");
        type(root, R.id.dateOfBirthEditText, "1960/01/01");
        // A five-digit contact is rejected even though it starts with 9, so its length is checked
        // too. The ten-digit number below is then stored exactly as typed.
        type(root, R.id.contactEditText, "99887");
        ((Spinner) root.findViewById(R.id.relationSpinner)).setSelection(1);
        root.findViewById(R.id.maleRadioButton).performClick();
        click(root, R.id.submitButton);
        assertEquals(0, server.table("family").size());
        type(root, R.id.contactEditText, "9988776655");
        click(root, R.id.submitButton);

        assertEquals("Father", stored("family", "name", "Sunil Patil").get("relation").getAsString());
        assertEquals("9988776655", stored("family", "name", "Sunil Patil").get("contact").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void editFamilyMemberFromItsRow() {
        String id = member().get("familyId").getAsString();
        ProfileActivity profile = openProfile();
        tapFirstRow(profile.familyRecyclerView).findViewById(R.id.editRowTextView).performClick();
        // The edit entry starts the detail activity, and open builds it from that intent. Its
        // fields come prefilled from the tapped row and its mode is update.
        AddFamilyMemberDetailActivity edit = open(AddFamilyMemberDetailActivity.class, profile);
        assertEquals("update", edit.mode);
        View root = edit.findViewById(android.R.id.content);
        assertEquals("Ravi Patil", ((TextView) root.findViewById(R.id.nameEditText)).getText().toString());
        type(root, R.id.nameEditText, "Ravi S Patil");
        click(root, R.id.submitButton);

        assertEquals("Ravi S Patil", stored("family", "familyId", id).get("name").getAsString());
        // Fields that were not retyped keep their stored values.
        assertEquals("Son", stored("family", "familyId", id).get("relation").getAsString());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void deleteFamilyMemberFromItsRowAfterConfirmation() {
        String id = member().get("familyId").getAsString();
        ProfileActivity profile = openProfile();
        tapFirstRow(profile.familyRecyclerView).findViewById(R.id.deleteRowTextView).performClick();
        // Nothing is deleted until the dialog's positive button is pressed.
        confirm();

        assertNull(stored("family", "familyId", id));
        assertEquals("Family member deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, profile.familyAdapter.getItemCount());
    }

    @Test
    public void addVehicleFromTheSheetWithADocument() {
        // Camera and storage are granted before the upload tap, so no permission request has to be
        // answered.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ProfileActivity profile = openProfile();
        profile.addVehicleLinear.performClick();
        View sheet = profile.vehicleSheetView;
        type(sheet, R.id.brandNameEditText, "Activa");
        type(sheet, R.id.vehicleNumberEditText, "MH12XY9876");
        sheet.findViewById(R.id.twoRadioButton).performClick();
        sheet.findViewById(R.id.vehicleUploadButton).performClick();
        // The PDF entry of the upload chooser starts a document picker, and pickPdf answers it.
        ShadowDialog.getLatestDialog().findViewById(R.id.pdfRelativeLayout).performClick();
        pickPdf(profile, "rc.pdf");
        assertTrue(profile.docTextView.getText().toString().endsWith(".pdf"));
        // Once the picked document has been read, no copy of it is left in either Documents
        // folder. This holds even before submit.
        assertEquals(0, copiesLeft(profile));
        click(sheet, R.id.vehicleSubmitButton);

        JsonObject stored = stored("vehicles", "vehNumber", "MH12XY9876");
        assertEquals("Activa", stored.get("vehModel").getAsString());
        assertEquals("Two Wheeler", stored.get("vehType").getAsString());
        // The document is stored as a URL under the server's files path, so the file was uploaded
        // and the row refers to the upload.
        assertTrue(stored.get("vehDoc").getAsString().startsWith(server.url() + "/files/"));
        assertEquals(1, profile.vehicleAdapter.getItemCount());
    }

    @Test
    public void vehicleSheetRequiresBrandNumberAndType() {
        ProfileActivity profile = openProfile();
        profile.addVehicleLinear.performClick();
        click(profile.vehicleSheetView, R.id.vehicleSubmitButton);

        // The missing type shows its own text error. For the brand field, only the presence of an
        // error is checked, not its wording.
        assertEquals(View.VISIBLE, profile.vehicleRadioErrorTextView.getVisibility());
        assertEquals(profile.getString(R.string.select_vehicle_type_error), profile.vehicleRadioErrorTextView.getText().toString());
        assertTrue(profile.vehicleBrandLayout.getError() != null);
        assertEquals(0, server.table("vehicles").size());
    }

    @Test
    public void editVehicleFromItsRow() {
        String id = vehicle().get("v_id").getAsString();
        ProfileActivity profile = openProfile();
        tapFirstRow(profile.vehicleRecyclerView).findViewById(R.id.editRowTextView).performClick();
        // A vehicle's edit entry opens VehicleDetailsActivity rather than a sheet.
        VehicleDetailsActivity edit = open(VehicleDetailsActivity.class, profile);
        View root = edit.findViewById(android.R.id.content);
        assertEquals("Honda City", ((TextView) root.findViewById(R.id.brandNameEditText)).getText().toString());
        type(root, R.id.brandNameEditText, "Honda Amaze");
        // Permissions are granted after the edit screen opens and before its upload button is
        // tapped.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.uploadButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pdfRelativeLayout).performClick();
        pickPdf(edit, "rc.pdf");
        assertEquals(0, copiesLeft(edit));
        click(root, R.id.submitButton);

        assertEquals("Vehicle updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Honda Amaze", stored("vehicles", "v_id", id).get("vehModel").getAsString());
        // The type radio is never touched, so the stored Four Wheeler remains after the edit.
        assertEquals("Four Wheeler", stored("vehicles", "v_id", id).get("vehType").getAsString());
        assertTrue(stored("vehicles", "v_id", id).get("vehDoc").getAsString().startsWith(server.url() + "/files/"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void deleteVehicleFromItsRowAfterConfirmation() {
        String id = vehicle().get("v_id").getAsString();
        ProfileActivity profile = openProfile();
        tapFirstRow(profile.vehicleRecyclerView).findViewById(R.id.deleteRowTextView).performClick();
        confirm();

        assertNull(stored("vehicles", "v_id", id));
        // No toast is checked for a vehicle delete; only the server row and the list count are.
        assertEquals(0, profile.vehicleAdapter.getItemCount());
    }
}
