package app.invitation.ui;

import android.content.Intent;
import android.view.View;

import app.invitation.model.InviteListModel;
import in.alderia.chsvishva.Album.OpenImage.OpenImageAlbumActivity;

/**
 * Starts OpenImageAlbumActivity from adapter.context, which must be able to start activities,
 * with the invitation's picture as "url".
 */
public class OpenAlbumClickListener implements View.OnClickListener {

   public final InvitationAdapter adapter;
   public final InviteListModel invitation;

   public OpenAlbumClickListener(InvitationAdapter adapter, InviteListModel invitation) {
      this.adapter = adapter;
      this.invitation = invitation;
   }

   @Override
   public void onClick(View v) {
      Intent i = new Intent(adapter.context, OpenImageAlbumActivity.class);
      i.putExtra("url", invitation.invtn_pic);
      adapter.context.startActivity(i);
   }
}
