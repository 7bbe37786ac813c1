/*
 * Closes the fragment's add-invite dialog on click; that dialog must already exist, or the call
 * fails.
 */
package app.invitation.form;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final InviteListFragment fragment;

    public DismissClickListener(InviteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.addInviteDialog.dismiss();
    }
}
