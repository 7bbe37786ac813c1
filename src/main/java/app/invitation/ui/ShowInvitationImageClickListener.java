package app.invitation.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.invitation.model.MyInviteListModel;
import c.a.a.g_2;
import in.alderia.chsvishva.R;

/**
 * Shows the invitation image in a dialog built from the view_image_dialog layout.
 */
public class ShowInvitationImageClickListener implements View.OnClickListener {
    public final MyInvitationAdapter adapter;
    public final MyInviteListModel invitation;

    public ShowInvitationImageClickListener(MyInvitationAdapter adapter, MyInviteListModel invitation) {
        this.adapter = adapter;
        this.invitation = invitation;
    }

    @Override
    public void onClick(View v) {
        g_2.a_2 builder = new g_2.a_2(adapter.context);
        builder.c(R.layout.view_image_dialog, true);
        builder.D = false;
        builder.A = true;
        final g_2 dialog = new g_2(builder);
        View view = dialog.e.p;

        // When the custom view is null, the image load is skipped and the dialog is still shown.
        if(view!=null) {
            AppCompatImageView imageView = view.findViewById(R.id.viewAttachImageView);

            c.d.a.c_2.d(adapter.context)
                    .m(null)
                    .b(new c.d.a.q.e_2()
                            .i(R.drawable.ic_invitation_icon))
                    .u(imageView);
        }


        dialog.show();

    }
}
