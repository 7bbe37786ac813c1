package app.tenant.adapter;

import android.view.View;

import c.a.a.g_2;

import in.alderia.chsvishva.R;

/**
 * Asks for confirmation, then deletes the row at the position captured when the row was bound.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final PdfAdapter adapter;
    public final int position;

    /**
     * pos is the adapter index at bind time; it must still point at the same item when the user
     * confirms.
     */
    public DeleteClickListener(PdfAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        g_2.a_2 builder = new g_2.a_2(adapter.context);
        builder.j(R.string.app_name);
        builder.a(R.string.areYouSureYouWantToDelete);
        builder.g(R.string.yes);
        g_2.a_2 dialogBuilder = builder.f(R.string.no);
        dialogBuilder.A = false;
        dialogBuilder.v = new g_2.e_2() {
            @Override
            public void a(g_2 dialog, c.a.a.b_2 which) {
                // Removes by index. The full refresh that follows rebinds every row, so each row's
                // listener gets its new index.
                adapter.items.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyDataSetChanged();
                // Reports only when the last item is gone.
                if (adapter.items.isEmpty()) {
                    adapter.listener.onListEmpty();
                }
                dialog.dismiss();

            }
        };
        dialogBuilder.w = new g_2.e_2() {
            @Override
            public void a(g_2 dialog, c.a.a.b_2 which) {
                dialog.dismiss();
            }
        };
        dialogBuilder.i();
    }
}
