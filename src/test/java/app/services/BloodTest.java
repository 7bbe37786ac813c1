/*
 * Covers two service screens. The blood group tests read the pie chart entries of
 * BloodGroupFragment, where an entry's index is also the bloodType extra passed to the donor list.
 * They open that list by selecting an entry. The emergency contact tests register a fake contacts
 * provider, hand the contact picker a result by hand, and delete the contact through its popup
 * menu. A seeded table of five contacts checks the limit on adding.
 */
package app.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import com.github.mikephil.charting.data.Entry;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.bloodgroup.BloodGroupFragment;
import app.download.UserPrefs;
import in.alderia.chsvishva.BloodGroup.BloodTypeList.BloodTypeListActivity;
import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Sos.EmergencyContactActivity;

/** The blood group chart and its donors; emergency contacts added from the phone's contacts. */
public class BloodTest extends ServicesHost {

    /** The phone's contacts app as far as the picker's answer goes: one phone entry. */
    public static class Contacts extends ContentProvider {
        /**
         * onCreate returns true so that the provider counts as loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * The uri, projection and selection are ignored, so any contact URI the picker hands back,
         * such as the one ending in 7 below, resolves to this single row.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has only the name and number columns, which the emergency contact row
            // later shows.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"Meera Patil", "+91 98220 11223"});
            return cursor;
        }
        /**
         * The remaining operations return empty answers: no type, no inserted uri, and zero rows
         * changed.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The donors screen as a tap on slice n of the chart opens it. */
    private static BloodTypeListActivity donors(int slice) {
        Navigation nav = drawer(R.id.bloodGroup);
        BloodGroupFragment f = page(nav, BloodGroupFragment.class);
        // Calls the chart's selection callback directly with the entry at that index, as a tap
        // would. The donors screen that it starts is then returned.
        f.onValueSelected(f.pieChart.getData().getDataSet().getYVals().get(slice), 0, null);
        return next(nav, BloodTypeListActivity.class);
    }

    @Test
    public void theChartCountsEachGroupAndASliceOpensItsDonors() {
        Navigation nav = drawer(R.id.bloodGroup);
        BloodGroupFragment f = page(nav, BloodGroupFragment.class);
        List<Entry> slices = f.pieChart.getData().getDataSet().getYVals();
        // There are eight entries, one per blood group. Only indexes 1 and 3 have a donor each, so
        // those two split the whole pie.
        assertEquals(8, slices.size());
        assertEquals(1f, slices.get(1).getVal(), 0f);   // B+: Asha Patil
        assertEquals(1f, slices.get(3).getVal(), 0f);   // O+: Rahul Mehta
        assertEquals(0f, slices.get(0).getVal(), 0f);
        assertEquals("AB+", f.pieChart.getData().getXVals().get(2));

        // layout gives the chart a size, so the touch below has a slice to hit.
        layout(f.pieChart);
        // B+ and O+ are half the pie each, B+ the right half (clockwise from the top).
        f.pieChart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 540 + 300, 960, 0));
        Intent intent = shadowOf(nav).getNextStartedActivity();
        assertEquals(BloodTypeListActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is the slice index, 1 for B+.
        assertEquals(1, intent.getIntExtra("bloodType", -1));
    }

    @Test
    public void aChartReplyAfterTheAppIsClosedIsDropped() {
        loginAs("A-101");
        ActivityController<Navigation> app = Robolectric.buildActivity(Navigation.class).setup();
        settle();
        ((NavigationView) app.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.bloodGroup, 0);
        settle();
        BloodGroupFragment f = page(app.get(), BloodGroupFragment.class);
        // Changing the society key makes the reload below be refused, so there is a failing reply
        // to drop.
        UserPrefs.getUser().soc_key = "NOT-OURS";
        reloadAndClose(app, f);
    }

    @Test
    public void theDonorsOfAGroupAreListedWithTheirUnit() {
        BloodTypeListActivity list = donors(1);
        assertEquals("B+ Blood Group List", list.getSupportActionBar().getTitle().toString());
        View row = row(list.recyclerView, 0);
        assertEquals("Asha Patil", text(row, R.id.tv_name));
        assertEquals("B+", text(row, R.id.tv_type));
        assertEquals("A-101", text(row, R.id.unitNumber));

        // donors(7) opens a fresh drawer and selects the eighth slice, which has no donors and so
        // shows the empty text.
        assertEquals(string(R.string.no_blood_data), donors(7).emptyText.getText().toString());
    }

    @Test
    public void anEmergencyContactIsPickedFromThePhonesContactsListedAndDeleted() {
        // Registering under the contacts authority routes the picker's answer to the Contacts
        // provider above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Navigation nav = start();
        nav.onOptionsItemSelected(new RoboMenuItem(R.id.sos_contact));
        EmergencyContactActivity sos = next(nav, EmergencyContactActivity.class);
        assertEquals(string(R.string.no_emer_contact), sos.emptyTextView.getText().toString());
        assertEquals(View.VISIBLE, sos.addButton.getVisibility());

        sos.addButton.performClick();
        Intent pick = shadowOf(sos).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, pick.getType());
        // The result is delivered by hand with a data URI. The id 7 has no effect, because the
        // provider ignores the uri.
        shadowOf(sos).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "7")));
        settle();
        assertEquals("Contact Added Successfully", ShadowToast.getTextOfLatestToast());
        View row = row(sos.contactRecyclerView, 0);
        assertEquals("Meera Patil", text(row, R.id.nameTextView));
        assertEquals("+91 98220 11223", text(row, R.id.numberTextView));

        row.findViewById(R.id.deleteImageView).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Item 0 of the popup is clicked straight through its listener. The asserts then check
        // both the hidden list and the now empty sos table.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        settle();
        assertEquals("Contact deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, sos.contactRecyclerView.getVisibility());
        assertEquals(0, server.table("sos").size());
    }

    @Test
    public void theAddButtonHidesAtFiveContacts() {
        // Five contacts for A-101 are stored before start(), with distinct numbers from 900000000
        // to 900000004.
        for (int i = 0; i < 5; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("username", "A-101");
            c.addProperty("sos_name", "Neighbour " + i);
            c.addProperty("sos_contact", "90000000" + i);
            server.insert("sos", "sr_id", c);
        }
        Navigation nav = start();
        nav.onOptionsItemSelected(new RoboMenuItem(R.id.sos_contact));
        EmergencyContactActivity sos = next(nav, EmergencyContactActivity.class);
        assertEquals(5, sos.contactRecyclerView.getAdapter().getItemCount());
        // At five stored contacts the add button is gone, so a sixth cannot be started from this
        // screen.
        assertEquals(View.GONE, sos.addButton.getVisibility());
    }
}
