/*
 * Validates the three password fields when Save is tapped and, if all pass, sends the
 * change-password request. Each field is checked on its own for emptiness, a length of 8 to 12 and
 * the isValidPassword pattern, so every failing field shows its error at once. The new and confirm
 * values are compared only when all three pass. A match fills the shared ChangePasswordModel and
 * posts it with the stored user's username and soc_key. It also shows a non-cancelable progress
 * dialog that PasswordChangeCallback dismisses when the reply arrives.
 */
package app.changepassword;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.download.UserPrefs;
import app.api.ApiService;
import app.api.RetrofitClient;
import app.login.model.UserDataModel;
import app.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import androidx.fragment.app.Fragment;

import retrofit2.Call;

import in.alderia.chsvishva.R;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordFragment extends Fragment {


    /**
     * Bound in onCreateView; PasswordChangeCallback reads oldPassEdit and saveButton, so they must
     * be set before any request is sent.
     */
    public TextInputEditText oldPassEdit, newPassEdit, confirmPassEdit;
    public TextInputLayout oldPassLayout, newPassLayout, confirmPassLayout;
    public MaterialButton saveButton;
    /**
     * Host activity captured in onCreateView; it builds the progress dialog and is the context for
     * the callback's toast.
     */
    public Context context;
    /**
     * Field text captured on each Save tap.
     */
    public String oldPassword, newPassword, confirmPassword;
    /**
     * Request body reused across taps; each sent request overwrites both of its fields.
     */
    public ChangePasswordModel model = new ChangePasswordModel();

    /**
     * Returns true only when the whole string matches, e.g. "Abcdefg1" passes while "abcdefg1"
     * fails for lack of an uppercase letter. The pattern sets no maximum, so the 12-character cap
     * is enforced in the click handler.
     */
    public static boolean isValidPassword(final String password) {

        Pattern pattern;
        Matcher matcher;

        /*
        • At least 8 characters in length.
        • At least one uppercase letter, one lowercase letter, and one digit in any order.
        */
        final String PASSWORD_PATTERN = "(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,}";

        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);

        return matcher.matches();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_chnage_password, container, false);

        // Null if the fragment is not attached; the dialog builder below needs it.
        context=getActivity();

        oldPassLayout =view.findViewById(R.id.oldPassTextLayout);
        newPassLayout = view.findViewById(R.id.newPassTextLayout);
        confirmPassLayout = view.findViewById(R.id.confirmPassTextLayout);

        oldPassEdit = view.findViewById(R.id.oldPasswordEditText);
        newPassEdit = view.findViewById(R.id.newPasswordEditText);
        confirmPassEdit = view.findViewById(R.id.confirmNewPasswordEditText);

        saveButton = view.findViewById(R.id.saveButton);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Values are re-read on every tap, so edits made after a failed attempt are
                // validated.
                oldPassword=oldPassEdit.getText().toString();
                newPassword = newPassEdit.getText().toString();
                confirmPassword = confirmPassEdit.getText().toString();

                boolean validOldPass = false;
                boolean validNewPass = false;
                boolean validConfirmPass = false;

                // The fields are checked independently rather than stopping at the first failure,
                // and a field that passes has its earlier error cleared.
                if (TextUtils.isEmpty(oldPassword)) {
                    oldPassLayout.setError(getResources().getString(R.string.cannotBeEmpty));
                } else {
                    // Length is checked before the pattern, so a 13-character "Abcdefghijkl1" gets
                    // the length error, not the pattern one.
                    if (oldPassword.length() < 8 || oldPassword.length() > 12) {
                        oldPassLayout.setError(getResources().getString(R.string.passlength));
                    } else {
                        boolean valid = isValidPassword(oldPassword);

                        if (!valid) {
                            oldPassLayout.setError(getResources().getString(R.string.notValid));
                        } else {
                            oldPassLayout.setError(null);
                            validOldPass = true;
                        }
                    }
                }

                if (TextUtils.isEmpty(newPassword)) {
                    newPassLayout.setError(getResources().getString(R.string.cannotBeEmpty));
                } else {
                    if (newPassword.length() < 8 || newPassword.length() > 12) {
                        newPassLayout.setError(getResources().getString(R.string.passlength));
                    } else {
                        boolean valid = isValidPassword(newPassword);

                        if (!valid) {
                            newPassLayout.setError(getResources().getString(R.string.notValid));

                        } else {
                            newPassLayout.setError(null);
                            validNewPass = true;
                        }
                    }
                }

                if (TextUtils.isEmpty(confirmPassword)) {
                    confirmPassLayout.setError(getResources().getString(R.string.cannotBeEmpty));
                } else {
                    if (confirmPassword.length() < 8 || confirmPassword.length() > 12) {
                        confirmPassLayout.setError(getResources().getString(R.string.passlength));
                    } else {
                        boolean valid = isValidPassword(confirmPassword);

                        if (!valid) {
                            confirmPassLayout.setError(getResources().getString(R.string.notValid));
                        } else {
                            confirmPassLayout.setError(null);
                            validConfirmPass = true;
                        }
                    }
                }

                if (validConfirmPass && validNewPass && validOldPass) {


                    boolean matchNewPass = false;

                    // Exact, case-sensitive comparison; a mismatch puts the same error on both
                    // new-password fields.
                    if (newPassword.equals(confirmPassword)) {
                        newPassLayout.setError(null);
                        confirmPassLayout.setError(null);

                        matchNewPass = true;
                    } else {
                        newPassLayout.setError(getResources().getString(R.string.pass_not_match));
                        confirmPassLayout.setError(getResources().getString(R.string.pass_not_match));
                    }


                    if (matchNewPass) {


                        model.oldPass = oldPassword;
                        // confirmPassword equals newPassword at this point, so the value sent is
                        // the one typed in both fields.
                        model.newPass = confirmPassword;

                        final UserDataModel user = UserPrefs.getUser();

                        try {

                            ApiService apiService = RetrofitClient.getApiService();
                            // A missing stored user throws here and is caught and only logged
                            // below, so no dialog opens and nothing is sent.
                            Objects.requireNonNull(user);
                            Objects.requireNonNull(UserPrefs.getUser());
                            Call<String> call = apiService.changePassword(
                                    user.username,
                                    user.soc_key,
                                    model
                            );

                            // Indeterminate and non-cancelable, so the user cannot close it;
                            // PasswordChangeCallback has to.
                            final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
                            dialogBuilder.title("Changing Password");
                            dialogBuilder.content("Please wait while we validate your credentials.");
                            dialogBuilder.cancelable(false);
                            dialogBuilder.progress(true, 0);
                            dialogBuilder.widgetColorRes(R.color.colorPrimary);
                            final MaterialDialog progressDialog = dialogBuilder.show();

                            // Sends asynchronously; the callback gets this fragment so it can show
                            // errors against its views.
                            call.enqueue(new PasswordChangeCallback(ChangePasswordFragment.this, progressDialog));

                        } catch (Exception e) {
                            // Any exception from building or sending the request is logged and
                            // otherwise ignored.
                            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                        }
                    }
                }

            }
        });

        return view;
    }


}
