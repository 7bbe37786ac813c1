package app.invitation.ui;

import android.content.Context;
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

/**
 * Lists received invitations. Listeners are rebuilt around the bound model on each bind, so a
 * recycled row acts on the invitation last bound to it.
 */
public class InvitationAdapter extends RecyclerView.e_2<InvitationAdapter.InvitationViewHolder> {

   public LayoutInflater inflater;
   public List<InviteListModel> items;
   public Context context;

   public InvitationAdapter(Context context) {
      this.context = context;
      // One inflater, taken from the constructor context, is reused for every row rather than the
      // parent's context.
      inflater = LayoutInflater.from(context);
      items = new ArrayList<>();
   }

   @Override
   public InvitationViewHolder g(ViewGroup parent, int viewType) {
      View view = inflater.inflate(R.layout.invitation_list_row, parent, false);
      return new InvitationViewHolder(view);
   }

   @Override
   public void f(InvitationViewHolder holder, int position) {

      InviteListModel invite = items.get(position);

      try {

         // The attachment is hidden on every bind, so a recycled row never keeps an earlier item's
         // attachment visible.
         holder.attachmentImageView.setVisibility(View.GONE);

         holder.attachmentImageView.setOnClickListener(new OpenAlbumClickListener(this, invite));
         holder.topicTextView.setText(null);
         holder.dateTextView.setText(null);
         holder.timeTextView.setText(null);
         holder.invitedByTextView.setText("Invited by - null (null)");
         holder.container.setOnClickListener(new InvitationDetailClickListener(this, invite));

      } catch (Exception e) {
         // Bind failures are only logged. Views set before the failure keep their values.
         AppUtils.logDebugError(e, AppUtils.newBuilder(""), "Exception");
      }
   }

   @Override
   public int a() {
      return items.size();
   }

   public class InvitationViewHolder extends RecyclerView.a0 {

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
