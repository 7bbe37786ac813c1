/*
 * Robolectric tests of the booking screens, run against the HostTest fake server. stored seeds
 * rows into the server's bookings table. The app is then started as unit A-101, and each test
 * opens a screen through the home tile or the drawer and checks rows, dialogs, toasts and the
 * server table afterwards. settle follows every action that sends a request, so replies are
 * delivered before the assertions run. In the drawer's booking tab, page 2 of the ViewPager is the
 * history list.
 */
package app.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import app.booking.adapter.BookingAdapter;
import app.booking.adapter.CancellableBookingAdapter;
import app.booking.fragment.BookingFragment;
import app.booking.fragment.BookingHistoryFragment;
import app.booking.fragment.SocietyBookingFragment;
import app.download.UserPrefs;
import app.login.model.UserDataModel;
import in.alderia.chsvishva.HostTest;
import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.R;

/** Society bookings, book a place, my bookings with cancel, booking history. */
public class BookingTest extends HostTest {
    /**
     * Computed from the current day, so seeded bookings stay in the future or in the past on any
     * run day.
     */
    static final String TOMORROW = LocalDate.now().plusDays(1).toString();
    static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    /** A booking as the server keeps it; returns its id. */
    private static String stored(String username, String name, String date, String status) {
        // Every seeded booking is for the same place, 10:00 to 12:00 on a single day. Two Booked
        // rows on one date therefore overlap. The returned id is the value the server generated
        // under the key id.
        JsonObject b = new JsonObject();
        b.addProperty("placeId", "P2");
        b.addProperty("bookingPlace", "Community Hall");
        b.addProperty("username", username);
        b.addProperty("bookedByName", name);
        b.addProperty("reason", "Meeting of " + name);
        b.addProperty("startDate", date);
        b.addProperty("startTime", "10:00");
        b.addProperty("endDate", date);
        b.addProperty("endTime", "12:00");
        b.addProperty("status", status);
        return server.insert("bookings", "id", b).get("id").getAsString();
    }

    private static Navigation start() {
        loginAs("A-101");
        // setup runs create, start and resume; settle then lets the startup requests complete.
        Navigation nav = Robolectric.buildActivity(Navigation.class).setup().get();
        settle();
        return nav;
    }

    /** The drawer's Booking item: BookingTabFragment with its three pages. */
    private static Navigation drawer() {
        Navigation nav = start();
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.booking, 0);
        // Lets the booking tab and its pages load their lists before the caller looks at them.
        settle();
        return nav;
    }

    private static ViewPager pager(Navigation nav) {
        return nav.findViewById(R.id.vp_pages);
    }

    @Test
    public void homeTileListsEverySocietyBookingWithWhoBookedIt() {
        String id = stored("B-202", "Rahul Mehta", TOMORROW, "Booked");
        // This cancelled row for the same unit and day must not appear, which is why the list
        // count below is 1 and not 2.
        stored("B-202", "Rahul Mehta", TOMORROW, "Cancelled");
        Navigation nav = start();
        nav.findViewById(R.id.bookingRelativeLayout).performClick();
        settle();

        SocietyBookingFragment f = page(nav, SocietyBookingFragment.class);
        assertEquals(1, f.bookingRecycler.getAdapter().getItemCount());
        View row = row(f.bookingRecycler, 0);
        assertEquals("Community Hall", text(row, R.id.bookingPlaceTextView));
        assertEquals(TOMORROW, text(row, R.id.startDateTextView));
        assertEquals("12:00", text(row, R.id.endTimeTextView));
        // The user line is the booker's name followed by the booking id in parentheses, not the
        // unit number.
        assertEquals("Rahul Mehta (" + id + ")", text(row, R.id.userTextView));
        View details = row.findViewById(R.id.societyLinear);
        // Details start collapsed; a click on the card expands them in place.
        assertEquals(View.GONE, details.getVisibility());
        row.findViewById(R.id.societyBookingCardView).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
    }

    @Test
    public void bookAPlaceSendsTheSheetAndListsTheNewBooking() {
        BookingFragment f = page(drawer(), BookingFragment.class);
        assertEquals(getString(R.string.no_booking), f.emptyText.getText().toString());
        assertEquals(5, f.bookingPlaceSpinner.getAdapter().getCount());
        assertEquals("Swimming Pool", f.bookingPlaceSpinner.getAdapter().getItem(3));

        f.fab.performClick();
        assertTrue(f.addBookingDialog.isShowing());
        // Spinner index 3 is the place that is stored as placeId P3, as the server-row check below
        // confirms.
        f.bookingPlaceSpinner.setSelection(3);
        f.bookingReasonEditText.setText("Swimming lessons");
        f.startDateEditText.setText(TOMORROW);
        f.endDateEditText.setText(TOMORROW);
        // Bare hours are typed, yet the row later shows 07:00, so the hours end up padded to
        // HH:mm.
        f.startTimeEditText.setText("7");
        f.endTimeEditText.setText("9");
        f.addButton.performClick();
        // The sheet closes and clears its fields right after the click. settle comes afterwards,
        // so this happens before the reply is handled.
        assertFalse(f.addBookingDialog.isShowing());
        assertEquals("", f.bookingReasonEditText.getText().toString());
        settle();

        assertEquals("Booking added", ShadowToast.getTextOfLatestToast());
        assertEquals(1, f.adapter.getItemCount());
        View row = row(f.recycler, 0);
        assertEquals("Swimming Pool", text(row, R.id.bookingPlaceTextView));
        assertEquals("Swimming lessons", text(row, R.id.reasonTextView));
        assertEquals("07:00", text(row, R.id.startTimeTextView));
        assertEquals("Booked", text(row, R.id.statusTextView));
        // server.row returns the stored row whose named column equals the given value.
        JsonObject sent = server.row("bookings", "reason", "Swimming lessons");
        assertEquals("P3", sent.get("placeId").getAsString());
        assertEquals("A-101", sent.get("username").getAsString());
    }

    @Test
    public void bookingSheetRulesAndServerRefusals() {
        stored("B-202", "Rahul Mehta", TOMORROW, "Booked");
        BookingFragment f = page(drawer(), BookingFragment.class);
        f.fab.performClick();

        // Nothing filled in: every field and the place show their error, nothing is sent.
        f.addButton.performClick();
        // After failed validation the sheet stays open and no request is sent.
        assertTrue(f.addBookingDialog.isShowing());
        assertEquals(View.VISIBLE, f.bookingPlaceErrorTextView.getVisibility());
        for (TextInputLayout l : new TextInputLayout[]{
                f.bookingReasonTextInputLayout, f.startDateTextInputLayout, f.endDateTextInputLayout,
                f.startTimeTextInputLayout, f.endTimeTextInputLayout})
            assertEquals(getString(R.string.strCannotBeEmpty), l.getError().toString());

        // End date before the start date.
        f.bookingPlaceSpinner.setSelection(2);
        f.bookingReasonEditText.setText("Annual day");
        f.startDateEditText.setText(LocalDate.now().plusDays(3).toString());
        f.endDateEditText.setText(TOMORROW);
        f.startTimeEditText.setText("11");
        f.endTimeEditText.setText("13");
        f.addButton.performClick();
        assertTrue(f.addBookingDialog.isShowing());
        // The date order is checked on the device, so this toast appears without any request. The
        // place error is hidden because a place is now selected.
        assertEquals(getString(R.string.end_date_cannot_be_smaller_than_start_date), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, f.bookingPlaceErrorTextView.getVisibility());

        // The place is taken at that time: the server says so and nothing is added.
        f.startDateEditText.setText(TOMORROW);
        // Same place and day as the seeded Booked row, which runs 10:00 to 12:00. The new slot, 11
        // to 13, overlaps it. The refusal text arrives only after settle, and the table still
        // holds one row.
        f.addButton.performClick();
        settle();
        assertEquals("Community Hall is already booked at that time", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("bookings").size());

        // Same day, end hour not after the start hour.
        f.fab.performClick();
        f.bookingReasonEditText.setText("Annual day");
        f.startDateEditText.setText(TOMORROW);
        f.endDateEditText.setText(TOMORROW);
        f.startTimeEditText.setText("15");
        f.endTimeEditText.setText("13");
        // 15 to 13 on the same day passes the date-order check. The message below arrives only
        // after settle.
        f.addButton.performClick();
        settle();
        assertEquals("The end must be after the start", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelAsksForAReasonThenTheBookingLeavesMyListForHistory() {
        // A future Booked row owned by the logged-in unit is what makes the row appear in the
        // cancellable list.
        String id = stored("A-101", "Asha Patil", TOMORROW, "Booked");
        Navigation nav = drawer();
        BookingFragment f = page(nav, BookingFragment.class);
        assertEquals(1, f.adapter.getItemCount());
        View row = row(f.recycler, 0);
        assertEquals("Booked", text(row, R.id.statusTextView));

        row.findViewById(R.id.cancelButton).performClick();
        CancellableBookingAdapter a = f.adapter;
        assertTrue(a.dialog.isShowing());
        // A reason of only spaces counts as empty, so the server row stays Booked.
        a.reasonInput.setText("   ");
        a.submitButton.performClick();
        assertEquals(getString(R.string.cannotBeEmpty), a.reasonInputLayout.getError().toString());
        assertEquals("Booked", server.row("bookings", "id", id).get("status").getAsString());

        a.reasonInput.setText("Plans changed");
        a.submitButton.performClick();
        settle();
        assertEquals("Booking cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(a.dialog.isShowing());
        // The server stores the reason under cancelReason.
        assertEquals("Plans changed", server.row("bookings", "id", id).get("cancelReason").getAsString());
        // With its only booking cancelled, the list switches to the empty layout.
        assertEquals(View.VISIBLE, f.emptyLayout.getVisibility());
        assertEquals(getString(R.string.no_booking), f.emptyText.getText().toString());

        // Page 2 is the history list; false skips the scroll animation.
        pager(nav).setCurrentItem(2, false);
        settle();
        BookingHistoryFragment h = page(nav, BookingHistoryFragment.class);
        // The cancelled booking now appears in history with status Cancelled.
        assertEquals("Cancelled", text(row(h.bookingRecycler, 0), R.id.statusTextView));
    }

    @Test
    public void historyShowsPastAndCancelledBookingsReadOnly() {
        // Four rows are seeded: the unit's past booking, which is shown as Completed, a cancelled
        // future one, a live future one, and another unit's past booking. History takes only the
        // first two, and the live one stays on the booking page.
        stored("A-101", "Asha Patil", YESTERDAY, "Booked");
        stored("A-101", "Asha Patil", TOMORROW, "Cancelled");
        stored("A-101", "Asha Patil", TOMORROW, "Booked");
        stored("B-202", "Rahul Mehta", YESTERDAY, "Booked");
        Navigation nav = drawer();
        pager(nav).setCurrentItem(2, false);
        settle();

        BookingHistoryFragment h = page(nav, BookingHistoryFragment.class);
        BookingAdapter a = h.bookingAdapter;
        assertEquals(2, a.getItemCount());
        // History lists the past booking first, then the cancelled one.
        assertEquals("Completed", a.items.get(0).getStatus());
        assertEquals("Cancelled", a.items.get(1).getStatus());
        // History rows are read-only; their cancel button is hidden.
        assertEquals(View.GONE, row(h.bookingRecycler, 0).findViewById(R.id.cancelButton).getVisibility());
        assertEquals(1, page(nav, BookingFragment.class).adapter.getItemCount());
    }

    @Test
    public void listsShowTheEmptyViewForNoneAndSomethingWentWrongForAServerError() {
        Navigation nav = start();
        nav.findViewById(R.id.bookingRelativeLayout).performClick();
        settle();
        SocietyBookingFragment s = page(nav, SocietyBookingFragment.class);
        assertEquals(getString(R.string.no_booking), s.emptyText.getText().toString());

        // A society key the server does not know: every list answers 404.
        UserDataModel user = UserPrefs.getUser();
        // Any society key that the fake server does not hold makes every later list request fail.
        user.soc_key = "UNKNOWN1";
        UserPrefs.saveUser(user);
        // cachedUser is set to null after saving, so that later requests read the changed key.
        UserPrefs.cachedUser = null;
        // onRefresh reloads the list using the changed key.
        s.onRefresh();
        settle();
        assertEquals(getString(R.string.something_went_wrong), s.emptyText.getText().toString());
        // On a failed load the recycler is hidden and the empty view's text carries the error.
        assertEquals(View.GONE, s.bookingRecycler.getVisibility());

        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.booking, 0);
        settle();
        BookingFragment f = page(nav, BookingFragment.class);
        assertEquals(getString(R.string.something_went_wrong), f.emptyText.getText().toString());
        // The places request failed too: its "Getting Data" dialog is closed all the same.
        Dialog places = ShadowDialog.getLatestDialog();
        assertFalse(places.isShowing());
        // The failed places request also toasts the generic error.
        assertEquals(getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    private static String getString(int id) {
        // Reads from the Robolectric application, so expected texts follow the app's own
        // resources.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
