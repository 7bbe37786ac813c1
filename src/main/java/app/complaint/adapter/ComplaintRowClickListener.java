/*
 * Click handler for one complaint row. It reads the adapter's listener at click time and passes
 * that row's compId to it, so the row is identified by the model captured at bind time rather than
 * by its position.
 */
package app.complaint.adapter;

import android.view.View;

import app.complaint.model.ComplaintModel;

import java.util.Objects;

public class ComplaintRowClickListener implements View.OnClickListener {
    public final ComplaintAdapter adapter;
    public final ComplaintModel complaint;

    public ComplaintRowClickListener(ComplaintAdapter adapter, ComplaintModel complaint) {
        this.adapter = adapter;
        this.complaint = complaint;
    }

    @Override
    public void onClick(View view) {
        ComplaintAdapter.ComplaintSelectionCallback callback = adapter.listener;
        Objects.requireNonNull(complaint);
        callback.onComplaintSelected(complaint.compId);
    }
}
