/*
 * Action for the server-error snackbar; tapping only dismisses the snackbar, since onClick is
 * empty.
 */
package app.changepassword;

import android.view.View;

public class ServerErrorListener implements View.OnClickListener {
    public ServerErrorListener(final ChangePasswordFragment fragment) {}

    @Override
    public void onClick(final View v) {}
}
