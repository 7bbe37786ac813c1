/*
 * Dialog key listener that swallows both the press and the release of Back, since it checks only
 * the key code. It returns false for every other key, so the dialog handles those normally.
 */
package app.login.callback;

import android.content.DialogInterface;
import android.view.KeyEvent;

import in.alderia.chsvishva.Login.LoginActivity;

public class OtpBackKeyListener implements DialogInterface.OnKeyListener {

    public OtpBackKeyListener(LoginActivity activity) {

    }

    /**
     * Returning true consumes Back, so Back cannot close the dialog this listener is attached to.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
