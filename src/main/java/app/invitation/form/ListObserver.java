/*
 * Adapter observer whose inserted-range and removed-range callbacks are empty; the constructor
 * keeps no fragment reference.
 */
package app.invitation.form;

import androidx.recyclerview.widget.RecyclerView;

public class ListObserver extends RecyclerView.AdapterDataObserver {

    public ListObserver(InviteListFragment fragment) {

    }

    @Override public void onItemRangeInserted(int positionStart, int itemCount) {
    }

    @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
    }
}
