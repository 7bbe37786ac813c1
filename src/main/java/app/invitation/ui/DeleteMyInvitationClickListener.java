/*
 * Confirms and then deletes one of the user's own invitations. On Yes, it builds the delete call
 * from the stored user's username and soc_key plus the invitation's invtn_id, and shows an
 * indeterminate progress dialog. It then enqueues the call with a DeleteInvitationCallback, which
 * dismisses that progress dialog and triggers the list refresh. No leaves everything unchanged.
 */
package app.invitation.ui;

import retrofit2.Call;
import android.view.View;

import app.download.UserPrefs;
import app.invitation.model.MyInviteListModel;
import app.api.RetrofitClient;
import app.api.ApiService;
import app.util.AppUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import in.alderia.chsvishva.R;

import java.util.Objects;

public class DeleteMyInvitationClickListener implements View.OnClickListener {

   public final MyInvitationAdapter adapter;
   public final MyInviteListModel invitation;

   public DeleteMyInvitationClickListener(MyInvitationAdapter adapter, MyInviteListModel invitation) {
      this.adapter = adapter;
      this.invitation = invitation;
   }

   @Override
   public void onClick(View v) {
      MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.context);
      builder.title("Are you sure you want to delete Invitation");
      builder.positiveText("Yes");
      // With autoDismiss off, each button callback must dismiss the confirmation dialog itself,
      // and cancelable(false) leaves Yes or No as the only ways out.
      builder.autoDismiss(false);
      builder.cancelable(false);
      builder.negativeText("No");
      builder.onPositive(new MaterialDialog.SingleButtonCallback() {
         @Override
         public void onClick(MaterialDialog dialog, DialogAction action) {
            try {
               ApiService apiService = RetrofitClient.getApiService();
               // If no user is stored, this throws and the catch below logs it, so no request is
               // sent and no progress dialog appears.
               Objects.requireNonNull(UserPrefs.getUser());
               Objects.requireNonNull(UserPrefs.getUser());

               Call<String> call = apiService.deleteInvitation(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, invitation.invtn_id);

               // The progress dialog is built before the call is enqueued because the callback
               // needs this reference to dismiss it when the reply arrives.
               MaterialDialog.Builder progressBuilder = new MaterialDialog.Builder(adapter.context);
               progressBuilder.title("Deleting Data");
               progressBuilder.content("Loading");
               progressBuilder.cancelable(false);
               progressBuilder.progress(true, 0);
               progressBuilder.widgetColorRes(R.color.colorPrimary);
               MaterialDialog progressDialog = progressBuilder.show();

               call.enqueue(new DeleteInvitationCallback(adapter, progressDialog));
            } catch (Exception e) {
               AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            }
            // Runs whether or not the request was started, so the confirmation closes once Yes is
            // tapped.
            dialog.dismiss();
         }
      });
      builder.onNegative(new MaterialDialog.SingleButtonCallback() {
         @Override
         public void onClick(MaterialDialog dialog, DialogAction action) {
            dialog.dismiss();
         }
      });

      builder.build().show();
   }
}
