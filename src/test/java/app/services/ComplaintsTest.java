/*
 * Tests complaints and requests end to end against the test server. It covers raising a complaint
 * from the home tile's sheet or from the separate add screen, reading the admin's reply on the
 * details screen, changing the status, the history tab, and the request list. Results that an
 * activity would send back are handed to the fragment by calling onActivityResult with request
 * code 2. Complaints seeded with answered() stand for ones the committee has already replied to.
 * The server's tables are read back to check what was stored.
 */
package app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.complaint.add.ComplaintFragment;
import app.complaint.tabs.ComplaintHistoryFragment;
import app.request.ui.RequestFragment;
import in.alderia.chsvishva.ComplaintAndRequest.Complaint.ComplaintDetails.ComplaintDetailsActivity;
import in.alderia.chsvishva.ComplaintAndRequest.Complaint.addComplaint.AddComplaintActivity;
import in.alderia.chsvishva.ComplaintAndRequest.Request.activity.RequestDetailActivity;
import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.R;

/** Complaints (sheet and screen, list, details, status, history) and requests. */
public class ComplaintsTest extends ServicesHost {

    /** A complaint of A-101 the committee has answered; returns its id. */
    private static String answered(String status) {
        // Builds a row for A-101 with both the user's and the admin's fields filled, inserts it
        // into complaints, and returns the compId of the stored row. Only the status varies:
        // Pending for the details test and Resolved for the history tab.
        JsonObject c = new JsonObject();
        c.addProperty("username", "A-101");
        c.addProperty("compSubjet", "Lift");
        c.addProperty("compDscr", "The lift stops between floors");
        c.addProperty("compUserMsg", "The lift stops between floors");
        c.addProperty("compTime", "01 Dec 2026, 10:00 AM");
        c.addProperty("compUserTime", "01 Dec 2026, 10:00 AM");
        c.addProperty("compStatus", status);
        c.addProperty("compAdminMsg", "The lift company has repaired it");
        c.addProperty("compAdminTime", "03 Dec 2026, 04:00 PM");
        c.addProperty("fulName", "Vikram Joshi");
        c.addProperty("designation", "Secretary");
        return server.insert("complaints", "compId", c).get("compId").getAsString();
    }

    /**
     * Casts the latest dialog to MaterialDialog. Callers use it only right after a click that
     * shows one.
     */
    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void raiseAComplaintFromTheHomeTileSheet() {
        Navigation nav = start();
        nav.findViewById(R.id.complaintRelativeLayout).performClick();
        settle();
        ComplaintFragment f = page(nav, ComplaintFragment.class);
        assertEquals(string(R.string.no_complaints), f.emptyText.getText().toString());

        nav.findViewById(R.id.fab).performClick();
        // Submitting with nothing filled keeps the sheet open and shows both the error text and
        // the message field's error.
        f.submitButton.performClick();
        assertEquals(View.VISIBLE, f.errorText.getVisibility());
        assertEquals(string(R.string.strCannotBeEmpty), f.messageLayout.getError().toString());
        assertTrue(f.sheetDialog.isShowing());

        // Position 3 of the subject spinner is Lift, as the row below shows.
        f.subjectSpinner.setSelection(3);
        // The spaces around the message are trimmed before it is stored, as the row's content
        // shows.
        f.messageInput.setText("  Lift stops between floors ");
        f.submitButton.performClick();
        // The sheet closes as soon as the submit is accepted, before the reply has settled.
        assertFalse(f.sheetDialog.isShowing());
        settle();
        assertEquals("Complaint added successfully", ShadowToast.getTextOfLatestToast());
        View row = row(f.recyclerView, 0);
        assertEquals("Lift", text(row, R.id.tv_subject));
        assertEquals("Lift stops between floors", text(row, R.id.tv_content));
        assertEquals("Status : Pending", text(row, R.id.statusTextView));
        assertEquals("A-101", server.table("complaints").get(0).getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void theAddComplaintScreenReturnsOkAndTheListReloads() {
        Navigation nav = start();
        nav.findViewById(R.id.complaintRelativeLayout).performClick();
        settle();
        ComplaintFragment f = page(nav, ComplaintFragment.class);
        // A long click on the fab opens the full add screen for a result, instead of the sheet.
        nav.findViewById(R.id.fab).performLongClick();
        Intent started = shadowOf(nav).getNextStartedActivityForResult().intent;
        AddComplaintActivity add = Robolectric.buildActivity(AddComplaintActivity.class, started).setup().get();
        add.messageEditText.setText("No water since morning");
        // With no subject chosen, the save shows an error and nothing reaches the server.
        add.saveButton.performClick();
        assertEquals(View.VISIBLE, add.errorTextView.getVisibility());
        assertTrue(server.table("complaints").isEmpty());

        // Position 1 of the spinner is Water supply.
        add.complaintSpinner.setSelection(1);
        add.saveButton.performClick();
        settle();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The result is handed to the fragment directly, and the reload then shows the new
        // complaint first.
        f.onActivityResult(2, Activity.RESULT_OK, null);
        settle();
        assertEquals("Water supply", text(row(f.recyclerView, 0), R.id.tv_subject));
    }

    @Test
    public void detailsShowTheAdminsReplyAndTakeNotResolvedWithAReasonThenResolved() {
        String id = answered("Pending");
        Navigation nav = drawer(R.id.complaints);
        ComplaintFragment f = page(nav, ComplaintFragment.class);
        row(f.recyclerView, 0).findViewById(R.id.complaintLinear).performClick();
        Intent started = shadowOf(nav).getNextStartedActivityForResult().intent;
        assertEquals(id, started.getStringExtra("complaintId"));
        ComplaintDetailsActivity d = Robolectric.buildActivity(ComplaintDetailsActivity.class, started).setup().get();
        settle();
        assertEquals("#" + id + " (Complaint Id)", text(d, R.id.complaintIdTextView));
        assertEquals("The lift stops between floors", text(d, R.id.contentTextView));
        assertEquals(View.VISIBLE, d.adminCard.getVisibility());
        assertEquals("Vikram Joshi (Secretary)", text(d, R.id.adminTextView));
        assertEquals("The lift company has repaired it", text(d, R.id.adminContentTextView));
        // The reply card stays hidden until the user has sent a reason.
        assertEquals(View.GONE, d.replyCard.getVisibility());

        d.notResolvedButton.performClick();
        MaterialDialog reason = dialog();
        // An empty reason leaves the dialog open, so Not Resolved needs text.
        reason.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(reason.isShowing());
        ((TextView) reason.getCustomView().findViewById(R.id.msgEditText)).setText("It stopped again today");
        reason.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(reason.isShowing());
        settle();
        assertEquals("Complaint marked Not Resolved", ShadowToast.getTextOfLatestToast());
        assertEquals("Not Resolved", text(d, R.id.complaintStatusTextView));
        // After the reason is sent the screen stays open, showing the new status and the reason in
        // the reply card.
        assertEquals(View.VISIBLE, d.replyCard.getVisibility());
        assertEquals("It stopped again today", text(d, R.id.reasonTextView));
        assertFalse(d.isFinishing());

        d.solvedButton.performClick();
        // Confirming Resolved stores it and closes the screen with RESULT_OK. After that, the
        // reloaded list no longer shows the complaint.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertTrue(d.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        assertEquals("Resolved", server.table("complaints").get(0).getAsJsonObject().get("compStatus").getAsString());
        f.onActivityResult(2, Activity.RESULT_OK, null);
        settle();
        assertEquals(string(R.string.no_complaints), f.emptyText.getText().toString());
    }

    @Test
    public void theHistoryTabListsResolvedComplaints() {
        String id = answered("Resolved");
        Navigation nav = drawer(R.id.complaints);
        ((ViewPager) nav.findViewById(R.id.vp_pages)).setCurrentItem(2, false);
        settle();
        ComplaintHistoryFragment history = page(nav, ComplaintHistoryFragment.class);
        View row = row(history.recyclerView, 0);
        assertEquals("Lift", text(row, R.id.tv_subject));
        assertEquals("Status : Resolved", text(row, R.id.statusTextView));
        row.findViewById(R.id.complaintLinear).performClick();
        // A history row opens the same details screen with the complaint's id.
        assertEquals(id, shadowOf(nav).getNextStartedActivityForResult().intent.getStringExtra("complaintId"));
    }

    @Test
    public void aDetailsScreenWithoutAnIdCloses() {
        start();
        // There is no complaintId extra, so the screen finishes right away.
        ComplaintDetailsActivity d = Robolectric.buildActivity(ComplaintDetailsActivity.class).setup().get();
        assertTrue(d.isFinishing());
    }

    @Test
    public void sendARequestAndOpenItsDetailsWithTheAdminsReply() {
        Navigation nav = drawer(R.id.complaints);
        RequestFragment f = page(nav, RequestFragment.class);
        assertEquals(string(R.string.no_req_found), f.emptyText.getText().toString());

        f.fab.performClick();
        f.subjectEdit.setText("Parking sticker");
        f.descriptionEdit.setText("Please issue a sticker for MH12 AB 1234");
        f.mailEdit.setText("asha.patil@");
        // An address with nothing after the @ is rejected, and nothing is stored.
        f.addButton.performClick();
        assertEquals(string(R.string.strinvalid_email_address), f.mailLayout.getError().toString());
        assertTrue(server.table("requests").isEmpty());
        f.mailEdit.setText("asha.patil@vishva.example");
        f.addButton.performClick();
        settle();
        assertEquals("Request sent successfully", ShadowToast.getTextOfLatestToast());
        View row = row(f.recyclerView, 0);
        assertEquals("Parking sticker", text(row, R.id.subjectTextView));
        assertEquals("Status : Pending", text(row, R.id.statusTextView));

        // The stored row is edited by hand to act as the admin's answer before the row is tapped.
        // The details screen therefore shows the approved status and the reply.
        JsonObject stored = server.table("requests").get(0).getAsJsonObject();
        stored.addProperty("usr_reqStatus", "Approved");
        stored.addProperty("usr_reqreply", "Collect it from the office");
        stored.addProperty("usr_reqIdadminDate", "05 Dec 2026");
        stored.addProperty("Ad_name", "Vikram Joshi");
        stored.addProperty("designation", "Secretary");
        row.performClick();
        RequestDetailActivity d = next(nav, RequestDetailActivity.class);
        assertEquals("#" + stored.get("usr_reqId").getAsString() + " (Request Id)", text(d, R.id.requestIdTextView));
        assertEquals("Please issue a sticker for MH12 AB 1234", text(d, R.id.msgTextView));
        assertEquals("Approved", text(d, R.id.statusTextView));
        assertEquals(View.VISIBLE, d.adminCardView.getVisibility());
        assertEquals("Collect it from the office", text(d, R.id.adminMsgTextView));
    }

    @Test
    public void listsShowSomethingWentWrongWhenTheServerRefuses() {
        Navigation nav = start();
        // With the first users row removed, the complaints page loads both of its tabs, and each
        // shows the generic error.
        server.table("users").remove(0);
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.complaints, 0);
        settle();
        assertEquals(string(R.string.something_went_wrong), page(nav, ComplaintFragment.class).emptyText.getText().toString());
        assertEquals(string(R.string.something_went_wrong), page(nav, RequestFragment.class).emptyText.getText().toString());
    }
}
