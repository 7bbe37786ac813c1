/*
 * Robolectric tests for the expected-visitors list. Each test may seed rows into the fake server
 * with visitor(), opens the Visitors item through openVisitors(), then works the fragment's public
 * views. Checks are made against row views, toasts, dialogs and the server's "visitors" table.
 * openVisitors() sets the navigation field, which later steps use for strings and for results from
 * started activities, so it must run first in every test.
 */
package app.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;


import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.download.UserPrefs;
import app.login.model.UserDataModel;
import in.alderia.chsvishva.HostTest;
import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Visitor.activity.AddVisitorActivity;

/** Expected visitors: list, add from the sheet and the screen, delete. */
public class VisitorTest extends HostTest {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; the long literal keeps the later multiplications from
     * overflowing int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Null until openVisitors() runs; it holds the activity of the current test only.
     */
    private Navigation navigation;

    /** Logs A-101 in, starts the app and opens the Visitors drawer item. */
    private VisitorFragment openVisitors() throws Exception {
        loginAs("A-101");
        navigation = (Navigation) launchApp();
        NavigationView nav = navigation.findViewById(R.id.nav_view);
        // Calls the selection listener directly, so no drawer has to be opened or tapped.
        navigation.onNavigationItemSelected(nav.getMenu().findItem(R.id.visitors));
        settle();
        // The cast fails if the menu item put some other fragment into R.id.container.
        return (VisitorFragment) navigation.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Seeds one visitor row for member A-101 under key column visitor_id. The date is written
     * dd-MM-yyyy, so now + 2 days becomes something like "17-03-2025", and the time as the literal
     * "10:0".
     */
    private static void visitor(String name, long when) {
        JsonObject row = new JsonObject();
        row.addProperty("member_id", "A-101");
        row.addProperty("name", name);
        row.addProperty("no_person", "3");
        // Locale.US keeps the digits ASCII whatever the default locale is.
        row.addProperty("date", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(when)));
        row.addProperty("time", "10:0");
        row.addProperty("reason", "Family visit");
        row.addProperty("type", "Relative");
        row.addProperty("contact", "9876500000");
        server.insert("visitors", "visitor_id", row);
    }

    @Test
    public void listShowsVisitorsAndOffersDeleteFromToday() throws Exception {
        // One visit is two days ahead and one two days back. The test expects the future visit at
        // row 0.
        visitor("Meera Joshi", System.currentTimeMillis() + 2 * DAY);
        visitor("Old Friend", System.currentTimeMillis() - 2 * DAY);
        VisitorFragment visitors = openVisitors();

        View upcoming = row(visitors.visitorRecycler, 0);
        assertEquals("Meera Joshi", text(upcoming, R.id.nameTextView));
        assertEquals("3", text(upcoming, R.id.totalPersonTextView));
        assertEquals("Family visit", text(upcoming, R.id.reasonTextView));
        assertEquals("Relative", text(upcoming, R.id.typeTextView));
        // Only the future visit offers delete; the past visit's row hides the icon with GONE, so
        // it takes no space.
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.deleteImageView).getVisibility());
        assertEquals(View.GONE, row(visitors.visitorRecycler, 1).findViewById(R.id.deleteImageView).getVisibility());
    }

    @Test
    public void addFromSheetSendsTheVisitorAndListsIt() throws Exception {
        VisitorFragment visitors = openVisitors();
        assertEquals(navigation.getString(R.string.no_visitor), visitors.emptyText.getText().toString());
        visitors.addFab.performClick();
        settle();
        // Position 0 of the spinner is the "Visit Type*" prompt, so real types start at 1;
        // selecting 1 below picks "Guest".
        assertEquals("Visit Type*", visitors.visitTypeSpinner.getItemAtPosition(0));
        assertEquals("Guest", visitors.visitTypeSpinner.getItemAtPosition(1));

        visitors.visitorNameEdit.setText("Kiran Rao");
        visitors.numberOfPersonEdit.setText("2");
        visitors.reasonEdit.setText("Dinner");
        // The sheet takes the date as yyyy-MM-dd, unlike the seeded rows. Using today shows that a
        // visit on the current day still gets a delete icon.
        visitors.dateEdit.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        visitors.visitTypeSpinner.setSelection(1);
        visitors.genderGroup.check(R.id.femaleRadioButton);
        visitors.submitButton.performClick();
        settle();

        assertEquals("Visitor Added Successfully", ShadowToast.getTextOfLatestToast());
        // A successful send dismisses the sheet and puts the new visitor at the top of the list.
        assertFalse(visitors.sheetDialog.isShowing());
        View added = row(visitors.visitorRecycler, 0);
        assertEquals("Kiran Rao", text(added, R.id.nameTextView));
        assertEquals("Guest", text(added, R.id.typeTextView));
        assertEquals(View.VISIBLE, added.findViewById(R.id.deleteImageView).getVisibility());
    }

    @Test
    public void sheetRequiresNameReasonTypeGenderAndAValidContactAndOnlyWarnsOnEmail() throws Exception {
        VisitorFragment visitors = openVisitors();
        visitors.addFab.performClick();
        settle();
        // Submitting the empty sheet sets its errors right away, without settle(). Name, persons
        // and reason get the cannotBeEmpty text, and type and gender show their own error views.
        visitors.submitButton.performClick();
        String required = navigation.getString(R.string.cannotBeEmpty);
        assertEquals(required, visitors.visitorNameLayout.getError().toString());
        assertEquals(required, visitors.numberOfPersonLayout.getError().toString());
        assertEquals(required, visitors.reasonLayout.getError().toString());
        assertEquals(View.VISIBLE, visitors.visitTypeErrorText.getVisibility());
        assertEquals(View.VISIBLE, visitors.genderErrorText.getVisibility());
        assertTrue(server.table("visitors").isEmpty());

        visitors.visitorNameEdit.setText("Sam");
        visitors.numberOfPersonEdit.setText("1");
        visitors.reasonEdit.setText("Delivery");
        // A five-digit contact and a malformed email: the number error blocks the send, while the
        // email error only marks the field.
        visitors.numberEdit.setText("12345");
        visitors.emailEdit.setText("not-an-email");
        visitors.visitTypeSpinner.setSelection(3);
        visitors.genderGroup.check(R.id.maleRadioButton);
        visitors.submitButton.performClick();
        assertEquals(navigation.getString(R.string.strEnterValidNo), visitors.numberLayout.getError().toString());
        assertEquals(navigation.getString(R.string.strinvalid_email_address), visitors.emailLayout.getError().toString());
        settle();
        assertTrue("not sent with a bad contact", server.table("visitors").isEmpty());
        // With a valid ten-digit number the same submit goes through, bad email included. This
        // proves the email check is a warning only.
        visitors.numberEdit.setText("9876512345");
        visitors.submitButton.performClick();
        settle();
        // Spinner position 3 must be stored on the server as type "Delivery".
        assertEquals("Delivery", server.table("visitors").get(0).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void addVisitorScreenAnswersOkAndTheListReloads() throws Exception {
        VisitorFragment visitors = openVisitors();
        // A long click on the FAB opens the full AddVisitorActivity for a result instead of the
        // sheet.
        visitors.addFab.performLongClick();
        ShadowActivity.IntentForResult started = shadowOf(navigation).getNextStartedActivityForResult();
        assertEquals(AddVisitorActivity.class.getName(), started.intent.getComponent().getClassName());
        // The screen is built from the intent the fragment started, so it gets the same extras as
        // in the app.
        AddVisitorActivity screen = Robolectric.buildActivity(AddVisitorActivity.class, started.intent).setup().get();
        settle();

        screen.visitorNameEdit.setText("Anil Kumar");
        screen.reasonEdit.setText("Plumbing");
        screen.visitTypeSpinner.setSelection(4);
        screen.genderRadioGroup.check(R.id.maleRadioButton);
        screen.saveButton.performClick();
        settle();
        // With no contact number, the number field gets the cannotBeEmpty error.
        assertEquals(navigation.getString(R.string.cannotBeEmpty), screen.numberLayout.getError().toString());
        // A ten-digit number starting with 5 is refused without reaching the server; the same
        // length starting with 9 is accepted below.
        screen.numberEdit.setText("5123400000");
        screen.saveButton.performClick();
        settle();
        assertTrue("not sent without a valid number", server.table("visitors").isEmpty());
        screen.numberEdit.setText("9123400000");
        screen.saveButton.performClick();
        settle();
        assertEquals("Visitor Added Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The screen finishes with RESULT_OK, which the next step feeds back to Navigation.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Delivering RESULT_OK with the original request intent drives the result handling that
        // reloads the list; without it, row 0 would stay stale.
        shadowOf(navigation).receiveResult(started.intent, Activity.RESULT_OK, null);
        settle();
        assertEquals("Anil Kumar", text(row(visitors.visitorRecycler, 0), R.id.nameTextView));
        // The list shows the same text as spinner item 4, read from the screen.
        assertEquals(screen.visitTypeSpinner.getItemAtPosition(4), text(row(visitors.visitorRecycler, 0), R.id.typeTextView));
    }

    @Test
    public void deleteAfterConfirmRemovesTheVisitor() throws Exception {
        visitor("Meera Joshi", System.currentTimeMillis() + DAY);
        VisitorFragment visitors = openVisitors();
        row(visitors.visitorRecycler, 0).findViewById(R.id.deleteImageView).performClick();
        // The confirm dialog names the visitor; nothing is deleted until the positive button is
        // clicked.
        assertEquals("Are you sure you want to Delete : Meera Joshi", latestDialog().getContentView().getText().toString());
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals("Visitor deleted successfully", ShadowToast.getTextOfLatestToast());
        // With its only row gone, the fragment switches to the empty layout.
        assertEquals(View.VISIBLE, visitors.emptyLayout.getVisibility());
        assertTrue(server.table("visitors").isEmpty());
    }

    @Test
    public void failedListShowsSomethingWentWrong() throws Exception {
        VisitorFragment visitors = openVisitors();
        UserDataModel user = UserPrefs.getUser();
        // An unknown society key makes the list request fail. It is saved, and the cached user is
        // cleared, because the test relies on the refresh reading this new key.
        user.soc_key = "UNKNOWN";
        UserPrefs.saveUser(user);
        UserPrefs.cachedUser = null;
        // onRefresh() is called directly instead of through a swipe gesture.
        visitors.onRefresh();
        settle();
        assertEquals(navigation.getString(R.string.something_went_wrong), visitors.emptyText.getText().toString());
    }
}
