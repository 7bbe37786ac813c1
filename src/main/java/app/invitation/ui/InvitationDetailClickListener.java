package app.invitation.ui;

import android.content.Intent;
import android.view.View;

import app.invitation.model.InviteListModel;
import in.alderia.chsvishva.Invitation.activity.ViewInvitationDetailActivity;

/**
 * Opens the invitation detail screen for a received invitation. No "type" extra is added here, so
 * the detail screen finds that extra absent.
 */
public class InvitationDetailClickListener implements View.OnClickListener {

   public final InvitationAdapter adapter;
   public final InviteListModel invitation;

   public InvitationDetailClickListener(InvitationAdapter adapter, InviteListModel invitation) {
      this.adapter = adapter;
      this.invitation = invitation;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(adapter.context, ViewInvitationDetailActivity.class);
      intent.putExtra("topic", (String) null);
      intent.putExtra("date", (String) null);
      intent.putExtra("time", (String) null);
      intent.putExtra("description", (String) null);
      intent.putExtra("invitedBy", "null (null)");
      intent.putExtra("inviteImage", (String) null);
      adapter.context.startActivity(intent);
   }
}
