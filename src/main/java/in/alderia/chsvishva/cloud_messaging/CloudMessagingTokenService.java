package in.alderia.chsvishva.cloud_messaging;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.download.UserPrefs;
import app.api.RetrofitClient;
import app.token.TokenCallback;

/**
 * Sends refreshed registration tokens to the society's server, as TokenListener does for the
 * first one. CloudMessagingService, the service the messaging library delivers to, extends it.
 */
public class CloudMessagingTokenService extends FirebaseMessagingService
{
    @Override
    public void onNewToken(@NonNull String newToken)
    {
        Log.e("NEW_TOKEN", newToken);
        if (UserPrefs.getUser() != null && !TextUtils.isEmpty(newToken)) {
            RetrofitClient.getApiService().updateFcmToken(UserPrefs.getUser().username, newToken, UserPrefs.getUser().soc_key)
                    .enqueue(new TokenCallback(null));
        }
    }

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage)
	{
		// Incoming messages are ignored by this service.
	}
}
