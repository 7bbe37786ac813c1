/*
 * Adapter for a bill's charge lines. Each row shows one particular's name and charges from items,
 * which MaintenanceBillCallback clears and refills before setting the adapter again. A null entry
 * is logged and its row left as it was, without stopping the list.
 */
package app.maintenance.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.maintenance.model.MaintenanceParticularModel;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ParticularAdapter extends RecyclerView.Adapter {

    /**
     * getItemCount reads this list's size, so fill it before setAdapter or notify after changing
     * it.
     */
    public List<MaintenanceParticularModel> items;
    public LayoutInflater inflater;

    public ParticularAdapter(Context context) {
        // Built once from the context and reused for each new row.
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.particular_row, parent, false);

        return new ParticularViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ParticularViewHolder particularViewHolder = (ParticularViewHolder) holder;
        // Read outside the try, so an out-of-range position throws instead of being logged.
        MaintenanceParticularModel particularsModel = items.get(position);

        try {
            // A null entry throws here, and only the log line records it.
            Objects.requireNonNull(particularsModel);
            particularViewHolder.particularName.setText(particularsModel.particular);
            particularViewHolder.particularCharges.setText(particularsModel.charges);

        } catch (Exception e) {
            Log.d("Exception", "" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the two text views of particular_row so binds only set text.
     */
    public class ParticularViewHolder extends RecyclerView.ViewHolder {

        public TextView particularName, particularCharges;

        public ParticularViewHolder(View itemView) {
            super(itemView);

            particularName = itemView.findViewById(R.id.particularNameTextView);
            particularCharges = itemView.findViewById(R.id.particularChargesTextView);
        }

    }
}
