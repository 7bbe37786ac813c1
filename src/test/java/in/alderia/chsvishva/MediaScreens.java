/*
 * Base for tests of screens a logged-in resident reaches. Each test begins with A-101 saved in
 * prefs, and launching the app then opens Navigation. Screens are reached by a drawer item or the
 * Home forum tile, and the one returned is whatever fragment sits in R.id.container after settle.
 * row here hides HostTest's version with a lookup by adapter position.
 */
package in.alderia.chsvishva;

import static org.junit.Assert.assertNotNull;

import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Consumer;

/** The album, forum and news screens as a logged-in resident reaches them from the app's start. */
public abstract class MediaScreens extends HostTest {
    /**
     * The Navigation from the last launch, set by openDrawerItem or openForumTile.
     */
    protected Navigation navigation;

    @Before
    public void logIn() {
        // JUnit 4 runs a superclass @Before first, so the user is saved into prefs that startHost
        // has just rebound.
        loginAs("A-101");
    }

    /** Starts the app and taps a drawer item; returns the screen it shows. */
    protected Fragment openDrawerItem(int itemId) throws Exception {
        navigation = (Navigation) launchApp();
        MenuItem item = ((NavigationView) navigation.findViewById(R.id.nav_view)).getMenu().findItem(itemId);
        // Calls the listener directly, as a tap on the item would, without opening the drawer.
        navigation.onNavigationItemSelected(item);
        settle();
        return navigation.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Starts the app and taps the Home screen's forum tile; returns the screen it shows. */
    protected Fragment openForumTile() throws Exception {
        navigation = (Navigation) launchApp();
        navigation.findViewById(R.id.forumRelativeLayout).performClick();
        settle();
        return navigation.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Starts the app, opens a screen with open, then reloads it and closes the app before the reply comes. */
    protected static void leaveBeforeTheReplies(Consumer<Navigation> open) {
        // Navigation is built directly rather than through the launcher, and the controller is
        // kept so reloadAndClose can destroy it.
        ActivityController<Navigation> app = Robolectric.buildActivity(Navigation.class).setup();
        settle();
        open.accept(app.get());
        settle();
        // The fragment in the container after open is the one refreshed and then closed.
        reloadAndClose(app, app.get().getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** The row at position, laid out if the list has not drawn yet. */
    protected static View row(RecyclerView list, int position) {
        // Lookup by adapter position stays right whatever order the children are in, and layout
        // happens only when the holder is missing.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 1920);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }
}
