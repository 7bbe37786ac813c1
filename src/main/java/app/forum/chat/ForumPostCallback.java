package app.forum.chat;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.Forums.ChatForum.ChatForumActivity;
import in.alderia.chsvishva.R;

/**
 * Handles the reply to a forum post. Every path in both methods dismisses the progress dialog.
 */
public class ForumPostCallback implements Callback<String> {

    public final ChatForumActivity activity;

    public final MaterialDialog progressDialog;

    public ForumPostCallback(ChatForumActivity activity, MaterialDialog progressDialog) {

        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        // The typed text is cleared and the list refreshed only when response.isSuccessful() is true and the
        // body is non-empty. A null or empty body keeps the text for another try.
        if (response.isSuccessful()) {

            String jsonData = response.body();

            if ((jsonData != null) && !jsonData.equals("")) {

                Toast.makeText(ChatForumActivity.appContext, jsonData, Toast.LENGTH_SHORT).show();

                activity.messageInput.setText(null);

                activity.loadMessages();

            } else {

                Toast.makeText(ChatForumActivity.appContext, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();
            }
        } else {

            Toast.makeText(ChatForumActivity.appContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }

        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

        // The toast is skipped when call.isCanceled() is true, but the dialog is dismissed either way.
        if (!call.isCanceled())

            Toast.makeText(ChatForumActivity.appContext, R.string.chck_internet, Toast.LENGTH_SHORT).show();

        progressDialog.dismiss();

    }
}
