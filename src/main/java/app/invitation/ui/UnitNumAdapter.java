/*
 * Holds an editable list of unit numbers, shown as add_unit_num_row rows that each have the unit
 * text and a remove icon. Each bind gives the remove icon a RemoveUnitClickListener tied to that
 * row's holder. When tapped, the listener edits items directly and notifies this adapter. setItems
 * swaps in a new list and redraws every row.
 */
package app.invitation.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.invitation.model.UnitNumberModel;
import app.util.AppUtils;
import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

public class UnitNumAdapter extends RecyclerView.Adapter<UnitNumAdapter.UnitNumViewHolder> {
   /**
    * This is replaced with the RecyclerView's context whenever a holder is created, so the remove
    * dialogs use that context rather than the one passed to the constructor.
    */
   public Context context;
   public List<UnitNumberModel> items;

   public UnitNumAdapter(Context context) {
      this.context = context;
      this.items = new ArrayList<>();
   }

   @Override
   public UnitNumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      context = parent.getContext();
      View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.add_unit_num_row, parent, false);
      return new UnitNumViewHolder(view);
   }

   @Override
   public void onBindViewHolder(UnitNumViewHolder holder, int position) {

      UnitNumberModel unitNumberModel = items.get(position);

      try {
         holder.unitNumTextView.setText(unitNumberModel.unitNo);
         // The listener gets the holder rather than the position, so it finds the current position
         // when tapped and stays correct after earlier rows are removed.
         holder.removeImageView.setOnClickListener(new RemoveUnitClickListener(this, holder));
      } catch (Exception e) {
         AppUtils.logDebugError(e, AppUtils.newBuilder(""), "Exception");
      }
   }

   @Override
   public int getItemCount() {
      return items.size();
   }

   @Override
   public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
      super.registerAdapterDataObserver(observer);
   }

   /**
    * Keeps the caller's list itself, not a copy, so removals made through the remove icon change
    * that same list.
    */
   public void setItems(List<UnitNumberModel> items) {
      this.items = items;
      this.notifyDataSetChanged();
   }

   public class UnitNumViewHolder extends RecyclerView.ViewHolder {

      public TextView unitNumTextView;
      public ImageView removeImageView;

      public UnitNumViewHolder(View itemView) {
         super(itemView);
         unitNumTextView = itemView.findViewById(R.id.unitNumTextView);
         removeImageView = itemView.findViewById(R.id.removeImageView);
      }
   }
}
