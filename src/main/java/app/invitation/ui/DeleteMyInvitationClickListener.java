package app.invitation.ui;

import android.view.View;

import app.download.UserPrefs;
import app.invitation.model.MyInviteListModel;
import app.api.RetrofitClient;
import app.api.ApiService;
import app.util.AppUtils;
import c.a.a.b_2;
import c.a.a.g_2;
import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Confirms, then sends the delete request. The list is refreshed only by DeleteInvitationCallback
 * once the server replies.
 */
public class DeleteMyInvitationClickListener implements View.OnClickListener {

   public final MyInvitationAdapter adapter;
   public final MyInviteListModel invitation;

   public DeleteMyInvitationClickListener(MyInvitationAdapter adapter, MyInviteListModel invitation) {
      this.adapter = adapter;
      this.invitation = invitation;
   }

   @Override
   public void onClick(View v) {
      g_2.a_2 builder = new g_2.a_2(adapter.context);
      builder.b_4 = "Are you sure you want to delete Invitation";
      builder.m = "Yes";
      builder.D = false;
      builder.A = false;
      builder.o = "No";
      builder.v = new g_2.e_2() {
         @Override
         public void a(g_2 dialog, b_2 action) {
            try {
               ApiService apiService = RetrofitClient.getApiService();
               // requireNonNull throws if no user is stored. The catch only logs it, so no request
               // is sent and no progress dialog appears.
               Objects.requireNonNull(UserPrefs.getUser());
               Objects.requireNonNull(UserPrefs.getUser());

               i.b_2<String> call = apiService.deleteInvitation(null, null, null);

               g_2.a_2 progressBuilder = new g_2.a_2(adapter.context);
               progressBuilder.b_4 = "Deleting Data";
               progressBuilder.b("Loading");
               progressBuilder.A = false;
               progressBuilder.h(true, 0);
               progressBuilder.m(R.color.colorPrimary);
               g_2 progressDialog = progressBuilder.i();

               // The callback owns the progress dialog and dismisses it on every outcome.
               call.w(new DeleteInvitationCallback(adapter, progressDialog));
            } catch (Exception e) {
               AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            }
            // Sits outside the try, so the confirm dialog closes even if sending failed.
            dialog.dismiss();
         }
      };
      builder.w = new g_2.e_2() {
         @Override
         public void a(g_2 dialog, b_2 action) {
            dialog.dismiss();
         }
      };

      new g_2(builder).show();
   }
}
