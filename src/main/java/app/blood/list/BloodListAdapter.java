/*
 * Shows a list of BloodTypeListModel entries in a RecyclerView, one blood_list_row per entry. The
 * adapter starts with an empty public items list. Callers fill that list and must notify the
 * RecyclerView themselves, because the adapter never calls a notify method. onCreateViewHolder
 * inflates a row and caches its three text views in a BloodViewHolder, and onBindViewHolder copies
 * one entry's fields into them.
 */
package app.blood.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.blood.model.BloodTypeListModel;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

public class BloodListAdapter extends RecyclerView.Adapter<BloodListAdapter.BloodViewHolder> {

    public LayoutInflater inflater;

    public List<BloodTypeListModel> items;

    public BloodListAdapter(Context context){

        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();

    }


    @Override
    public BloodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.blood_list_row, parent, false);

        BloodViewHolder holder = new  BloodViewHolder(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(BloodViewHolder holder, int position) {

        BloodTypeListModel item = items.get(position);

        try {

            holder.nameView.setText(item.name);

            holder.typeView.setText(item.Type);

            // unitView is filled from user_name, since the model has no unit field.
            holder.unitView.setText(item.user_name);

        }catch (Exception ex){

            // If a view id is missing from the row layout, the cached view is null and setText
            // throws. The exception goes to AppUtils.logDebugError, and the later fields of that
            // row stay unset.
            app.util.AppUtils.logDebugError(ex, app.util.AppUtils.newBuilder(""), "Exception");
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BloodViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, typeView, unitView;

        public BloodViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);

            typeView = itemView.findViewById(R.id.tv_type);

            unitView = itemView.findViewById(R.id.unitNumber);
        }
    }

}
