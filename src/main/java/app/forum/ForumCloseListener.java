/*
 * Closes the fragment's add-forum sheet when its close icon is tapped; any text typed into it
 * stays.
 */
package app.forum;

import android.view.View;

public class ForumCloseListener implements View.OnClickListener {

    public final ForumFragment fragment;

    public ForumCloseListener(ForumFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
    }
}
