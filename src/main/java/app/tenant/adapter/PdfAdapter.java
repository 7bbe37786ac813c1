/*
 * Lists PDFs as rows of file names, each with a delete icon. addItem appends to the public items
 * list and announces the insert. Each bind attaches a new DeleteClickListener that carries the
 * row's position. That listener edits items directly and calls listener.onListEmpty once the list
 * becomes empty.
 */
package app.tenant.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tenant.model.PdfModel;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

public class PdfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, and DeleteClickListener removes from it by index.
     */
    public List<PdfModel> items = new ArrayList<>();
    public Context context;
    public PdfAdapterListener listener;

    public PdfAdapter(Context context, PdfAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addItem(PdfModel item) {
        // Inserting at size() is a plain append, so the new index is size() - 1, e.g. 0 for the
        // first item.
        items.add(items.size(), item);
        notifyItemInserted(items.size() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the RecyclerView's own, which
        // DeleteClickListener then uses to build its dialog.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdf_row, parent, false);
        return new PdfViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PdfViewHolder h = (PdfViewHolder) holder;

        PdfModel item = items.get(position);
        try {
            h.nameView.setText(item.pdfName);
            // A fresh listener on each bind, so the captured position matches where this row sits
            // now.
            h.deleteView.setOnClickListener(new DeleteClickListener(this, position));
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    public class PdfViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView deleteView;

        public PdfViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.pdfNameTextView);
            deleteView = view.findViewById(R.id.deleteImageView);
        }
    }

    public interface PdfAdapterListener {
        void onListEmpty();
    }
}
