/*
 * Keeps a dialog open against the Back key by consuming it. Every other key returns false, so the
 * dialog handles it as usual.
 */
package app.download;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the Back key
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {
    public DialogKeyListener(VersionCheckTask versionCheckTask) {

    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
