package app.nav;

import androidx.annotation.NonNull;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.nav.rules.Rules;
import app.util.AppUtils;

import c.a.a.b_2;
import c.a.a.g_2;

import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Starts the rules request and shows a progress dialog that RulesCallback dismisses.
 */
public class RulesClickListener implements g_2.e_2 {

    public final Navigation navigation;

    public RulesClickListener(Navigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public void a(@NonNull g_2 dialog, @NonNull b_2 which) {


        try {
            ApiService api = RetrofitClient.getApiService();
            // Without a stored user this throws, the catch logs it, and no request or dialog
            // happens.
            Objects.requireNonNull(UserPrefs.getUser());
            i.b_2<Rules> call = api.getRules("rules", null);
            g_2.a_2 builder = new g_2.a_2(navigation.context);
            builder.b_4 = "Rules and Regulation";
            builder.b("Please wait while we get data.");
            builder.A = false;
            builder.D = false;
            builder.h(true, 0);
            builder.m(R.color.colorPrimary);
            // Built before the request is queued so the callback always has a dialog to dismiss.
            g_2 progressDialog = builder.i();
            call.w(new RulesCallback(navigation, progressDialog));
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }
}
