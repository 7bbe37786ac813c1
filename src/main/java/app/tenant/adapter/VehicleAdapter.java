/*
 * Shows vehicles as rows of model and number, and turns a row tap into an edit-or-delete choice.
 * Callers fill the public items list, and each bind reads one VehicleModel. Its tap handler puts
 * all seven vehicle fields into an Intent for VehicleDetailsActivity. It hands that Intent, a
 * deferred deleteVehicle request keyed by the user and v_id, and listener.onChanged to
 * RowActionCallback.showRowSheet. The bottom sheet is one field shared by all rows.
 */
package app.tenant.adapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;

import app.tenant.model.VehicleModel;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Vehicle.VehicleDetailsActivity;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Adapter for vehicle rows. The list starts empty; a row opens its edit/delete sheet.
 */
public class VehicleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Backing list filled from outside; any change needs a matching notify call, since this class
     * makes none.
     */
    public List<VehicleModel> items;
    /**
     * Rebuilt on every onCreateViewHolder; a tap uses whichever sheet is stored when it fires.
     */
    public BottomSheetDialog dialog;
    public VehicleListener listener;

    public VehicleAdapter(Context context, VehicleListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.vehicle_row, parent, false);
        dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        return new VehicleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VehicleViewHolder h = (VehicleViewHolder) holder;

        VehicleModel item = items.get(position);
        try {
            // A null entry is caught and logged below, which leaves a reused row with its previous
            // model, number and tap handler.
            Objects.requireNonNull(item);
            h.modelView.setText(item.vehModel);
            h.numberView.setText(item.vehNumber);
            h.layout.setOnClickListener(v -> {
                Intent edit = new Intent(context, VehicleDetailsActivity.class);
                // Every key except id has a Str suffix, e.g. areaStr holds vehPark and spotStr
                // holds vehSpot.
                edit.putExtra("id", item.v_id);
                edit.putExtra("modelStr", item.vehModel);
                edit.putExtra("numberStr", item.vehNumber);
                edit.putExtra("typeStr", item.vehType);
                edit.putExtra("docStr", item.vehDoc);
                edit.putExtra("areaStr", item.vehPark);
                edit.putExtra("spotStr", item.vehSpot);
                // The lambda keeps the deleteVehicle request from being built until showRowSheet
                // runs it, so the user from UserPrefs is read at that time.
                RowActionCallback.showRowSheet(context, dialog, edit, () -> RetrofitClient.getApiService().deleteVehicle(
                        UserPrefs.getUser().username, UserPrefs.getUser().soc_key, item.v_id), listener::onChanged);
            });
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VehicleViewHolder extends RecyclerView.ViewHolder {
        public TextView modelView;
        public TextView numberView;
        public AppCompatImageView imageView;
        public LinearLayout layout;

        public VehicleViewHolder(View view) {
            super(view);
            modelView = view.findViewById(R.id.tv_model);
            numberView = view.findViewById(R.id.tv_number);
            AppCompatImageView profileView = view.findViewById(R.id.civ_profile);
            imageView = view.findViewById(R.id.image);
            CircularImageView defaultImage = view.findViewById(R.id.defaultImage);
            layout = view.findViewById(R.id.relative);
        }
    }

    /**
     * Told when a row was deleted, so the list is loaded again.
     */
    public interface VehicleListener {
        void onChanged();

    }
}
