/*
 * Opens the maintenance screens the way a resident does and checks what they show from the test
 * server's data: the bill list from the home tile, one bill in full and saved as a PDF, the unit
 * summary reached from the drawer, and the assets list. The amounts tie together: the paid bill is
 * ₹ 2250, and the unpaid total of ₹ 2289 is that 2250 plus the ₹ 39 interest line. The last two
 * tests remove the first users row so the server refuses. They then check the error panels and
 * that replies arriving after the screens close are dropped.
 */
package app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.maintenance.MaintenanceFragment;
import app.ui.asset.AssetListFragment;
import in.alderia.chsvishva.BelmeLor.BelmeLorActivity;
import in.alderia.chsvishva.Maintenance.Maintenance.BillActivity;
import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.R;

/** Maintenance bills, a bill in full and as PDF, the unit summary with dues, society assets. */
public class BillsTest extends ServicesHost {

    /**
     * Taps the maintenance tile and returns the MaintenanceFragment that the tap put on screen.
     * Callers pass a Navigation that is already logged in and showing its home tiles.
     */
    private static MaintenanceFragment bills(Navigation nav) {
        nav.findViewById(R.id.maintenanceRelativeLayout).performClick();
        settle();
        return page(nav, MaintenanceFragment.class);
    }

    @Test
    public void theHomeTileListsEachBillAndItsViewButtonOpensIt() {
        Navigation nav = start();
        MaintenanceFragment f = bills(nav);
        // There are three bills: index 0 is the paid one checked here, and index 2 is the unpaid
        // one.
        assertEquals(3, f.recyclerView.getAdapter().getItemCount());
        View paid = row(f.recyclerView, 0);
        assertEquals("Maintenance Bill For September 2024", text(paid, R.id.maintenance));
        assertEquals("Asha Patil", text(paid, R.id.memberNameTextView));
        assertEquals("A-101", text(paid, R.id.userIdTextView));
        assertEquals("Paid", text(paid, R.id.statusTextView));
        assertEquals("₹ 2250", text(paid, R.id.amountTextView));
        assertEquals("October 2024", text(paid, R.id.paymentReceivedTextView));
        assertEquals("TXN202409A101", text(paid, R.id.transactionTextView));
        View unpaid = row(f.recyclerView, 2);
        // An unpaid row shows the amount payable, 2250 plus 39 interest. Where a payment month
        // would be, it shows dashes.
        assertEquals("₹ 2289", text(unpaid, R.id.amountPayableTextView));
        assertEquals("------", text(unpaid, R.id.paymentReceivedTextView));

        paid.findViewById(R.id.viewButton).performClick();
        // The test reads the intent that the view button started rather than opening the bill. The
        // extras carry the bill's period, its transaction number and its status.
        Intent intent = shadowOf(nav).getNextStartedActivity();
        assertEquals("2024-09-01", intent.getStringExtra("startDate"));
        assertEquals("2024-09-30", intent.getStringExtra("endDate"));
        assertEquals("TXN202409A101", intent.getStringExtra("transactionNo"));
        assertEquals("Paid", intent.getStringExtra("status"));
    }

    @Test
    public void aPaidBillShowsInFullAndPrintsAsPdfOnceStorageIsGranted() {
        Navigation nav = start();
        row(bills(nav).recyclerView, 0).findViewById(R.id.viewButton).performClick();
        // next() picks up the BillActivity started by the view button on the paid row.
        BillActivity bill = next(nav, BillActivity.class);
        assertEquals("Vishva Co-operative Housing Society", text(bill, R.id.societyNameTextView));
        assertEquals("Asha Patil", text(bill, R.id.nameTextView));
        assertEquals("2024-09-01 to 2024-09-30", text(bill, R.id.periodTextView));
        assertEquals(4, bill.particularRecyclerView.getAdapter().getItemCount());
        assertEquals("Sinking fund", text(row(bill.particularRecyclerView, 1), R.id.particularNameTextView));
        // The grand total equals the paid row's amount in the list.
        assertEquals("₹ 2250", text(bill, R.id.grandTotalTextView));
        assertEquals(View.VISIBLE, bill.paidLayout.getVisibility());
        assertEquals(View.GONE, bill.unpaidLayout.getVisibility());
        assertEquals("R/TXN202409A101", text(bill, R.id.receiptNoTextView));

        // The first print only asks for storage, because the permission has not been granted yet.
        bill.onOptionsItemSelected(new RoboMenuItem(R.id.printButton));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(bill).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(bill.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After both storage permissions are granted, the same menu item writes the file. Its name
        // is the unit number followed by the bill's start and end dates.
        bill.onOptionsItemSelected(new RoboMenuItem(R.id.printButton));
        File pdf = new File(bill.getExternalFilesDir(null), "ChsVishva/A-101 2024-09-01 2024-09-30.pdf");
        // More than 1000 bytes shows that content was written, not just an empty file created.
        assertTrue(pdf.length() > 1000);
        assertEquals("Bill saved to " + pdf.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnpaidBillShowsTheUnpaidBlockAndABillWithoutItsExtrasCloses() {
        Navigation nav = start();
        row(bills(nav).recyclerView, 2).findViewById(R.id.viewButton).performClick();
        BillActivity bill = next(nav, BillActivity.class);
        assertEquals(View.VISIBLE, bill.unpaidLayout.getVisibility());
        assertEquals(View.GONE, bill.paidLayout.getVisibility());
        assertEquals("Interest (21 %)", text(bill, R.id.interestArrearsTextView));
        // 39 is the interest that takes the unpaid bill from 2250 to the 2289 seen in the list.
        assertEquals("₹ 39", text(bill, R.id.interestArrearsAmountTextView));

        // Started with no extras, the bill screen finishes at once and toasts the generic error.
        BillActivity bare = Robolectric.buildActivity(BillActivity.class).setup().get();
        assertTrue(bare.isFinishing());
        assertEquals(string(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUnitSummaryShowsTheCountsAndTheDues() {
        // The complaint is inserted before the drawer opens, so the summary counts it as 1. The
        // username is set on the row that insert returns.
        server.insert("complaints", "compId", new com.google.gson.JsonObject()).addProperty("username", "A-101");
        Navigation nav = drawer(R.id.unitSummary);
        BelmeLorActivity summary = next(nav, BelmeLorActivity.class);
        assertEquals("Unit Number : A-101", text(summary, R.id.unitNumberTextView));
        assertEquals("1 Members", text(summary, R.id.memberTextView));
        assertEquals("1 Complaints", text(summary, R.id.complaintsTextView));
        assertEquals(1, summary.duesRecyclerView.getAdapter().getItemCount());
        View due = row(summary.duesRecyclerView, 0);
        assertEquals("MB/2024-11/A-101", text(due, R.id.billNoTextView));
        // The due row shows the bill amount with its interest rate. The total below adds the
        // interest in: 2250 plus 39 makes 2289.
        assertEquals("₹ 2250 (Interest - 21 %)", text(due, R.id.amountTextView));
        assertEquals("₹ 2289", text(summary, R.id.duesAmountTextView));
        assertEquals(View.GONE, summary.emptyView.getVisibility());
    }

    @Test
    public void theAssetsItemListsTheSocietysAssets() {
        AssetListFragment f = page(drawer(R.id.assets), AssetListFragment.class);
        assertEquals(3, f.recyclerView.getAdapter().getItemCount());
        View row = row(f.recyclerView, 0);
        assertEquals("Clubhouse", text(row, R.id.nameTextView));
        assertEquals("Air-conditioned hall for 80 guests", text(row, R.id.descriptionTextView));
        assertEquals("2500000/-", text(row, R.id.costTextView));
        assertEquals("2019-04-12", text(row, R.id.dateTextView));
    }

    @Test
    public void emptyAndRefusedRepliesShowTheirPanels() {
        // Replacing the assets table with an empty array gives the no-assets text rather than an
        // error.
        server.data.add("assets", new JsonArray());
        Navigation nav = drawer(R.id.assets);
        assertEquals(string(R.string.no_assets_found), page(nav, AssetListFragment.class).emptyText.getText().toString());

        NavigationView drawer = nav.findViewById(R.id.nav_view);
        // Going home first puts the maintenance tile back on screen for bills() to tap.
        drawer.getMenu().performIdentifierAction(R.id.home, 0);
        settle();
        // From here on the first users row is gone, and both the bill list and the unit summary
        // show the generic error.
        server.table("users").remove(0);
        assertEquals(string(R.string.something_went_wrong), bills(nav).emptyText.getText().toString());
        drawer.getMenu().performIdentifierAction(R.id.unitSummary, 0);
        BelmeLorActivity summary = next(nav, BelmeLorActivity.class);
        assertEquals(string(R.string.something_went_wrong), text(summary, R.id.full_tv_empty));
    }

    /** The bills and the assets drop a refused reply that comes after the app is closed. */
    @Test
    public void billsAndAssetsDropAReplyThatComesAfterTheAppIsClosed() {
        loginAs("A-101");
        // Two separate Navigation activities are used, one per screen, so each can be closed while
        // its own reload is pending.
        ActivityController<Navigation> bills = Robolectric.buildActivity(Navigation.class).setup(),
                assets = Robolectric.buildActivity(Navigation.class).setup();
        settle();
        bills.get().findViewById(R.id.maintenanceRelativeLayout).performClick();
        ((NavigationView) assets.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.assets, 0);
        settle();
        // Removing the user makes the reloads below get a refused reply.
        server.table("users").remove(0);
        reloadAndClose(bills, page(bills.get(), MaintenanceFragment.class));
        reloadAndClose(assets, page(assets.get(), AssetListFragment.class));
    }
}
