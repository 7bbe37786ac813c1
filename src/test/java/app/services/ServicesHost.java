package app.services;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import in.alderia.chsvishva.HostTest;
import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.R;

/** What the services tests share: the app's start, its drawer, and looking at lists and screens. */
public abstract class ServicesHost extends HostTest {
    /** Navigation after Asha Patil has logged in. */
    protected static Navigation start() {
        loginAs("A-101");
        Navigation nav = Robolectric.buildActivity(Navigation.class).setup().get();
        settle();
        return nav;
    }

    protected static Navigation drawer(int item) {
        Navigation nav = start();
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle();
        return nav;
    }

    /** Runs the activity the given one started last (with its intent), as far as onResume. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertNotNull(intent.getComponent());
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Lays a view out at phone size. */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
