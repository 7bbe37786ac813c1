/*
 * Checks what happens around a signed-in session. start() signs in as A-101 and launches the app.
 * The server's answer to the session check then keeps the resident in, with a refreshed drawer
 * header, or sends them back to login. The tests also drive the drawer handler for the
 * change-password and rules screens and answer their MaterialDialogs. Properties added to the
 * resident's server row before start() are what the launch-time check reads.
 */
package in.alderia.chsvishva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.changepassword.ChangePasswordFragment;
import app.download.UserPrefs;
import in.alderia.chsvishva.Login.LoginActivity;
import in.alderia.chsvishva.Profile.ProfileActivity;

/** The session check and refresh, the drawer header, change password, rules (logout: NavigationTest). */
public class SessionTest extends HostTest {

    /**
     * Returns the live row held by the test server, not a copy. Properties added to it before
     * start() appear in the server's replies, which the first test relies on.
     */
    private static JsonObject resident() {
        return server.row("users", "username", "A-101");
    }

    /**
     * The cast holds even in the logout tests, because launchApp() still returns the Navigation
     * activity before it sends the resident to login.
     */
    private static Navigation start() throws Exception {
        loginAs("A-101");
        return (Navigation) launchApp();
    }

    private static void drawer(Navigation nav, int item) {
        // Calls the drawer's selection handler with the menu item itself, bypassing any tap on the
        // drawer view.
        nav.onNavigationItemSelected(nav.navigationView.getMenu().findItem(item));
        settle();
    }

    private static MaterialDialog dialog() {
        // Fails with ClassCastException if the latest dialog is a plain dialog rather than a
        // MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(DialogAction which) {
        dialog().getActionButton(which).performClick();
        settle();
    }

    private static void assertLoggedOut() {
        // Logged out means two things: the stored flag is cleared, and the next started activity
        // is LoginActivity.
        assertFalse(UserPrefs.prefs.getBoolean("is_logged_in", false));
        next(LoginActivity.class);
    }

    @Test
    public void aValidSessionStaysInAndShowsTheRefreshedUserInTheHeader() throws Exception {
        // Both properties are set on the server row before launch. Their appearance in the stored
        // user and the header proves the session check refreshed the local copy.
        resident().addProperty("firstName", "Ashwini");
        resident().addProperty("email", "ashwini.patil@vishva.example");
        Navigation nav = start();
        assertTrue(UserPrefs.prefs.getBoolean("is_logged_in", false));
        assertEquals("Ashwini", UserPrefs.getUser().firstName);
        View header = nav.navigationView.getHeaderView(0);
        // The header joins the refreshed first name with the stored last name, upper-cased.
        assertEquals("ASHWINI PATIL", ((TextView) header.findViewById(R.id.userNameTextView)).getText().toString());
        assertEquals("ashwini.patil@vishva.example", ((TextView) header.findViewById(R.id.textView)).getText().toString());
        assertNotNull(((ImageView) header.findViewById(R.id.imageView)).getDrawable());
        // No activity is queued to start, so a valid session stays on the main screen instead of
        // redirecting.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        header.findViewById(R.id.editProfileImageView).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServerAnsweringInValidUserLogsOut() throws Exception {
        // With the row's disabled field set to "2", launch is expected to show the logout toast
        // and end at login.
        resident().addProperty("disabled", "2");
        start();
        assertTrue(ShadowToast.showedToast("You have been Logout :)"));
        assertLoggedOut();
    }

    @Test
    public void aRefreshAnswered403ReturnsToLoginWithTokenExpired() throws Exception {
        // With disabled set to "1", the refresh ends at login with the tokenExpired toast instead.
        resident().addProperty("disabled", "1");
        Navigation nav = start();
        assertTrue(ShadowToast.showedToast(nav.getString(R.string.tokenExpired)));
        assertLoggedOut();
    }

    @Test
    public void changePasswordChecksTheFieldsThenLogsOutAndTheNewPasswordLogsIn() throws Exception {
        Navigation nav = start();
        drawer(nav, R.id.changePassword);
        ChangePasswordFragment f = (ChangePasswordFragment) nav.getSupportFragmentManager().findFragmentById(R.id.container);

        // One click reports all three field errors at once. An empty old password gives
        // cannotBeEmpty and the six-character new password gives passlength. The confirm field
        // gives notValid here rather than a mismatch.
        f.oldPassEdit.setText("");
        f.newPassEdit.setText("Short1");
        f.confirmPassEdit.setText("newpassword1");
        f.saveButton.performClick();
        assertEquals(nav.getString(R.string.cannotBeEmpty), f.oldPassLayout.getError());
        assertEquals(nav.getString(R.string.passlength), f.newPassLayout.getError());
        assertEquals(nav.getString(R.string.notValid), f.confirmPassLayout.getError());

        // Both new values now pass the field checks but differ only in their last letter, so only
        // the mismatch error is shown.
        f.oldPassEdit.setText("Asha2024pass");
        f.newPassEdit.setText("Vishva2025A");
        f.confirmPassEdit.setText("Vishva2025B");
        f.saveButton.performClick();
        assertEquals(nav.getString(R.string.pass_not_match), f.confirmPassLayout.getError());

        // With valid fields and a wrong old password, the request reaches the server. Its refusal
        // is set on the EditText itself, not the layout, and the session stays open.
        f.oldPassEdit.setText("Wrong2024pa");
        f.confirmPassEdit.setText("Vishva2025A");
        f.saveButton.performClick();
        settle();
        assertEquals("The password is not valid", f.oldPassEdit.getError());
        assertTrue(UserPrefs.prefs.getBoolean("is_logged_in", false));

        f.oldPassEdit.setText("Asha2024pass");
        f.saveButton.performClick();
        settle();
        // Success writes the new password to the server row and then logs out. The following login
        // with that password proves it took effect.
        assertEquals("Vishva2025A", resident().get("password").getAsString());
        assertFalse(UserPrefs.prefs.getBoolean("is_logged_in", false));
        LoginActivity login = next(LoginActivity.class);
        login.emailEditText.setText("asha.patil@vishva.example");
        login.passwordEditText.setText("Vishva2025A");
        login.societyKeyEditText.setText("VISHVA2024");
        login.loginButton.performClick();
        settle();
        assertTrue(UserPrefs.prefs.getBoolean("is_logged_in", false));
        next(Navigation.class);
    }

    @Test
    public void rulesShowTheSocietysRulesOrNoDataFound() throws Exception {
        Navigation nav = start();
        drawer(nav, R.id.rules);
        // With the rules table empty, confirming the question dialog gives only a toast.
        press(DialogAction.POSITIVE);
        assertTrue(ShadowToast.showedToast("No Data Found"));

        JsonObject rules = new JsonObject();
        rules.addProperty("title", "Society rules");
        rules.addProperty("description", "Quiet hours are 10 pm to 7 am.");
        // The row is added to the server table the rules request reads, so the next confirm shows
        // its title and description in a dialog.
        server.table("rules").add(rules);
        drawer(nav, R.id.rules);
        press(DialogAction.POSITIVE);
        assertEquals("Society rules", dialog().getTitleView().getText().toString());
        assertEquals("Quiet hours are 10 pm to 7 am.", dialog().getContentView().getText().toString());

        drawer(nav, R.id.rules);
        // The question dialog is captured before it is answered. After the press, the latest
        // dialog is no longer guaranteed to be this one.
        MaterialDialog ask = dialog();
        press(DialogAction.NEGATIVE);
        assertFalse(ask.isShowing());
    }
}
