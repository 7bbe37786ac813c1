package d.a.a.i.chat;

import android.widget.Toast;

import c.a.a.g_2;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.Forums.ChatForum.ChatForumActivity;
import in.alderia.chsvishva.R;

/**
 * Handles the reply to a forum post. Every path in both methods dismisses the progress dialog.
 */
public class ForumPostCallback implements d_2<String> {

    public final ChatForumActivity activity;

    public final g_2 progressDialog;

    public ForumPostCallback(ChatForumActivity activity, g_2 progressDialog) {

        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(b_2<String> call, x<String> response) {

        // The typed text is cleared and the list refreshed only when response.a() is true and the
        // body is non-empty. A null or empty body keeps the text for another try.
        if (response.a()) {

            String jsonData = response.b;

            if ((jsonData != null) && !jsonData.equals("")) {

                Toast.makeText(ChatForumActivity.appContext, jsonData, Toast.LENGTH_SHORT).show();

                activity.messageEdit.setText(null);

                activity.refreshMessages();

            } else {

                Toast.makeText(ChatForumActivity.appContext, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();
            }
        } else {

            Toast.makeText(ChatForumActivity.appContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }

        progressDialog.dismiss();
    }

    @Override
    public void b(b_2<String> call, Throwable t) {

        // The toast is skipped when call.z() is true, but the dialog is dismissed either way.
        if (!call.z())

            Toast.makeText(ChatForumActivity.appContext, R.string.chck_internet, Toast.LENGTH_SHORT).show();

        progressDialog.dismiss();

    }
}
