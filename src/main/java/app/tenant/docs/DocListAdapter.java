/*
 * A RecyclerView adapter with one row per FetchTenantDocModel in items, showing its docName with
 * replace and remove icons. Replace stores the row index in selectedPosition and starts a PDF
 * picker through the hosting Activity, so context must be an Activity and the result arrives
 * there, not here. Remove asks for confirmation first. A local-only row is then dropped at once,
 * while an uploaded one is deleted on the server and dropped only when the server answers with
 * text. notifyChangedAt and notifyInsertedAt let the host notify the view after it edits items
 * itself.
 */
package app.tenant.docs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.tenant.model.FetchTenantDocModel;
import in.alderia.chsvishva.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The edit-tenant screen's documents. A row can be replaced (the PDF picker answers under code
 * 999 on the activity, which replaces the item at selectedPosition) or removed after a
 * confirmation; removing an uploaded document also removes it on the server.
 */
public class DocListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Mutated both here and by the host. Every change must be followed by the matching notify
     * call, or the RecyclerView's positions drift from the list.
     */
    public List<FetchTenantDocModel> items = new ArrayList<>();
    public String tenantId;
    public DocActionListener listener;
    public String encodedPdf, pdfName;
    /**
     * Written just before the picker opens and read by the host when the result returns. It always
     * holds the row whose replace icon was tapped last.
     */
    public int selectedPosition;

    public DocListAdapter(Context context, String tenantId, DocActionListener listener) {
        this.context = context;
        this.tenantId = tenantId;
        this.listener = listener;
    }

    /**
     * A public wrapper, so the host can refresh a row after it replaces that row's item in items.
     */
    public void notifyChangedAt(int position) {
        notifyItemChanged(position);
    }

    public void notifyInsertedAt(int position) {
        notifyItemInserted(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.doc_row, parent, false);
        return new DocViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DocViewHolder h = (DocViewHolder) holder;
        h.nameView.setText(items.get(position).docName);
        h.replaceView.setOnClickListener(v -> {
            // The position is read when the click happens, not captured at bind time, so a row
            // that earlier removals have shifted still maps to its current index.
            selectedPosition = h.getAdapterPosition();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Restricts the picker to PDF content.
            intent.setType("application/pdf");
            ((Activity) context).startActivityForResult(intent, 999);
        });
        // The confirmation reads the holder's position only when yes is pressed, so the position
        // reflects the list at that moment.
        h.removeView.setOnClickListener(v -> new MaterialDialog.Builder(context)
                .content(R.string.areYouSureYouWantToDelete)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive((dialog, which) -> remove(h.getAdapterPosition()))
                .show());
    }

    void remove(final int position) {
        final FetchTenantDocModel doc = items.get(position);
        // A row with no docId has never been uploaded, so it is removed locally without a server
        // call.
        if (doc.docId == null || doc.docId.isEmpty()) {
            items.remove(position);
            notifyItemRemoved(position);
            return;
        }
        // The request carries the logged-in user's username and society key, the tenant id, and
        // the document's docId and oldPdf values.
        Call<String> call = RetrofitClient.getApiService().removeTenantDocument(UserPrefs.getUser().username,
                UserPrefs.getUser().soc_key, tenantId, doc.docId, doc.oldPdf);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    Toast.makeText(context, response.body(), Toast.LENGTH_SHORT).show();
                    // The row is located again with indexOf instead of reusing position, because
                    // rows may have been removed or inserted while the request was in flight. If
                    // the row is already gone (index -1), nothing changes.
                    int at = items.indexOf(doc);
                    if (at >= 0) {
                        items.remove(at);
                        notifyItemRemoved(at);
                    }
                } else {
                    // A refused reply or an empty reply keeps the row in the list.
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class DocViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView replaceView, removeView;

        DocViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.docNameTextView);
            replaceView = view.findViewById(R.id.replaceImageView);
            removeView = view.findViewById(R.id.removeImageView);
        }
    }

    public interface DocActionListener {
    }
}
