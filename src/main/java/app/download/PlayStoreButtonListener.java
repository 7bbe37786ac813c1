/*
 * Opens this package's store page through a market: URI when the update button is pressed, using
 * the context of the VersionCheckTask.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.R;

/**
 * Opens the app's Play Store page when the update button of the dialog is pressed
 */
public class PlayStoreButtonListener implements MaterialDialog.SingleButtonCallback {
    public final VersionCheckTask task;

    public PlayStoreButtonListener(VersionCheckTask versionCheckTask) {
        task = versionCheckTask;
    }

    @Override
    public void onClick(MaterialDialog appDialog, DialogAction whichButton) {

        /** Checks Play Store and opens it */
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + task.context.getPackageName()));
        // resolveActivity is null when no app handles market: URIs. Then only a toast shows and
        // the non-cancelable dialog stays open.
        if (null != intent.resolveActivity(task.context.getPackageManager())) {
            task.context.startActivity(intent);
            appDialog.dismiss();
        } else {
            Context context = task.context;
            Toast.makeText(context, context.getResources().getString(R.string.no_play_store_found), Toast.LENGTH_SHORT).show();
        }

    }
}
