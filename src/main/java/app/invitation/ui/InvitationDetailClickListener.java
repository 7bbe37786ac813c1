/*
 * Opens the detail screen for one received invitation and passes its fields as string extras under
 * the keys topic, date, time, description, invitedBy and inviteImage. The invitedBy value joins
 * the sender name and id as "name (id)".
 */
package app.invitation.ui;

import android.content.Intent;
import android.view.View;

import app.invitation.model.InviteListModel;
import in.alderia.chsvishva.Invitation.activity.ViewInvitationDetailActivity;

public class InvitationDetailClickListener implements View.OnClickListener {

   public final InvitationAdapter adapter;
   public final InviteListModel invitation;

   public InvitationDetailClickListener(InvitationAdapter adapter, InviteListModel invitation) {
      this.adapter = adapter;
      this.invitation = invitation;
   }

   @Override
   public void onClick(View v) {
      // The intent is built when the row is clicked, so it carries the invitation that was bound
      // to that row.
      Intent intent = new Intent(adapter.context, ViewInvitationDetailActivity.class);
      intent.putExtra("topic", invitation.invtn_topic);
      intent.putExtra("date", invitation.invtn_function_day);
      intent.putExtra("time", invitation.invtn_function_time);
      intent.putExtra("description", invitation.invtn_desc);
      intent.putExtra("invitedBy", invitation.invtn_by_name + " (" + invitation.invtn_by_id + ")");
      intent.putExtra("inviteImage", invitation.invtn_pic);
      // No type extra is added here, while the listener for the user's own invitations adds type
      // "my".
      adapter.context.startActivity(intent);
   }
}
