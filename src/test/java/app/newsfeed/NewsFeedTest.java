/*
 * Drives the news feed screen against the test server. Each test opens the feed from the drawer,
 * changes the server's users or albums tables or the logged-in key, refreshes, and reads back the
 * fragment's views. The first test checks that news and birthdays each have their own empty panel.
 * The last checks that a failed load replaces the whole scroll view with one error panel.
 */
package app.newsfeed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;

import app.album.api.model.AddAlbumApiModel;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import in.alderia.chsvishva.MediaScreens;
import in.alderia.chsvishva.R;

/** The news feed with today's birthdays, from the drawer's news feed item. */
public class NewsFeedTest extends MediaScreens {

    @Test
    public void newsAndTodaysBirthdaysShowEachWithItsOwnEmptyView() throws Exception {
        // No resident's birthday is today until B-202's is set to it below.
        for (JsonElement user : server.table("users")) user.getAsJsonObject().remove("dob");
        NewsFeedFragment feed = (NewsFeedFragment) openDrawerItem(R.id.newsFeed);
        assertEquals(View.VISIBLE, feed.emptyNewsView.getVisibility());
        assertEquals("No news available", feed.emptyNewsText.getText().toString());
        assertEquals(View.VISIBLE, feed.emptyBirthView.getVisibility());
        assertEquals("No birthdays today", feed.emptyBirthText.getText().toString());

        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added to get the month number. In December
        // this gives 1988/12/dd. The birthday still shows although the year is not this year's.
        server.row("users", "username", "B-202").addProperty("dob", String.format(Locale.US, "1988/%02d/%02d",
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
        AddAlbumApiModel album = new AddAlbumApiModel();
        album.name = "Navratri";
        album.description = "Garba night";
        // The album is posted through the app's own API client before the refresh, so the feed's
        // single news row names B-202's resident, Rahul Mehta.
        RetrofitClient.getApiService().addAlbum("B-202", "VISHVA2024", album).execute();
        // onRefresh is called directly in place of a swipe. settle() runs before the asserts so
        // that they read the refreshed views.
        feed.onRefresh();
        settle();

        assertEquals(View.VISIBLE, feed.newsFeedRecycler.getVisibility());
        assertEquals(View.GONE, feed.emptyNewsView.getVisibility());
        assertEquals("New album \"Navratri\" by Rahul Mehta",
                ((TextView) row(feed.newsFeedRecycler, 0).findViewById(R.id.newsTextView)).getText().toString());
        assertEquals(View.VISIBLE, feed.birthdayLayout.getVisibility());
        assertEquals(View.GONE, feed.emptyBirthView.getVisibility());
        assertEquals("It's Rahul Mehta Birthday Today",
                ((TextView) row(feed.birthdayRecycler, 0).findViewById(R.id.birthTextView)).getText().toString());
    }

    @Test
    public void aReplyThatArrivesAfterTheFeedIsClosedIsDropped() {
        // The lambda is the step that sends the feed's request: it picks the news feed entry from
        // the drawer's menu.
        leaveBeforeTheReplies(nav -> nav.onNavigationItemSelected(
                ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().findItem(R.id.newsFeed)));
    }

    @Test
    public void aFailedFeedShowsSomethingWentWrong() throws Exception {
        NewsFeedFragment feed = (NewsFeedFragment) openDrawerItem(R.id.newsFeed);
        // With this key the server refuses the refresh, as the asserts below show.
        UserPrefs.getUser().soc_key = "WRONG-KEY";
        feed.onRefresh();
        settle();
        // A failed load hides scrollView and shows emptyView. This differs from the per-section
        // empty views of the first test.
        assertEquals(View.VISIBLE, feed.emptyView.getVisibility());
        assertEquals(View.GONE, feed.scrollView.getVisibility());
        assertEquals("Something went wrong, please try again", feed.emptyText.getText().toString());
    }
}
