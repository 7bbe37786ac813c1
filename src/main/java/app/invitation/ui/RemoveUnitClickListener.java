/*
 * Asks for confirmation and then removes one unit-number row from a UnitNumAdapter. The position
 * is read from the holder when Yes is tapped, not when the listener was made, so it accounts for
 * rows removed since the bind. Only the adapter's items list changes, and nothing leaves the
 * device.
 */
package app.invitation.ui;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class RemoveUnitClickListener implements View.OnClickListener {

   public final UnitNumAdapter adapter;
   public final UnitNumAdapter.UnitNumViewHolder holder;

   public RemoveUnitClickListener(UnitNumAdapter adapter, UnitNumAdapter.UnitNumViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public void onClick(View v) {
      MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.context);
      builder.title("Delete");
      builder.content("Are you sure you want Delete");
      builder.positiveText("Yes");
      builder.negativeText("No");
      // Not cancelable, so the dialog closes only through Yes or No.
      builder.cancelable(false);
      builder.onPositive(new MaterialDialog.SingleButtonCallback() {
         @Override
         public void onClick(MaterialDialog dialog, DialogAction action) {
            int pos = holder.getAdapterPosition();
            // Both branches remove the item first, so getItemCount() already returns the reduced
            // count by the time the adapter is called.
            if(pos==0) {
               adapter.items.remove(pos);
               adapter.notifyDataSetChanged();
            } else {
               adapter.items.remove(pos);
               // For example, with three items and pos 2, the third item is dropped and only that
               // row animates out, leaving two.
               adapter.notifyItemRemoved(pos);
            }

            dialog.dismiss();
         }
      });
      builder.onNegative(new MaterialDialog.SingleButtonCallback() {
         @Override
         public void onClick(MaterialDialog dialog, DialogAction action) {
            dialog.dismiss();
         }
      });
      builder.show();
   }
}
