/*
 * Confirms and performs deletion of one PDF row. A click opens a yes/no dialog that taps outside
 * or back cannot close. Yes removes the entry from the adapter's public items list, refreshes the
 * rows, and calls the adapter's listener when nothing is left; no only closes the dialog.
 */
package app.tenant.adapter;

import com.afollestad.materialdialogs.DialogAction;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.R;

public class DeleteClickListener implements View.OnClickListener {
    public final PdfAdapter adapter;
    /**
     * Index into adapter.items of the row this listener was bound to.
     */
    public final int position;

    public DeleteClickListener(PdfAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.context);
        builder.title(R.string.app_name);
        builder.content(R.string.areYouSureYouWantToDelete);
        builder.positiveText(R.string.yes);
        builder.negativeText(R.string.no);
        builder.cancelable(false);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Removes by the captured index, so that index has to match where the row sits
                // now.
                adapter.items.remove(position);
                adapter.notifyItemRemoved(position);
                // A full rebind after the animated removal gives every later row a new listener
                // with its shifted index, e.g. the row at 3 becomes 2 once row 1 is gone.
                adapter.notifyDataSetChanged();
                if (adapter.items.isEmpty()) {
                    adapter.listener.onListEmpty();
                }
                dialog.dismiss();

            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
