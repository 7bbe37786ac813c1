/*
 * Lists invitations the user created, with one my_invite_list_row for each entry of items; the
 * rows show topic, day and time but no sender line. Each bind wires three listeners built from
 * this adapter and the item. The attachment icon shows the picture in a dialog, the row opens the
 * detail screen, and the delete icon starts the confirm-and-delete flow. That delete flow uses
 * this adapter's context for its dialogs and toasts, and it calls listener to reload the list
 * after a successful delete.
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

import app.invitation.model.MyInviteListModel;
import app.util.AppUtils;
import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

public class MyInvitationAdapter extends RecyclerView.Adapter<MyInvitationAdapter.MyInvitationViewHolder> {

   public LayoutInflater inflater;
   public List<MyInviteListModel> items;
   /**
    * Set only in the constructor; the delete callback calls it after every successful delete, so
    * it must not be null by then.
    */
   public MyInvitationAdapterListener listener;
   /**
    * Shared by every listener this adapter creates, which use it for dialogs, Glide loads, toasts
    * and activity launches.
    */
   public Context context;

   public MyInvitationAdapter(Context context, MyInvitationAdapterListener listener) {
      this.context = context;
      inflater = LayoutInflater.from(context);
      items = new ArrayList<>();
      this.listener = listener;
   }

   @Override
   public MyInvitationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = inflater.inflate(R.layout.my_invite_list_row, parent, false);
      return new MyInvitationViewHolder(view);
   }

   @Override
   public void onBindViewHolder(MyInvitationViewHolder holder, int position) {

      // This read is outside the try, so an index beyond items throws instead of being logged.
      MyInviteListModel invite = items.get(position);

      try {

         // The attachment shows only for an invitation with a picture; set on every bind, so
         // recycled rows never keep an earlier attachment visible.
         holder.attachmentImageView.setVisibility(TextUtils.isEmpty(invite.invtn_pic) ? View.GONE : View.VISIBLE);

         // Unlike the received list, the picture opens in a dialog over this screen, not in a
         // separate activity.
         holder.attachmentImageView.setOnClickListener(new ShowInvitationImageClickListener(this, invite));

         holder.topicTextView.setText(invite.invtn_topic);
         holder.dateTextView.setText(invite.invtn_function_day);
         holder.timeTextView.setText(invite.invtn_function_time);
         holder.container.setOnClickListener(new MyInvitationDetailClickListener(this, invite));
         // The delete listener holds the item bound at this time, so the invtn_id sent to the
         // server belongs to the invitation this row currently shows.
         holder.deleteImageView.setOnClickListener(new DeleteMyInvitationClickListener(this, invite));
      } catch (Exception e) {
         // A failure here is only logged, and any listener not yet set keeps the one from the
         // row's earlier bind.
         AppUtils.logDebugError(e, AppUtils.newBuilder(""), "Exception");
      }
   }

   @Override
   public int getItemCount() {
      return items.size();
   }

   /**
    * Keeps the row views found once per holder; deleteImageView carries the delete listener.
    */
   public class MyInvitationViewHolder extends RecyclerView.ViewHolder {

      public RelativeLayout container;
      public TextView topicTextView;
      public TextView dateTextView;
      public TextView timeTextView;
      public AppCompatImageView deleteImageView;
      public AppCompatImageView attachmentImageView;

      public MyInvitationViewHolder(View itemView) {
         super(itemView);
         topicTextView = itemView.findViewById(R.id.topicTextView);
         dateTextView = itemView.findViewById(R.id.dateTextView);
         timeTextView = itemView.findViewById(R.id.timeTextView);
         container = itemView.findViewById(R.id.relativeLayout);
         deleteImageView = itemView.findViewById(R.id.deleteImageView);
         attachmentImageView = itemView.findViewById(R.id.attachmentImageView);
      }
   }

   /**
    * Declares refreshInvitations, which the delete callback calls to reload the list.
    */
   public interface MyInvitationAdapterListener {
      void refreshInvitations();
   }
}
