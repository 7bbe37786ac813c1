/*
 * Opens the same detail screen used for received invitations, this time for one of the user's own.
 * It passes the same extra keys and adds type "my" to mark that the invitation came from this
 * list.
 */
package app.invitation.ui;

import android.content.Intent;
import android.view.View;

import app.invitation.model.MyInviteListModel;
import in.alderia.chsvishva.Invitation.activity.ViewInvitationDetailActivity;

public class MyInvitationDetailClickListener implements View.OnClickListener {

   public final MyInvitationAdapter adapter;
   public final MyInviteListModel invitation;

   public MyInvitationDetailClickListener(MyInvitationAdapter adapter, MyInviteListModel invitation) {
      this.adapter = adapter;
      this.invitation = invitation;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(adapter.context, ViewInvitationDetailActivity.class);
      intent.putExtra("topic", invitation.invtn_topic);
      intent.putExtra("date", invitation.invtn_function_day);
      intent.putExtra("time", invitation.invtn_function_time);
      intent.putExtra("description", invitation.invtn_desc);
      // The invitedBy extra holds only invtn_to_id here, not the "name (id)" text that the
      // received list sends under the same key.
      intent.putExtra("invitedBy", invitation.invtn_to_id);
      intent.putExtra("inviteImage", invitation.invtn_pic);
      intent.putExtra("type", "my");
      adapter.context.startActivity(intent);
   }
}
