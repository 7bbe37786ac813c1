package in.alderia.chsvishva.cloud_messaging;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Only logs refreshed registration tokens; nothing in this service stores or sends them.
 */
public class CloudMessagingTokenService extends FirebaseMessagingService
{
    @Override
    public void onNewToken(@NonNull String newToken)
    {
        Log.e("NEW_TOKEN", newToken);
    }

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage)
	{
		// Incoming messages are ignored by this service.
	}
}
