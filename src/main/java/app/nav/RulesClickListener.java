/*
 * Dialog button callback that starts loading the society's rules. It builds the rules request with
 * the stored user's society key, shows a blocking progress dialog, and enqueues the request with a
 * RulesCallback holding that dialog, which closes it and shows the result. Any exception during
 * this setup is logged instead of propagating.
 */
package app.nav;

import retrofit2.Call;
import androidx.annotation.NonNull;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.rules.Rules;
import app.util.AppUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.R;

import java.util.Objects;

public class RulesClickListener implements MaterialDialog.SingleButtonCallback {

    public final Navigation navigation;

    public RulesClickListener(Navigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


        try {
            ApiService api = RetrofitClient.getApiService();
            // Throws when no user is stored, before the progress dialog exists, so the catch below
            // logs it and the screen stays as it was.
            Objects.requireNonNull(UserPrefs.getUser());
            Call<Rules> call = api.getRules("rules", UserPrefs.getUser().soc_key);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(navigation.context);
            builder.title("Rules and Regulation");
            builder.content("Please wait while we get data.");
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            builder.progress(true, 0);
            builder.widgetColorRes(R.color.colorPrimary);
            // The dialog cannot be cancelled by the user; RulesCallback dismisses it on each of
            // its outcomes.
            MaterialDialog progressDialog = builder.show();
            call.enqueue(new RulesCallback(navigation, progressDialog));
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }
}
