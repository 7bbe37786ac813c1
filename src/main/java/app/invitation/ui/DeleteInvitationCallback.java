/*
 * Handles the server's reply to a request to delete one of the user's own invitations, and reports
 * the result in a toast on the adapter's context. Only a successful response with a non-null body
 * asks the adapter's listener to reload the list. Success and failure both end by dismissing the
 * progress dialog that the click listener passed in.
 */
package app.invitation.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import in.alderia.chsvishva.R;

public class DeleteInvitationCallback implements Callback<String> {

   public final MyInvitationAdapter adapter;
   public final MaterialDialog dialog;

   public DeleteInvitationCallback(MyInvitationAdapter adapter, MaterialDialog dialog) {
      this.adapter = adapter;
      this.dialog = dialog;
   }

   @Override
   public void onResponse(Call<String> call, Response<String> response) {
      if(response.isSuccessful()) {
         String msg = response.body();
         // A successful HTTP status with an empty body still counts as a failed delete, so there
         // is no refresh, only the retry message.
         if(msg!=null) {
            Toast.makeText(adapter.context, msg, Toast.LENGTH_LONG).show();
            adapter.listener.refreshInvitations();
         } else {
            Toast.makeText(adapter.context, R.string.plsTryAgain, Toast.LENGTH_LONG).show();
         }
      } else {
         Toast.makeText(adapter.context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
      }

      dialog.dismiss();
   }

   @Override
   public void onFailure(Call<String> call, Throwable t) {
      // A cancelled call is not a network problem, so it only closes the dialog.
      if(!call.isCanceled()) {
         Toast.makeText(adapter.context, R.string.chck_internet, Toast.LENGTH_LONG).show();
      }
      dialog.dismiss();
   }

}
