/*
 * Checks how Navigation routes the resident. Each drawer item and Home tile must put a given
 * fragment class in R.id.container, and a "type" extra on a launch or new intent picks the screen.
 * Logout, back and share must behave as expected. shown settles before reading the container, so
 * fragment changes and their requests are done first. The LinkedHashMaps keep insertion order, so
 * items are tapped in a fixed sequence, each starting from the screen the last one left.
 */
package in.alderia.chsvishva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import app.booking.fragment.SocietyBookingFragment;
import app.booking.ui.BookingTabFragment;
import app.bloodgroup.BloodGroupFragment;
import app.changepassword.ChangePasswordFragment;
import app.committee.ManagementCommitteeFragment;
import app.complaint.add.ComplaintFragment;
import app.complaint.tabs.ComplaintTabsFragment;
import app.download.UserPrefs;
import app.events.ui.EventFragment;
import app.forum.ForumFragment;
import app.govt.GovtBodyFragment;
import app.home.HomeFragment;
import app.invitation.InvitationTabFragment;
import app.maintenance.MaintenanceFragment;
import app.meeting.tabs.MeetingTabsFragment;
import app.meeting.view.MeetingFragment;
import app.nav.album.AlbumFragment;
import app.newsfeed.NewsFeedFragment;
import app.notice.NoticeTabFragment;
import app.poll.PollFragment;
import app.ui.asset.AssetListFragment;
import app.vendor.VendorsFragment;
import app.visitors.VisitorFragment;
import in.alderia.chsvishva.BelmeLor.BelmeLorActivity;
import in.alderia.chsvishva.Login.LoginActivity;

public class NavigationTest extends HostTest {

    private static Navigation start() throws Exception {
        // Logging in first makes the launcher open Navigation; otherwise the cast fails.
        loginAs("A-101");
        return (Navigation) launchApp();
    }

    private static Class<?> shown(Navigation navigation) {
        settle();
        // Throws a NullPointerException if the container holds no fragment.
        Fragment fragment = navigation.getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment.getClass();
    }

    @Test
    public void loggedInStartShowsHomeAndEveryDrawerItemOpensItsScreen() throws Exception {
        Navigation navigation = start();
        assertEquals(HomeFragment.class, shown(navigation));
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.notice, NoticeTabFragment.class);
        screens.put(R.id.meetingNotice, MeetingTabsFragment.class);
        // Meeting notices and meeting minutes both open MeetingTabsFragment.
        screens.put(R.id.meetingMinutes, MeetingTabsFragment.class);
        screens.put(R.id.event, EventFragment.class);
        screens.put(R.id.booking, BookingTabFragment.class);
        screens.put(R.id.poll, PollFragment.class);
        screens.put(R.id.managementCommittee, ManagementCommitteeFragment.class);
        screens.put(R.id.govtBodies, GovtBodyFragment.class);
        screens.put(R.id.vendors, VendorsFragment.class);
        screens.put(R.id.invitation, InvitationTabFragment.class);
        screens.put(R.id.visitors, VisitorFragment.class);
        screens.put(R.id.complaints, ComplaintTabsFragment.class);
        screens.put(R.id.assets, AssetListFragment.class);
        screens.put(R.id.bloodGroup, BloodGroupFragment.class);
        screens.put(R.id.nav_photo, AlbumFragment.class);
        screens.put(R.id.newsFeed, NewsFeedFragment.class);
        screens.put(R.id.changePassword, ChangePasswordFragment.class);
        // Home comes last, so the loop ends back on Home.
        screens.put(R.id.home, HomeFragment.class);
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            // performIdentifierAction runs the menu's selection callback as a tap would.
            navigation.navigationView.getMenu().performIdentifierAction(screen.getKey(), 0);
            assertEquals(screen.getValue(), shown(navigation));
        }
        // This item starts an activity instead of changing the container, and next checks its
        // class.
        navigation.navigationView.getMenu().performIdentifierAction(R.id.unitSummary, 0);
        next(BelmeLorActivity.class);
    }

    @Test
    public void everyHomeTileOpensItsScreen() throws Exception {
        Navigation navigation = start();
        Map<Integer, Class<?>> tiles = new LinkedHashMap<>();
        tiles.put(R.id.forumRelativeLayout, ForumFragment.class);
        tiles.put(R.id.pollRelativeLayout, PollFragment.class);
        tiles.put(R.id.bookingRelativeLayout, SocietyBookingFragment.class);
        tiles.put(R.id.eventRelativeLayout, EventFragment.class);
        tiles.put(R.id.meetingRelativeLayout, MeetingFragment.class);
        tiles.put(R.id.noticeRelativeLayout, NoticeTabFragment.class);
        tiles.put(R.id.maintenanceRelativeLayout, MaintenanceFragment.class);
        tiles.put(R.id.complaintRelativeLayout, ComplaintFragment.class);
        for (Map.Entry<Integer, Class<?>> tile : tiles.entrySet()) {
            // The tiles are only on Home, so Home is shown again before each one.
            navigation.navigationView.getMenu().performIdentifierAction(R.id.home, 0);
            shown(navigation);
            navigation.findViewById(tile.getKey()).performClick();
            assertEquals(tile.getValue(), shown(navigation));
        }
    }

    @Test
    public void aTypeExtraOpensTheScreenTheDrawerOpensForIt() throws Exception {
        loginAs("A-101");
        // A launch intent with type Notices opens NoticeTabFragment instead of Home.
        assertEquals(NoticeTabFragment.class, shown(Robolectric.buildActivity(Navigation.class,
                new Intent().putExtra("type", "Notices")).setup().get()));
        ActivityController<Navigation> reused = Robolectric.buildActivity(Navigation.class,
                new Intent().putExtra("type", "Meeting minutes")).setup();
        assertEquals(MeetingTabsFragment.class, shown(reused.get()));
        // An intent delivered to the running activity takes the new-intent path and still switches
        // the screen.
        reused.newIntent(new Intent().putExtra("type", "NewsFeed"));
        assertEquals(NewsFeedFragment.class, shown(reused.get()));
    }

    @Test
    public void logOutAsksThenReturnsToLogin() throws Exception {
        Navigation navigation = start();
        navigation.navigationView.getMenu().performIdentifierAction(R.id.logout, 0);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Declining keeps the login flag, and confirming clears it and starts LoginActivity.
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(UserPrefs.prefs.getBoolean("is_logged_in", false));

        navigation.navigationView.getMenu().performIdentifierAction(R.id.logout, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(!UserPrefs.prefs.getBoolean("is_logged_in", false));
        next(LoginActivity.class);
    }

    @Test
    public void backOnHomeAsksBeforeExiting() throws Exception {
        Navigation navigation = start();
        navigation.onBackPressed();
        // Back on Home shows an exit confirmation. Declining leaves the activity running, and
        // confirming finishes it.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(navigation.getString(R.string.are_you_sure_you_want_to_exit), confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(!navigation.isFinishing());
        navigation.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(navigation.isFinishing());
    }

    @Test
    public void shareSendsItsIntent() throws Exception {
        Navigation navigation = start();
        // Registers an activity for ACTION_SEND with this type, so the share has something to
        // resolve to in Robolectric's package manager.
        Intent handler = new Intent(Intent.ACTION_SEND).setType("vnd.android-dir/mms-sms");
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "sms.app";
        info.activityInfo.name = "sms.app.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(handler, info);
        navigation.navigationView.getMenu().performIdentifierAction(R.id.nav_share_with_friends, 0);
        // The share intent is read from the activity's shadow and carries the app name as its
        // subject.
        Intent sent = shadowOf(navigation).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(navigation.getString(R.string.app_name), sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
