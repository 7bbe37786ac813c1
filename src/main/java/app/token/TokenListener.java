package app.token;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.iid.InstanceIdResult;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;

import retrofit2.Call;

/**
 * Class Token Listener
 */
public final class TokenListener implements OnSuccessListener<InstanceIdResult> {
    /**
     * Called with the token from the instance ID service.
     * Sends the token to the server when a user is stored.
     *
     * @param instanceIdResult The token returned by the FirebaseInstanceId API.
     */
    @Override
    public void onSuccess(InstanceIdResult instanceIdResult) {
        String token = instanceIdResult.getToken();

        // Without a stored user or a non-empty token no request is made. The sent flag is then
        // left as it was.
        if (UserPrefs.getUser() != null && !TextUtils.isEmpty(token)) {
            ApiService apiService = RetrofitClient.getApiService();
            Call<String> call = apiService.updateFcmToken(UserPrefs.getUser().username, token, UserPrefs.getUser().soc_key);
            //asynchronous call
            call.enqueue(new TokenCallback(this));
        }
    }
}
