/*
 * Base for every Robolectric test here. Before each test it resets the society server, or starts
 * it on first use, then repoints the app's Retrofit singleton at it. It also clears static caches
 * in FileProvider and Material's SnackbarManager that would otherwise carry over between tests.
 * Retrofit callbacks are posted to the main looper, so nothing the app requested is handled until
 * settle idles that looper. Subclasses call settle after every action, and @After runs it once
 * more so no call outlives its test. The other helpers launch activities as the system would, find
 * fragments and rows, and inspect dialogs, images and texts.
 */
package in.alderia.chsvishva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.download.VersionCheckTask;
import com.google.firebase.provider.FirebaseInitProvider;
import app.login.model.UserDataModel;
import in.alderia.chsvishva.Base.App;
import okhttp3.OkHttpClient;
import society.SocietyServer;

/**
 * The host's part, as a device and the society's server would play it: the server stand-in on this
 * machine, the app's Retrofit pointed at it with a main-thread callback executor, and fresh prefs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    /**
     * Static, so one server is shared by every subclass and kept from one test to the next.
     */
    protected static SocietyServer server;

    @Before
    public void startHost() throws Exception {
        // The first test starts the server, and each later test only resets it, so tests never see
        // each other's rows.
        if (server == null) server = SocietyServer.start();
        else server.reset();
        // host needs the server's base URL, so it runs after the server is ready.
        host(server.baseUrl());
        // The version check's store listing request is sent to the server's files endpoint with
        // the package id appended.
        VersionCheckTask.storeListingUrl = server.url() + "/files/details?id=";
        // Each test is a new process: FileProvider reads its roots (this test's storage) again.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static map, so reflection opens and clears it.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // ... and no Snackbar of an earlier test is current: this test's first one would wait behind it, held
        // only weakly, and a garbage collection in that wait would drop it unshown.
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        // The system creates the providers the manifest lists before the app's first screen.
        Robolectric.buildContentProvider(FirebaseInitProvider.class).create(App.context.getPackageManager()
                .resolveContentProvider("in.alderia.chsvishva.firebaseinitprovider", 0));
    }

    /** Points the app's own Retrofit (its client, converter and interceptors) at baseUrl. */
    public static void host(String baseUrl) {
        // Prefs are rebound to this test's application, and cachedUser is cleared so getUser reads
        // those prefs again instead of a user left by an earlier test.
        UserPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        UserPrefs.cachedUser = null;
        // Nulling both makes getApiService build a fresh client with the app's own configuration,
        // and retrofit must be non-null before it is rebuilt below.
        RetrofitClient.retrofit = null;
        RetrofitClient.apiService = null;
        RetrofitClient.getApiService();
        Handler main = new Handler(Looper.getMainLooper());
        // Only the base URL and callback executor change. Posting callbacks to a main Handler
        // means they run only when the main looper is idled.
        RetrofitClient.retrofit = RetrofitClient.retrofit.newBuilder().baseUrl(baseUrl).callbackExecutor(main::post).build();
        // The service made by getApiService still holds the old base URL, so it is replaced.
        RetrofitClient.apiService = RetrofitClient.retrofit.create(ApiService.class);
    }

    @After
    public void settleCalls() {
        // Settling here finishes calls a test started last, before the next test resets the
        // server.
        settle();
    }

    /** Logs a resident of the data file in, as a successful login leaves the prefs. */
    protected static UserDataModel loginAs(String username) {
        // Reads the user's row from the server and maps it with Gson. cachedUser is cleared after
        // saveUser so later reads take the saved copy from prefs.
        UserDataModel user = new Gson().fromJson(server.row("users", "username", username), UserDataModel.class);
        UserPrefs.prefs.edit().putBoolean("is_logged_in", true).apply();
        UserPrefs.saveUser(user);
        UserPrefs.cachedUser = null;
        return user;
    }

    /** Starts the app as its launcher icon does: the MAIN/LAUNCHER activity the manifest names. */
    protected static Activity launchApp() {
        // The launch intent names the manifest's launcher activity. forName and asSubclass turn a
        // missing or non-activity class into an AssertionError.
        Intent launcher = App.context.getPackageManager().getLaunchIntentForPackage(App.context.getPackageName());
        Class<? extends Activity> type;
        try {
            type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // setup takes the activity to resumed, and settle then handles the requests it started.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        settle();
        return activity;
    }

    /** True when a TextView under root has exactly this text (a Snackbar's message, for one). */
    public static boolean shows(View root, String text) {
        // contentEquals compares any CharSequence, so styled text still matches. The search is
        // depth-first and stops at the first match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /** Builds and resumes the activity the app started next, as the system would; it must be of the given class. */
    protected static <T extends Activity> T next(Class<T> expected) {
        // Reading from the application's shadow sees starts from any context. Each call takes the
        // intent off Robolectric's queue, so two calls check two starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    /** The fragment of this type that shows anywhere in the activity, child fragments included. */
    protected static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Each fragment is tested before its children, so a matching parent wins over a matching
        // child, and only added fragments are searched into.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    protected static <T extends Fragment> T page(Navigation nav, Class<T> type) {
        T f = find(nav.getSupportFragmentManager(), type);
        // The assert message names the missing class.
        assertNotNull(type.getSimpleName(), f);
        return f;
    }

    /** Lays the list out at phone size and returns row i. */
    protected static View row(RecyclerView list, int i) {
        // Measuring at an exact size and laying out makes RecyclerView create child views.
        // getChildAt counts visible children, which matches the adapter position only while the
        // list is unscrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    protected static String text(View v, int id) {
        // Fails with a cast or null error if the id is not a TextView under v.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static MaterialDialog latestDialog() {
        // Assumes the latest dialog is a MaterialDialog; anything else throws a
        // ClassCastException.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** True once the image shows a picture loaded from its URL, not the named placeholder (waits up to 3 s). */
    protected static boolean loaded(ImageView image, String placeholder) throws InterruptedException {
        // Up to 300 rounds with a 10 ms sleep each, about 3 s in all. Robolectric's bitmap
        // description records how the bitmap was made, so a placeholder can be told apart by name.
        // Idling the main looper lets the loaded image be applied.
        for (int i = 0; i < 300; i++) {
            if (!shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getDescription().contains(placeholder)) return true;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return false;
    }

    /** Reloads the screen, closes the app before the reply comes, then lets the reply arrive. */
    protected static void reloadAndClose(ActivityController<Navigation> app, Fragment screen) {
        // The normal service is kept to restore later. A second service whose callback executor
        // only collects callbacks makes the refresh's reply wait in replies.
        ApiService api = RetrofitClient.apiService;
        List<Runnable> replies = new ArrayList<>();
        RetrofitClient.apiService = RetrofitClient.retrofit.newBuilder().callbackExecutor(replies::add).build().create(ApiService.class);
        ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
        // Restored right after the refresh, so only that one request uses the collecting executor.
        RetrofitClient.apiService = api;
        // The app is destroyed before settling, so the HTTP call finishes and queues its callback
        // only after the screen is gone.
        app.pause().stop().destroy();
        settle();
        // The refresh must have made exactly one call, and its held callback now runs against the
        // destroyed screen.
        assertEquals(1, replies.size());
        replies.get(0).run();
    }

    /** Runs the main looper until every call the app started has been answered and handled. */
    public static void settle() {
        // Retrofits made with newBuilder, as in reloadAndClose, share this OkHttp client, so their
        // calls are counted too.
        OkHttpClient client = (OkHttpClient) RetrofitClient.retrofit.callFactory();
        // 1000 rounds of about 10 ms give the 10 s limit.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // When the dispatcher is empty, the looper is idled once more in case a handled
            // callback started a new call. If one is now running, the loop goes on.
            if (client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (client.dispatcher().runningCallsCount() == 0) return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked, so settle needs no throws clause.
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("calls still running after 10 s");
    }
}
