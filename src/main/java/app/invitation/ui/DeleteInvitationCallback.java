package app.invitation.ui;

import android.widget.Toast;

import app.invitation.form.InvitationForm.MyInvitationListener;
import c.a.a.g_2;
import in.alderia.chsvishva.R;

/**
 * Handles the delete reply. The progress dialog is dismissed on every path, and a refresh happens
 * only on success with a non-null body.
 */
public class DeleteInvitationCallback implements i.d_2<String> {

   public final MyInvitationAdapter adapter;
   public final g_2 dialog;

   public DeleteInvitationCallback(MyInvitationAdapter adapter, g_2 dialog) {
      this.adapter = adapter;
      this.dialog = dialog;
   }

   @Override
   public void a(i.b_2<String> call, i.x<String> response) {
      if(response.a()) {
         String msg = response.b;
         // adapter.listener must implement MyInvitationListener, or the cast below throws.
         if(msg!=null) {
            Toast.makeText(adapter.context, msg, Toast.LENGTH_LONG).show();
            ((MyInvitationListener)adapter.listener).refreshInvitations();
         } else {
            Toast.makeText(adapter.context, R.string.plsTryAgain, Toast.LENGTH_LONG).show();
         }
      } else {
         Toast.makeText(adapter.context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
      }

      dialog.dismiss();
   }

   @Override
   public void b(i.b_2<String> call, Throwable t) {
      if(!call.z()) {
         Toast.makeText(adapter.context, R.string.chck_internet, Toast.LENGTH_LONG).show();
      }
      dialog.dismiss();
   }

}
