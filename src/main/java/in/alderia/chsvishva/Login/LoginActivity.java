/*
 * Signs a member in with email, password and society key, and runs a password reset through a
 * chain of dialogs. The login button checks all three fields locally, marks errors on their
 * layouts, and sends the login call only when all pass; LoginResponseCallback receives the result
 * together with a progress dialog. The reset path runs from the forgot-password dialog to
 * requestOtp, which on a non-empty reply opens showOtpDialog. verifyOtp then opens
 * newPasswordDialog on a non-empty reply. The OTP dialog's listeners receive this activity with
 * the number and society key. showOtpDialog must store timerTextView and resendOtpTextView before
 * startOtpTimer runs, because the timer writes to both views.
 */
package in.alderia.chsvishva.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.RandomTransitionGenerator;
import com.flaviofaria.kenburnsview.TransitionGenerator;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.RetrofitClient;

import app.login.callback.BackKeyListener;
import app.login.callback.CancelDialogListener;
import app.login.callback.DismissDialogListener;
import app.login.callback.LoginResponseCallback;
import app.login.callback.OtpVerifyListener;
import app.login.callback.PasswordResetListener;
import app.login.callback.OtpBackKeyListener;
import app.login.callback.SendOtpClickListener;

import app.login.model.LoginRequestModel;
import app.login.model.UserDataModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Register.RegisterActivity;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends AppCompatActivity {

    public static final int RESULT_NONE = 0;
    public TextInputLayout emailLayout, passwordLayout, societyKeyLayout;
    public MaterialButton loginButton;
    /**
     * Set to this activity in onCreate. Dialog builders, toasts and the timer's text writes all
     * use it.
     */
    public Context context;
    public TextInputEditText emailEditText, passwordEditText, societyKeyEditText;
    /**
     * Hold the trimmed values from the latest login click and are overwritten on every click.
     */
    public String email, password, societyKey;
    /**
     * Null until showOtpDialog finds its custom view. startOtpTimer's ticks and finish write to
     * these two views.
     */
    public TextView timerTextView, resendOtpTextView;
    /**
     * Only one countdown is kept. A restart cancels the previous timer, and leaving with back
     * cancels the current one.
     */
    public CountDownTimer otpTimer;
    /**
     * One request object is reused across attempts; each valid click overwrites its three fields.
     */
    public LoginRequestModel loginRequest = new LoginRequestModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chslogin);
        context = this;
        try {
            KenBurnsView kenBurnsView = findViewById(R.id.kbv);
            loginButton = findViewById(R.id.loginButton);
            Button signUpButton = findViewById(R.id.signUpButton);
            TextView forgotPasswordTextView = findViewById(R.id.forgot_pass);
            emailLayout = findViewById(R.id.emailTextInputLayout);
            passwordLayout = findViewById(R.id.passwordTextInputLayout);
            societyKeyLayout = findViewById(R.id.societyKeyTextInputLayout);
            emailEditText = findViewById(R.id.emailEditText);
            passwordEditText = findViewById(R.id.passEditText);
            societyKeyEditText = findViewById(R.id.societyKeyEditText);
            Interpolator accelerator = new AccelerateDecelerateInterpolator();
            // Each pan and zoom of the background image lasts 20000 ms, that is 20 seconds, with
            // an ease-in and ease-out curve.
            TransitionGenerator transitionGenerator = new RandomTransitionGenerator(20000, accelerator);
            kenBurnsView.setTransitionGenerator(transitionGenerator);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //get the value entered in edit text
                    email = emailEditText.getText().toString().trim();
                    password = passwordEditText.getText().toString().trim();
                    societyKey = societyKeyEditText.getText().toString().trim();
                    // All three checks run on every click so each field shows its own error at
                    // once. A flag becomes true only on its passing path.
                    boolean isEmailProper = false, isPassProper = false, isSocietyKeyProper = false;
                    //email validation
                    if (TextUtils.isEmpty(email)) {
                        emailLayout.setError(getResources().getString(R.string.cannotBeEmpty));
                        isEmailProper = false;
                    } else {
                        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            emailLayout.setError(null);
                            isEmailProper = true;
                        } else {
                            emailLayout.setError(getResources().getString(R.string.strinvalid_email_address));
                            isEmailProper = false;
                        }
                    }

                    //password Validation
                    if (TextUtils.isEmpty(password)) {
                        passwordLayout.setError(getResources().getString(R.string.cannotBeEmpty));
                        isPassProper = false;
                    } else {
                        // The trimmed password must be 8 to 12 characters before the pattern is
                        // tried. "Abcdefg1" (8) goes on to the pattern, while "Abcdefghijk12" (13)
                        // gets the length error without it.
                        if (password.length() >= 8 && password.length() <= 12) {
                            if (isValidPassword(password)) {
                                passwordLayout.setError(null);
                                isPassProper = true;
                            } else {
                                passwordLayout.setError(getResources().getString(R.string.notValid));
                                isPassProper = false;
                            }
                        } else {
                            //display error that password length is out of range
                            passwordLayout.setError(getResources().getString(R.string.passlength));
                            isPassProper = false;
                        }
                    }

                    //society key validation
                    if (societyKey.length() > 0) {
                        // Any key of 8 or more characters passes, with no upper bound or content
                        // check. "ABC1234" (7) fails and "ABC12345" passes.
                        isSocietyKeyProper = societyKey.length() >= 8;
                        if (isSocietyKeyProper) {
                            societyKeyLayout.setError(null);
                        } else {
                            societyKeyLayout.setError(getResources().getString(R.string.enter_valid_scoiety_key_no));
                        }
                    } else {
                        societyKeyLayout.setError(getResources().getString(R.string.cannotBeEmpty));
                        isSocietyKeyProper = false;
                    }


                    // The network call is made only when all three checks passed. Otherwise the
                    // errors set above stay on screen.
                    if (isEmailProper && isPassProper && isSocietyKeyProper) {
                        loginRequest.email = email;
                        loginRequest.password = password;
                        loginRequest.societyKey = societyKey;
                        Log.d("check", new StringBuilder("LoginRequestModel=").append(loginRequest).toString());
                        try {
                            Call<UserDataModel> loginCall = RetrofitClient.getApiService()
                                    .login(loginRequest);
                            //show progress bar while api call is executed
                            MaterialDialog.Builder pBuilder = new MaterialDialog.Builder(context);
                            pBuilder.content(R.string.pls_wait_while_we_validate_credentials);
                            pBuilder.cancelable(false);
                            pBuilder.canceledOnTouchOutside(false);
                            pBuilder.progress(true, 0);
                            pBuilder.widgetColorRes(R.color.colorPrimary);
                            // The progress dialog cannot be cancelled by the user. It is handed to
                            // LoginResponseCallback with this activity, so closing it is left to
                            // that callback.
                            MaterialDialog progressDialog = pBuilder.show();
                            loginCall.enqueue(new LoginResponseCallback(LoginActivity.this, progressDialog));
                        } catch (Exception e) {
                            Log.e("Exception", "" + e.getMessage());
                        }
                    }
                }
            });

            signUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    // The login screen is not finished, so back from registration returns here.
                    startActivity(intent);
                }
            });
            forgotPasswordTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                    builder.customView(R.layout.forgot_pass_dialog, true);
                    builder.title(R.string.reset_your_password);
                    builder.titleColor(getResources().getColor(R.color.colorAccent));
                    builder.positiveText(R.string.send);
                    builder.canceledOnTouchOutside(false);
                    builder.cancelable(false);
                    builder.negativeText(R.string.cancel);
                    // With autoDismiss off, Send does not close the dialog, so failed checks keep
                    // it open with their errors. It closes through Cancel or through requestOtp's
                    // success path.
                    builder.autoDismiss(false);
                    builder.onPositive((dialog, which) -> {
                        try {
                            //get the custom view object from dialog
                            View customView = dialog.getCustomView();
                            if (customView != null) {
                                //find views from custom one
                                TextInputEditText numberEditText = customView.findViewById(R.id.contactNumEditText);
                                TextInputEditText societyKeyEditText = customView.findViewById(R.id.societyKeyEditText);
                                //getting values from edit texts
                                String number = numberEditText.getText().toString().trim();
                                String societyKey = societyKeyEditText.getText().toString().trim();

                                boolean isNumberProper = false;
                                if (number.length() > 0) {
                                    if (number.length() < 10) {
                                        numberEditText.setError("" + getResources().getString(R.string.strEnterValidNo));
                                        isNumberProper = false;
                                    } else {
                                        // The number needs 10 or more characters and a first digit
                                        // of 6 to 9. "9876543210" passes, "5876543210" gets
                                        // strValidNumStart and "98765" gets strEnterValidNo; there
                                        // is no upper length bound.
                                        if (number.startsWith("6") || number.startsWith("7") || number.startsWith("8") || number.startsWith("9")) {
                                            //number validation true
                                            numberEditText.setError(null);
                                            isNumberProper = true;
                                        } else {
                                            numberEditText.setError("" + getResources().getString(R.string.strValidNumStart));
                                            isNumberProper = false;
                                        }
                                    }
                                } else {
                                    //number is empty so show error msg
                                    numberEditText.setError("" + getResources().getString(R.string.strCannotBeEmpty));
                                    isNumberProper = false;
                                }

                                // The key rule here matches the login form: non-empty and at least
                                // 8 characters.
                                boolean isSocietyKeyProper = false;
                                //check the society key not be empty not less than 8 char
                                if (societyKey.length() > 0) {
                                    if (societyKey.length() >= 8) {
                                        isSocietyKeyProper = true;
                                        societyKeyEditText.setError(null);
                                    } else {
                                        isSocietyKeyProper = false;
                                        societyKeyEditText.setError(getResources().getString(R.string.enter_valid_scoiety_key_no));
                                    }
                                } else {
                                    isSocietyKeyProper = false;
                                    societyKeyEditText.setError(getResources().getString(R.string.cannotBeEmpty));
                                }

                                if (isNumberProper && isSocietyKeyProper) {
                                    // The forgot-password dialog is passed along so it can be
                                    // dismissed only once the OTP request succeeds.
                                    requestOtp(number, dialog, societyKey);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception", "" + e.getMessage());
                        }
                    });
                    builder.onNegative((dialog, which) -> dialog.dismiss());
                    MaterialDialog appDialog = builder.build();
                    appDialog.show();
                }
            });
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    public static boolean isValidPassword(String password) {
        // The lookaheads require at least one digit, one lowercase and one uppercase letter, with
        // 8 or more characters overall. "Password1" matches and "password1" does not; matches()
        // tests the whole string.
        String passRegex = "(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,}";

        Pattern p = Pattern.compile(passRegex);
        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * Asks the server to send an OTP for this number and key, and shows a non-cancellable progress
     * dialog until the reply. On every path the progress dialog is dismissed.
     */
    public final void requestOtp(String number, MaterialDialog mainDialog, String societyKey) {
        try {
            Call<String> responseCall = RetrofitClient.getApiService().forgetPassword(number, societyKey);
            //display progress dialog while the call is executed
            MaterialDialog.Builder progressDialogBuilder = new MaterialDialog.Builder(context);
            progressDialogBuilder.content(R.string.pls_wait_while_we_validate_credentials);
            progressDialogBuilder.cancelable(false);
            progressDialogBuilder.canceledOnTouchOutside(false);
            progressDialogBuilder.progress(true, 0);
            progressDialogBuilder.widgetColorRes(R.color.colorPrimary);
            MaterialDialog progressDialog = progressDialogBuilder.show();
            responseCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A success with a non-empty body shows that body, closes the forgot-password
                    // dialog and opens the OTP dialog. An empty or null body shows
                    // mobileNumNotFound and leaves the forgot dialog open for another try. A 404
                    // is read as an unknown society key, and any other error code gets the generic
                    // message.
                    if (response.isSuccessful()) {
                        //successful
                        progressDialog.dismiss();
                        String responseStr = response.body();
                        //check response string is not null
                        if (responseStr != null && !responseStr.equals("")) {
                            Toast.makeText(context, responseStr, Toast.LENGTH_LONG).show();
                            mainDialog.dismiss();
                            showOtpDialog(number, societyKey);
                        } else {
                            Toast.makeText(context, R.string.mobileNumNotFound, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        //unsuccessful
                        if (response.code() == 404) {
                            Toast.makeText(context, R.string.invalidSocietyKey, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                        }
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A cancelled call shows no toast, but the progress dialog is still closed.
                    if (!call.isCanceled()) {
                        Toast.makeText(context, R.string.chck_internet, Toast.LENGTH_LONG).show();
                    }
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    /**
     * OTP entry dialog. It cannot be cancelled by touch, and the back key goes to
     * OtpBackKeyListener. The timer and resend link are wired only when the custom view
     * exists.
     */
    private void showOtpDialog(String number, String societyKey) {
        try {
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
            dialogBuilder.customView(R.layout.otp_dailog_screen, true);
            dialogBuilder.title(R.string.enter_otp);
            dialogBuilder.titleColor(getResources().getColor(R.color.colorAccent));
            dialogBuilder.positiveText(R.string.send);
            dialogBuilder.canceledOnTouchOutside(false);
            dialogBuilder.cancelable(false);
            dialogBuilder.negativeText(R.string.cancel);
            dialogBuilder.autoDismiss(false);
            // OtpVerifyListener and SendOtpClickListener get the same number and key, so
            // verification and resend target the request that opened this dialog.
            dialogBuilder.onPositive(new OtpVerifyListener(this, number, societyKey));
            dialogBuilder.onNegative(new CancelDialogListener(this));
            MaterialDialog appDialog = dialogBuilder.build();
            // The builder is not cancelable, so the back key is handled only by this key listener.
            appDialog.setOnKeyListener(new OtpBackKeyListener(this));
            View customView = appDialog.getCustomView();
            if (customView != null) {
                TextView msgTextView = customView.findViewById(R.id.msgTextView);
                // The views are stored in fields before the timer starts, because its callbacks
                // read them. Without a custom view no timer starts and no resend link is wired.
                timerTextView = customView.findViewById(R.id.timerTextView);
                resendOtpTextView = customView.findViewById(R.id.resendOtpTextView);
                startOtpTimer();
                resendOtpTextView.setOnClickListener(new SendOtpClickListener(this, number, societyKey));
                // The number is wrapped in bold tags that Html.fromHtml renders, so "9876543210"
                // appears in bold after the prompt.
                String msg = "Please enter otp sent to -: <b>" + number + "</b>";
                msgTextView.setText(Html.fromHtml(msg));
            }
            appDialog.show();
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    /**
     * Runs a 180000 ms (3 minute) countdown that ticks every 1000 ms. Any earlier timer is
     * cancelled first so a resend never leaves two timers writing to the same views.
     */
    public final void startOtpTimer() {
        try {
            if (otpTimer != null) {
                otpTimer.cancel();
            }
            otpTimer = new CountDownTimer(180000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole minutes and the leftover seconds. For 125000 ms, toMinutes gives
                    // 2 and toSeconds gives 125, so 125 - 120 = 5 and the text reads "2 min, 5
                    // sec".
                    timerTextView.setText(new StringBuilder("")
                            .append(String.format("%d min, %d sec",
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.
                                                    toMinutes(millisUntilFinished))))
                            .toString());
                }

                @Override
                public void onFinish() {
                    // When time runs out the phone vibrates for 500 ms, the countdown is hidden
                    // and the resend link is shown.
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrate for 500 milliseconds
                    v.vibrate(500);
                    timerTextView.setVisibility(View.GONE);
                    resendOtpTextView.setVisibility(View.VISIBLE);
                }
            }.start();
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    /**
     * Checks the OTP for this number and society key. A non-empty success body closes the OTP
     * dialog and opens the new-password dialog with the number and key; the OTP is not passed on.
     * An empty body shows otpNt and leaves the OTP dialog open.
     */
    public final void verifyOtp(String otp, MaterialDialog dialog, String number, String societyKey) {
        try {
            Call<String> call = RetrofitClient.getApiService().verifyOtp(otp, number, societyKey);
            MaterialDialog.Builder pBuilder = new MaterialDialog.Builder(context);
            pBuilder.content(R.string.pls_wait_while_we_validate_otp);
            pBuilder.cancelable(false);
            // This progress dialog is set not cancelable, and it is dismissed on each path of the
            // callback.
            pBuilder.progress(true, 0);
            pBuilder.widgetColorRes(R.color.colorPrimary);
            MaterialDialog progressDialog = pBuilder.show();
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Only a 2xx reply is handled by the success path. Any other code shows the
                    // generic message with no 404 case, and the OTP dialog stays open for another
                    // attempt.
                    if (response.isSuccessful()) {
                        progressDialog.dismiss();
                        String responseStr = response.body();
                        if (responseStr != null && !responseStr.equals("")) {
                            dialog.dismiss();
                            Toast.makeText(context, responseStr, Toast.LENGTH_LONG).show();
                            newPasswordDialog(number, societyKey);
                        } else {
                            Toast.makeText(context, R.string.otpNt, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Cancelled calls skip the connectivity toast, and the progress dialog is
                    // dismissed either way.
                    if (!call.isCanceled()) {
                        Toast.makeText(context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    /**
     * New-password dialog that cannot be cancelled. Save goes to PasswordResetListener with the
     * number and society key, and the back key goes to BackKeyListener.
     */
    private void newPasswordDialog(String number, String societyKey) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.customView(R.layout.new_pass_dialog, true);
        builder.title(R.string.enter_new_password);
        builder.titleColor(getResources().getColor(R.color.colorAccent));
        builder.positiveText(R.string.save);
        builder.canceledOnTouchOutside(false);
        builder.cancelable(false);
        builder.negativeText(R.string.cancel);
        builder.autoDismiss(false);
        // Only the number and society key reach PasswordResetListener, and Cancel is handled by
        // DismissDialogListener.
        builder.onPositive(new PasswordResetListener(this, number, societyKey));
        builder.onNegative(new DismissDialogListener(this));
        MaterialDialog appDialog = builder.build();
        appDialog.setOnKeyListener(new BackKeyListener(this));
        appDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The running countdown is stopped when leaving so it does not keep updating views or
        // vibrate after the screen closes.
        super.onBackPressed();
        if (otpTimer != null) {
            otpTimer.cancel();
        }
    }

}
