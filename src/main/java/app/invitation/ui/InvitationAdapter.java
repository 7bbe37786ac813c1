/*
 * Lists invitations received by the user in a RecyclerView, with one invitation_list_row for each
 * entry of items. Each bind fills the row's topic, day, time and sender line from the
 * InviteListModel at that position. It also attaches two listeners built from this adapter and
 * that item: the attachment icon opens the picture in an album activity, and the whole row opens
 * the detail screen. Both listeners start their activities through this adapter's context.
 */
package app.invitation.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.invitation.model.InviteListModel;
import app.util.AppUtils;
import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

public class InvitationAdapter extends RecyclerView.Adapter<InvitationAdapter.InvitationViewHolder> {

   public LayoutInflater inflater;
   /**
    * Starts empty and is never filled in this class, so rows appear only after other code adds to
    * or replaces this public list and notifies the adapter.
    */
   public List<InviteListModel> items;
   public Context context;

   public InvitationAdapter(Context context) {
      this.context = context;
      inflater = LayoutInflater.from(context);
      items = new ArrayList<>();
   }

   @Override
   public InvitationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = inflater.inflate(R.layout.invitation_list_row, parent, false);
      return new InvitationViewHolder(view);
   }

   @Override
   public void onBindViewHolder(InvitationViewHolder holder, int position) {

      // This read is outside the try, so a position beyond items throws instead of being logged.
      InviteListModel invite = items.get(position);

      try {

         // The attachment shows only for an invitation with a picture; set on every bind, so a
         // recycled row never keeps an earlier item's attachment visible.
         holder.attachmentImageView.setVisibility(TextUtils.isEmpty(invite.invtn_pic) ? View.GONE : View.VISIBLE);

         // Fresh listeners are made on every bind, so a recycled row opens the item now bound to
         // it, not the one it showed before.
         holder.attachmentImageView.setOnClickListener(new OpenAlbumClickListener(this, invite));
         holder.topicTextView.setText(invite.invtn_topic);
         holder.dateTextView.setText(invite.invtn_function_day);
         holder.timeTextView.setText(invite.invtn_function_time);
         // For example, invtn_by_name "A" and invtn_by_id "7" give "Invited by - A (7)".
         holder.invitedByTextView.setText("Invited by - " + invite.invtn_by_name + " (" + invite.invtn_by_id + ")");
         holder.container.setOnClickListener(new InvitationDetailClickListener(this, invite));

      } catch (Exception e) {
         // A failure part way through is only logged at debug level, and the rest of the row keeps
         // whatever an earlier bind put there.
         AppUtils.logDebugError(e, AppUtils.newBuilder(""), "Exception");
      }
   }

   @Override
   public int getItemCount() {
      return items.size();
   }

   /**
    * Looks up the row views once per holder so that each bind reuses them; container is the view
    * with id relativeLayout that takes the row click.
    */
   public class InvitationViewHolder extends RecyclerView.ViewHolder {

      public TextView topicTextView;
      public TextView dateTextView;
      public TextView timeTextView;
      public TextView invitedByTextView;
      public AppCompatImageView attachmentImageView;
      public RelativeLayout container;

      public InvitationViewHolder(View itemView) {
         super(itemView);
         topicTextView = itemView.findViewById(R.id.topicTextView);
         dateTextView = itemView.findViewById(R.id.dateTextView);
         timeTextView = itemView.findViewById(R.id.timeTextView);
         invitedByTextView = itemView.findViewById(R.id.invitedByTextView);
         attachmentImageView = itemView.findViewById(R.id.attachmentImageView);
         container = itemView.findViewById(R.id.relativeLayout);
      }
   }
}
