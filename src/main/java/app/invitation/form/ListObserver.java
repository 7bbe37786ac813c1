package app.invitation.form;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Neither override reacts to changes, and the fragment argument is not kept.
 */
public class ListObserver extends RecyclerView.g_2 {

    public ListObserver(InviteListFragment fragment) {

    }

    @Override public void c(int positionStart, int itemCount) {
    }

    @Override public void d(int positionStart, int itemCount) {
    }
}
