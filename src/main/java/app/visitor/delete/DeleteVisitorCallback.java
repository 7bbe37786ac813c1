package app.visitor.delete;

import android.widget.Toast;

import app.visitor.VisitorList;

import c.a.a.g_2;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.R;

/**
 * Handles the delete reply. On a reply the dialog is dismissed first, before any toast.
 */
public class DeleteVisitorCallback implements d_2<String> {
    public final VisitorAdapter adapter;
    public final g_2 dialog;

    @Override
    public void a(b_2<String> call, x<String> response) {

        dialog.dismiss();
        if (response.a()) {
            if (response.b != null) {
                // The reply text is shown as-is, then the list reloads. The adapter's listener
                // must be a VisitorList.VisitorListListener or this cast throws.
                Toast.makeText(adapter.context, response.b, Toast.LENGTH_LONG).show();
                ((VisitorList.VisitorListListener) adapter.listener).visitorList.refreshVisitors();
            } else {
                Toast.makeText(adapter.context, "Could not delete,pls try again", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(adapter.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void b(b_2<String> call, Throwable t) {
        if (!call.z()) {
            Toast.makeText(adapter.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
        // Unlike the add callbacks, the dialog is dismissed whatever call.z() returns.
        dialog.dismiss();
    }

    public DeleteVisitorCallback(VisitorAdapter adapter, g_2 dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }
}
