/*
 * Records in UserPrefs whether the messaging token upload succeeded: true only for a 2xx reply
 * with a non-empty body, false for any other reply or failed call.
 */
package app.token;

import app.download.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class Cloud Messaging Token Callback
 */
public class TokenCallback implements Callback<String> {

    public TokenCallback(TokenListener listener) {
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful() && response.body() != null && !response.body().equals("")) {
            UserPrefs.setCloudMessagingTokenSent(true);
        } else {
            UserPrefs.setCloudMessagingTokenSent(false);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A canceled call leaves the stored flag unchanged.
        if (!call.isCanceled()) {
            UserPrefs.setCloudMessagingTokenSent(false);
        }

    }
}
