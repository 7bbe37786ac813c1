package app.forum;

import android.widget.Toast;

import c.a.a.g_2;

import i.x;

import in.alderia.chsvishva.R;

/**
 * Handles the reply to creating a forum; the progress dialog is dismissed on both paths.
 */
public class CreateForumCallback implements i.d_2<String> {

    public final ForumFragment fragment;
    public final g_2 progressDialog;

    public CreateForumCallback(ForumFragment fragment, g_2 progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(i.b_2<String> call, x<String> response) {
        Toast toast;
        if (response.a()) {
            String message = response.b;
            // A non-empty body counts as created: it is shown as a toast and the list reloads. A
            // null or empty body shows cannot_create_forum instead.
            if (message != null && !message.equals("")) {
                Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show();
                fragment.loadForums();
            } else {
                toast = Toast.makeText(fragment.context, fragment.w(R.string.cannot_create_forum), Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            toast = Toast.makeText(fragment.context, R.string.something_went_wrong, Toast.LENGTH_SHORT);
            toast.show();
        }
        progressDialog.dismiss();
    }

    @Override
    public void b(i.b_2<String> call, Throwable t) {
        if (!call.z()) {//no cancelled
            Toast.makeText(fragment.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
        // Dismissed even when the call was cancelled.
        progressDialog.dismiss();
    }


}
