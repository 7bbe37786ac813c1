/*
 * Key listener for a dialog that reports the Back key as handled, on both press and release, so
 * Back cannot close the dialog; every other key passes through.
 */
package app.login.callback;

import android.content.DialogInterface;
import android.view.KeyEvent;

import in.alderia.chsvishva.Login.LoginActivity;

public class BackKeyListener implements DialogInterface.OnKeyListener {

    public BackKeyListener(LoginActivity activity) {

    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK);
    }
}
