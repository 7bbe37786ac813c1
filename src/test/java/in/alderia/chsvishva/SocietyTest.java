/*
 * Checks the society information screens: notices, meetings, events, polls, committee, government
 * bodies and vendors. Each test signs in, builds Navigation and opens a screen through the drawer
 * handler or a tab host. It then forces RecyclerView and ViewPager layout so rows and pages exist
 * before reading them. The later tests change the server's tables or the stored user to drive the
 * empty and error views. The last test opens every screen in a fresh activity and hands the shown
 * fragment to reloadAndClose.
 */
package in.alderia.chsvishva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.download.UserPrefs;
import app.notice.NoticeTabFragment;
import app.poll.PollFragment;
import in.alderia.chsvishva.Vendor.VendorDetailsActivity;

/** Notices, meetings, events; polls, committee, government bodies, vendors. */
public class SocietyTest extends HostTest {

    private Navigation start() {
        loginAs("A-101");
        // Builds the Navigation activity directly rather than through the app's launch path, so
        // each test starts from the main screen.
        Navigation activity = Robolectric.buildActivity(Navigation.class).setup().get();
        settle();
        return activity;
    }

    private static View open(Navigation activity, int drawerItem) {
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(drawerItem));
        settle();
        // Returns the view of whatever fragment now fills the container. This throws if the drawer
        // item put nothing there.
        return shown(activity).getView();
    }

    private static Fragment shown(Navigation activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The row at position, laid out as on a phone screen. */
    private static View row(View screen, int recycler, int position) {
        RecyclerView list = screen.findViewById(recycler);
        // A RecyclerView creates no view holders until it is measured and laid out. The tall exact
        // height lets several rows exist at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Returns null for a position that was not laid out, so asking for a row past the list's
        // end fails with NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String emptyText(View screen) {
        // The empty view must be visible before its text counts, so a list that also loaded rows
        // cannot pass.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_empty_view).getVisibility());
        return text(screen, R.id.tv_empty);
    }

    /** The pager's page at position, once it is laid out and loaded. */
    private static View page(Fragment tabs, int position) {
        ViewPager pager = tabs.getView().findViewById(R.id.vp_pages);
        // Passing false switches pages at once, without a scroll animation.
        pager.setCurrentItem(position, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1800);
        settle();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". Looking
        // the page up by that tag finds it only after the layout and settle above have created it.
        return tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pages + ":" + position).getView();
    }

    /** The notices tab host (it has no entry of its own yet: shown as the notice entries will show it). */
    private static Fragment noticeTabs(Navigation activity) {
        // The fragment is shown under the notice menu id.
        activity.showFragment(new NoticeTabFragment(), R.id.notice);
        settle();
        return shown(activity);
    }

    /** The pager's page fragment at position, once it is loaded. */
    private static Fragment tab(Fragment tabs, int position) {
        page(tabs, position);
        // Uses the same adapter tag as page(), but returns the fragment so callers can hold it.
        return tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pages + ":" + position);
    }

    @Test
    public void noticesListAndHistoryTabs() {
        Navigation activity = start();
        View notices = page(noticeTabs(activity), 0);
        View first = row(notices, R.id.recyclerNoticeList, 0);
        assertEquals("Water supply shutdown", text(first, R.id.tittleTextView));
        assertEquals("12 Dec 2026", text(first, R.id.dateTextView));
        assertTrue(text(first, R.id.descriptionTextView).startsWith("Water supply will be off"));
        // A notice with an image shows the image view. The PDF notice in the next row hides it and
        // shows the document label instead.
        assertEquals(View.VISIBLE, first.findViewById(R.id.imageView).getVisibility());
        View pdf = row(notices, R.id.recyclerNoticeList, 1);
        assertEquals("pdf", text(pdf, R.id.docTextView));
        assertEquals(View.GONE, pdf.findViewById(R.id.imageView).getVisibility());

        // The history tab is page 1 of the same tab host, which is re-read from the container.
        View history = page(shown(activity), 1);
        assertEquals("Diwali decorations", text(row(history, R.id.recyclerNoticeList, 0), R.id.tittleTextView));
    }

    @Test
    public void meetingTabsOpenOnTheNamedPage() {
        Navigation activity = start();
        open(activity, R.id.meetingNotice);
        ViewPager pager = shown(activity).getView().findViewById(R.id.vp_pages);
        assertEquals(0, pager.getCurrentItem());
        View meeting = row(page(shown(activity), 0), R.id.recyclerMeetingList, 0);
        assertEquals("Annual general meeting", text(meeting, R.id.tittleTextView));
        assertEquals("2026-12-28", text(meeting, R.id.dateTextView));
        assertEquals("11:00 AM", text(meeting, R.id.timeTextView));

        open(activity, R.id.meetingMinutes);
        pager = shown(activity).getView().findViewById(R.id.vp_pages);
        assertEquals(1, pager.getCurrentItem());
        View minutes = row(page(shown(activity), 1), R.id.meetingMinutesRecyclerView, 0);
        assertEquals("Lift maintenance review", text(minutes, R.id.nameTextView));
        assertEquals("Committee", text(minutes, R.id.meetingTypeTextView));
        assertTrue(((ExpandableTextView) minutes.findViewById(R.id.descriptionTextView)).getText().toString().startsWith("Three quotes"));

        // Page 2 of the host lists past meetings with the same row layout as page 0.
        View history = row(page(shown(activity), 2), R.id.recyclerMeetingList, 0);
        assertEquals("Lift maintenance review", text(history, R.id.tittleTextView));
        assertEquals("2026-11-15", text(history, R.id.dateTextView));
    }

    @Test
    public void voteFromTheHomeTileIsSentAfterConfirmAndReloads() {
        Navigation activity = start();
        // The home screen's meeting tile replaces the container with the meeting list.
        shown(activity).getView().findViewById(R.id.meetingRelativeLayout).performClick();
        settle();
        View screen = shown(activity).getView();
        row(screen, R.id.recyclerMeetingList, 0).findViewById(R.id.notAvailableTextView).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.getContentView().getText().toString().endsWith("Not Available"));
        // Declining the confirm dialog must send no vote, so the vote table stays empty for this
        // resident.
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        settle();
        assertTrue(server.rows("meeting_votes", "username", "A-101").isEmpty());

        row(screen, R.id.recyclerMeetingList, 0).findViewById(R.id.notAvailableTextView).performClick();
        // Renamed on the server before the vote: the reload after the reply shows the new name.
        server.rows("meetings", "meetId", "11").get(0).addProperty("meetName", "AGM 2026");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals("Your response \"Not Available\" for AGM 2026 is recorded", ShadowToast.getTextOfLatestToast());
        // The vote is stored under the option label the resident picked.
        assertEquals("Not Available", server.rows("meeting_votes", "username", "A-101").get(0).get("option").getAsString());
        assertEquals("AGM 2026", text(row(screen, R.id.recyclerMeetingList, 0), R.id.tittleTextView));
    }

    @Test
    public void eventsList() {
        View screen = open(start(), R.id.event);
        View event = row(screen, R.id.eventrecycler, 0);
        assertEquals("Christmas party", text(event, R.id.TextViewName));
        assertEquals("Carols and dinner in the clubhouse.", text(event, R.id.descriptionTextView));
        assertEquals("2026-12-24", text(event, R.id.dateTextView));
        assertEquals("pdf", text(row(screen, R.id.eventrecycler, 1), R.id.docTextView));
    }

    @Test
    public void pollRowOpensItsOptionsAndVotes() {
        Navigation activity = start();
        View screen = open(activity, R.id.poll);
        View poll = row(screen, R.id.pollRecycler, 0);
        assertEquals("Should the gym open at 5 am?", text(poll, R.id.titleTextView));
        assertEquals("2026-12-01 - 2026-12-31", text(poll, R.id.dateTextView));
        // Tapping the poll row opens a dialog listing its options. The item click below picks
        // position 1, the second option.
        poll.findViewById(R.id.pollLinear).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView options = sheet.findViewById(R.id.optionListView);
        assertEquals(2, options.getAdapter().getCount());
        assertEquals("No", options.getAdapter().getItem(1));
        options.performItemClick(null, 1, 1);
        settle();
        // The toast carries the counts returned after the vote, with the single vote under the
        // chosen option.
        assertEquals("Thanks for voting. Results: Yes 0, No 1", ShadowToast.getTextOfLatestToast());
        assertEquals("52", server.rows("poll_votes", "username", "A-101").get(0).get("optionId").getAsString());
        // The adapter's poll is marked voted in place, without reopening the screen.
        assertEquals("yes", ((PollFragment) shown(activity)).adapter.polls.get(0).voted);
    }

    @Test
    public void committeeAndGovernmentBodiesCallAndWrite() {
        Navigation activity = start();
        View member = row(open(activity, R.id.managementCommittee), R.id.committeeRecycler, 0);
        assertEquals("Suresh Kulkarni", text(member, R.id.nameTextView));
        assertEquals("Chairman", text(member, R.id.designationTextView));
        // Each contact icon starts an intent whose data is built from the member's row: tel: for
        // the call icon and a SENDTO mailto: for the email icon.
        member.findViewById(R.id.callImgView).performClick();
        assertEquals("tel:9822000001", shadowOf(activity).getNextStartedActivity().getDataString());
        member.findViewById(R.id.emailImgView).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:chairman@vishva.example", mail.getDataString());

        // Position 1, the second government body, is the one checked.
        View body = row(open(activity, R.id.govtBodies), R.id.govtRecycler, 1);
        assertEquals("Police station", text(body, R.id.nameTextView));
        body.findViewById(R.id.callImgView).performClick();
        assertEquals("tel:02025536263", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void vendorTypeOpensItsVendorsWithCallMailAndInfo() {
        Navigation activity = start();
        View type = row(open(activity, R.id.vendors), R.id.vendorRecycler, 1);
        assertEquals("Electrician", text(type, R.id.nameTextView));
        // Tapping a vendor type starts VendorDetailsActivity with the type's id as "vendorId".
        // That started intent is then used to build the activity for real.
        type.findViewById(R.id.relative).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("72", details.getStringExtra("vendorId"));

        VendorDetailsActivity vendors = Robolectric.buildActivity(VendorDetailsActivity.class, details).setup().get();
        settle();
        // android.R.id.content is the activity's content root, passed because row() searches a
        // View.
        View vendor = row(vendors.findViewById(android.R.id.content), R.id.vendorDetailRecyclerView, 0);
        assertEquals("Anil Shinde", text(vendor, R.id.nameTextView));
        assertEquals("Wiring, inverter service", text(vendor, R.id.servicesTextView));
        vendor.findViewById(R.id.callImgView).performClick();
        assertEquals("tel:9890000002", shadowOf(vendors).getNextStartedActivity().getDataString());
        vendor.findViewById(R.id.emailImgView).performClick();
        assertEquals("mailto:shinde.electricals@example.com", shadowOf(vendors).getNextStartedActivity().getDataString());
        vendor.findViewById(R.id.infoImgView).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The info icon opens a dialog. Its fields are found through the window's decor view,
        // since row() only works on lists.
        View info = sheet.getWindow().getDecorView();
        assertEquals("Shinde Electricals", text(info, R.id.companyNameTextView));
        assertEquals("Shop 7, Sector 4 market", text(info, R.id.addressTextView));
        assertEquals("Rs 250 a visit", text(info, R.id.feesTextView));
    }

    @Test
    public void nullReplyShowsTheEmptyViewAndRefreshReloads() {
        Navigation activity = start();
        // Each table is set to an empty array on the server, so every screen opened below must
        // show its own no-data text.
        for (String table : new String[]{"notices", "events", "polls", "directory", "vendor_types"})
            server.data.add(table, new JsonArray());
        assertEquals(activity.getString(R.string.no_events), emptyText(open(activity, R.id.event)));
        assertEquals(activity.getString(R.string.no_poll), emptyText(open(activity, R.id.poll)));
        assertEquals(activity.getString(R.string.no_committee), emptyText(open(activity, R.id.managementCommittee)));
        assertEquals(activity.getString(R.string.no_govt_detail_found), emptyText(open(activity, R.id.govtBodies)));
        assertEquals(activity.getString(R.string.no_vendor), emptyText(open(activity, R.id.vendors)));
        Fragment tabs = noticeTabs(activity);
        View notices = page(tabs, 0);
        assertEquals(activity.getString(R.string.no_notices), emptyText(notices));

        // Removing the override restores the server's default notices. The refresh below is
        // expected to load them into the same page view.
        server.data.remove("notices");
        ((SwipeRefreshLayout.OnRefreshListener) tabs.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_pages + ":0")).onRefresh();
        settle();
        // After rows load, the empty view is hidden again.
        assertEquals(View.GONE, notices.findViewById(R.id.linear_empty_view).getVisibility());
        assertEquals("Water supply shutdown", text(row(notices, R.id.recyclerNoticeList, 0), R.id.tittleTextView));
    }

    @Test
    public void refusedRequestsShowSomethingWentWrong() {
        Navigation activity = start();
        // The stored user's soc_key is changed after launch. Every screen opened afterwards is
        // expected to show something_went_wrong in its empty view.
        UserPrefs.getUser().soc_key = "NOT-OURS";
        String error = activity.getString(R.string.something_went_wrong);
        for (int item : new int[]{R.id.event, R.id.poll, R.id.managementCommittee, R.id.govtBodies, R.id.vendors})
            assertEquals(error, emptyText(open(activity, item)));
        // The notice history tab is page 1 of the tab host.
        assertEquals(error, emptyText(page(noticeTabs(activity), 1)));
        // Both meeting tabs must report the error, not only the first one shown.
        open(activity, R.id.meetingNotice);
        assertEquals(error, emptyText(page(shown(activity), 0)));
        assertEquals(error, emptyText(page(shown(activity), 1)));

        // A vendor screen started without its extras shows the error too.
        VendorDetailsActivity vendors = Robolectric.buildActivity(VendorDetailsActivity.class).setup().get();
        settle();
        assertEquals(error, emptyText(vendors.findViewById(android.R.id.content)));
    }

    @Test
    public void aReplyAfterTheAppIsClosedIsDropped() {
        loginAs("A-101");
        // The tables are emptied so each screen's load returns an empty list. Meeting minutes are
        // included because the minutes tab is among the screens below.
        for (String table : new String[]{"notices", "events", "polls", "directory", "vendor_types", "meeting_minutes"})
            server.data.add(table, new JsonArray());
        List<Function<Navigation, Fragment>> screens = new ArrayList<>();
        for (int item : new int[]{R.id.managementCommittee, R.id.govtBodies, R.id.vendors, R.id.event, R.id.poll})
            screens.add(a -> { open(a, item); return shown(a); });
        screens.add(a -> tab(noticeTabs(a), 0));
        screens.add(a -> tab(noticeTabs(a), 1));
        screens.add(a -> { open(a, R.id.meetingMinutes); return tab(shown(a), 1); });
        for (Function<Navigation, Fragment> screen : screens) {
            // Each screen gets a fresh activity, so closing one activity cannot affect the next
            // screen's check.
            ActivityController<Navigation> app = Robolectric.buildActivity(Navigation.class).setup();
            settle();
            reloadAndClose(app, screen.apply(app.get()));
        }
    }
}
