/*
 * Compares the running app's version with the one scraped from its store listing and shows a modal
 * update prompt when they differ. doInBackground stores the scraped text in latestVersion, and
 * onPostExecute reads it on the main thread. The returned JSONObject is always empty. The dialog
 * is not cancelable, ignores outside touches and has Back consumed by DialogKeyListener, so its
 * update button is the only action.
 */
package app.download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.R;

import java.io.IOException;

import org.json.JSONObject;
import org.jsoup.Jsoup;

public class VersionCheckTask extends AsyncTask<String, Void, JSONObject> {
    public String latestVersion;
    public String currentVersion;
    public Context context;
    /** Where the store lists the app; the package name and "&hl=en" are appended. */
    public static String storeListingUrl = "https://play.google.com/store/apps/details?id=";

    public VersionCheckTask(String currentVersion, Context context) {
        this.currentVersion = currentVersion;
        this.context = context;
    }

    @Override
    public JSONObject doInBackground(String... strings) {

        try {
            // The version is read from a fixed CSS position on the store page, so it depends on
            // that page's layout.
            // A page without that element leaves latestVersion null, and no prompt shows.
            latestVersion = Jsoup.connect(storeListingUrl + context.getPackageName() + "&hl=en")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com").get()
                    .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)")
                    .first()
                    .ownText();

            Log.d("check latest version", latestVersion);
        } catch (IOException | NullPointerException e) {
            // Network errors, including the 30000 ms timeout, also leave latestVersion null.
            e.printStackTrace();
        }

        return new JSONObject();
    }

    @Override
    public void onPostExecute(JSONObject jsonObject) {
        if (latestVersion != null) {
            // Any difference prompts, even an older store version. Current "1.2.0" against store
            // "1.1.9" still shows the dialog, while "1.2" against "1.2" does not.
            if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                {

                    Log.d("check condition","....");
                    MaterialDialog.Builder appDialogBuilder = new MaterialDialog.Builder(context);

                    appDialogBuilder.title(R.string.youAreNotUpdatedTitle)
                            .content(context.getString(R.string.youAreNotUpdatedMessage) + " " + latestVersion + " " + context.getString(R.string.youAreNotUpdatedMessage1))
                            .positiveText(R.string.update)
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .onPositive(new PlayStoreButtonListener(this));

                    MaterialDialog appDialog = appDialogBuilder.build();
                    appDialog.setOnKeyListener(new DialogKeyListener(this));
                    appDialog.show();
                    Log.d("check method","....");
                }
            }
        }
        super.onPostExecute(jsonObject);
    }
}
