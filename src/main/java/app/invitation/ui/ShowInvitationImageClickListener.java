/*
 * Shows the picture of one of the user's own invitations in a dialog whose custom view comes from
 * view_image_dialog. Glide loads invtn_pic into that layout's image view and shows the invitation
 * icon until the load finishes.
 */
package app.invitation.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.invitation.model.MyInviteListModel;
import com.afollestad.materialdialogs.MaterialDialog;
import in.alderia.chsvishva.R;

public class ShowInvitationImageClickListener implements View.OnClickListener {
    public final MyInvitationAdapter adapter;
    public final MyInviteListModel invitation;

    public ShowInvitationImageClickListener(MyInvitationAdapter adapter, MyInviteListModel invitation) {
        this.adapter = adapter;
        this.invitation = invitation;
    }

    @Override
    public void onClick(View v) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.context);
        builder.customView(R.layout.view_image_dialog, true);
        // autoDismiss is off but cancelable is on, so the dialog closes with the back key or a tap
        // outside it.
        builder.autoDismiss(false);
        builder.cancelable(true);
        final MaterialDialog dialog = builder.build();
        View view = dialog.getCustomView();

        // If there is no custom view, the dialog still opens, only without the picture.
        if(view!=null) {
            AppCompatImageView imageView = view.findViewById(R.id.viewAttachImageView);

            Glide.with(adapter.context)
                    .load(invitation.invtn_pic)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_invitation_icon))
                    .into(imageView);
        }


        dialog.show();

    }
}
