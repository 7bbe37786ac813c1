/*
 * Drives the login screen the launcher opens when nobody is logged in. logIn fills the email,
 * password and society key, clicks login and settles, so each assertion sees the server's reply
 * handled. submit drives the forgot-password flow's MaterialDialog forms: it finds the form on
 * top, fills the given fields and presses the positive button. The OTP is read back from the
 * server's users row, so the reset can be finished without a message.
 */
package in.alderia.chsvishva.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.download.UserPrefs;
import in.alderia.chsvishva.HostTest;
import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Register.RegisterActivity;

public class LoginTest extends HostTest {
    /**
     * The credentials of user A-101 in the server's data, as
     * goodLoginSavesTheUserAndOpensNavigation shows.
     */
    private static final String EMAIL = "asha.patil@vishva.example", KEY = "VISHVA2024";

    private static LoginActivity start() throws Exception {
        // No test here calls loginAs, so the launcher activity starts LoginActivity, which next
        // checks and builds.
        launchApp();
        return next(LoginActivity.class);
    }

    private static void logIn(LoginActivity login, String email, String password, String key) {
        login.emailEditText.setText(email);
        login.passwordEditText.setText(password);
        login.societyKeyEditText.setText(key);
        login.loginButton.performClick();
        settle();
    }

    /** Fills the fields (id, text, ...) of the form dialog on top and presses its positive button. */
    private static MaterialDialog submit(Object... fields) {
        // Shown dialogs are scanned in order, and the last showing one with a custom view is kept,
        // so the newest form wins over any left under it. If none is found, the field loop throws
        // a NullPointerException.
        MaterialDialog dialog = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs())
            if (shown.isShowing() && ((MaterialDialog) shown).getCustomView() != null) dialog = (MaterialDialog) shown;
        // fields alternate an id and its text, so an odd count throws at the missing text.
        for (int i = 0; i < fields.length; i += 2)
            ((EditText) dialog.getCustomView().findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        return dialog;
    }

    @Test
    public void eachFieldShowsItsError() throws Exception {
        LoginActivity login = start();
        // All three errors appear from one click, so every field is checked even when an earlier
        // one fails.
        logIn(login, "", "", "");
        assertEquals(login.getString(R.string.cannotBeEmpty), login.emailLayout.getError());
        assertEquals(login.getString(R.string.cannotBeEmpty), login.passwordLayout.getError());
        assertEquals(login.getString(R.string.cannotBeEmpty), login.societyKeyLayout.getError());

        // Each value fails its own field's check, giving three distinct messages from one click.
        logIn(login, "asha@vishva", "asha2024pass", "VISHVA");
        assertEquals(login.getString(R.string.strinvalid_email_address), login.emailLayout.getError());
        assertEquals(login.getString(R.string.notValid), login.passwordLayout.getError());
        assertEquals(login.getString(R.string.enter_valid_scoiety_key_no), login.societyKeyLayout.getError());

        // A good email clears its error, a short password still gets the length message, and no
        // user is saved.
        logIn(login, EMAIL, "Asha1", KEY);
        assertNull(login.emailLayout.getError());
        assertEquals(login.getString(R.string.passlength), login.passwordLayout.getError());
        assertNull(UserPrefs.getUser());
    }

    @Test
    public void wrongPasswordAndUnknownSocietyAreRefused() throws Exception {
        LoginActivity login = start();
        logIn(login, EMAIL, "Wrong2024pw", KEY);
        // The refused password shows as a message inside the window, found by shows, not as a
        // field error.
        assertTrue(shows(login.getWindow().getDecorView(), login.getString(R.string.invalidCredential)));

        logIn(login, EMAIL, "Asha2024pass", "NOSOCIETY1");
        // An unknown society key is set on the EditText itself, unlike the format errors on its
        // layout.
        assertEquals(login.getString(R.string.invalidSocietyKey), login.societyKeyEditText.getError().toString());
        assertNull(UserPrefs.getUser());
    }

    @Test
    public void goodLoginSavesTheUserAndOpensNavigation() throws Exception {
        LoginActivity login = start();
        logIn(login, EMAIL, "Asha2024pass", KEY);
        assertTrue(UserPrefs.prefs.getBoolean("is_logged_in", false));
        assertEquals("A-101", UserPrefs.getUser().username);
        assertEquals(KEY, UserPrefs.getUser().soc_key);
        assertTrue(login.isFinishing());
        // The login screen finishes, and the Navigation started next holds the Home forum tile.
        assertNotNull(next(Navigation.class).findViewById(R.id.forumRelativeLayout));
    }

    @Test
    public void forgottenPasswordIsResetThroughTheOtp() throws Exception {
        LoginActivity login = start();
        login.findViewById(R.id.forgot_pass).performClick();
        // A five-digit number is refused, and the dialog stays open with the error on its field.
        MaterialDialog forgot = submit(R.id.contactNumEditText, "98765", R.id.societyKeyEditText, KEY);
        assertTrue(forgot.isShowing());
        assertEquals(login.getString(R.string.strEnterValidNo), ((EditText) forgot.getCustomView().findViewById(R.id.contactNumEditText)).getError().toString());

        // Only the number changes on this submit, and the key typed before stays in the form. The
        // server stores an OTP on the row, the app toasts, and the form closes.
        submit(R.id.contactNumEditText, "9876543210");
        assertEquals("OTP sent to 9876543210", ShadowToast.getTextOfLatestToast());
        assertTrue(!forgot.isShowing());
        // The code sent is always different from the stored OTP: "111111" when the stored one is
        // "000000", otherwise "000000".
        MaterialDialog otp = submit(R.id.otpNumEditText, "000000".equals(otp()) ? "111111" : "000000");
        assertEquals(login.getString(R.string.otpNt), ShadowToast.getTextOfLatestToast());
        assertTrue(otp.isShowing());
        // The right OTP opens the password form, which gets two matching passwords.
        submit(R.id.otpNumEditText, otp());
        submit(R.id.passEditText, "Fresh2024pw", R.id.confirmPassEditText, "Fresh2024pw");
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password proves the server stored it.
        logIn(login, EMAIL, "Fresh2024pw", KEY);
        assertEquals("A-101", UserPrefs.getUser().username);
    }

    private static String otp() {
        // The OTP is looked up on the server by the mobile number it was sent to.
        return server.row("users", "mobile", "9876543210").get("otp").getAsString();
    }

    @Test
    public void signUpOpensRegistrationWithItsBloodGroups() throws Exception {
        start().findViewById(R.id.signUpButton).performClick();
        Spinner bloodGroups = next(RegisterActivity.class).findViewById(R.id.bloodGroupSpinner);
        // Reads the spinner on the screen sign-up opened, checking the entries its adapter holds
        // and that it is visible.
        assertEquals(9, bloodGroups.getCount());
        assertEquals(View.VISIBLE, bloodGroups.getVisibility());
    }
}
