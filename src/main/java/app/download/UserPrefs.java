/*
 * Stores the signed-in user as Gson JSON under "user" in the default SharedPreferences and keeps
 * the parsed object in cachedUser after the first read.
 */
package app.download;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.login.model.UserDataModel;

import com.google.gson.Gson;

import in.alderia.chsvishva.Base.App;

public class UserPrefs {
    private static final String USER = "user";
    private static final String CLOUD_MESSAGING_TOKEN_SENT = "cloud_messaging_token_sent";

    /**
     * Read when the class loads, so App.context must already be set by then.
     */
    public static SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context);

    public static UserDataModel cachedUser = null;

    public static UserDataModel getUser() {
        // With nothing stored, getString gives null and Gson returns null. cachedUser then stays
        // null, and each call reads again.
        if (cachedUser == null) {
            final String userJson = prefs.getString(USER, null);

            final Gson gson = new Gson();
            cachedUser = gson.fromJson(userJson, UserDataModel.class);
        }
        return cachedUser;
    }

    /**
     * cachedUser is not updated here, so a user read earlier is still returned until clearUser.
     */
    public static void saveUser(UserDataModel user) {
        final SharedPreferences.Editor edit = prefs.edit();

        Gson gson = new Gson();
        String userJson = gson.toJson(user);

        edit.putString(USER, userJson)
                .apply();
    }

    public static void clearUser() {
        cachedUser = null;
        // clear() removes every key in these preferences, including the token-sent flag.
        prefs.edit().clear().apply();
    }

    public static void setCloudMessagingTokenSent(boolean sent) {
        prefs.edit().putBoolean(CLOUD_MESSAGING_TOKEN_SENT, sent).apply();
    }
}
