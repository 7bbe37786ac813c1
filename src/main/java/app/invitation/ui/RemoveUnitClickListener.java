package app.invitation.ui;

import android.view.View;

import c.a.a.b_2;
import c.a.a.g_2;

/**
 * Asks for confirmation before removing a unit row. The row leaves adapter.items only in the "Yes"
 * callback, and "No" only closes the dialog.
 */
public class RemoveUnitClickListener implements View.OnClickListener {

   public final UnitNumAdapter adapter;
   public final UnitNumAdapter.UnitNumViewHolder holder;

   public RemoveUnitClickListener(UnitNumAdapter adapter, UnitNumAdapter.UnitNumViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public void onClick(View v) {
      g_2.a_2 builder = new g_2.a_2(adapter.context);
      builder.b_4 = "Delete";
      builder.b("Are you sure you want Delete");
      builder.m = "Yes";
      builder.o = "No";
      builder.A = false;
      builder.v = new g_2.e_2() {
         @Override
         public void a(g_2 dialog, b_2 action) {
            int pos = holder.e();
            // Both branches remove the item first, so a() already returns the reduced count by the
            // time the adapter is called.
            if(pos==0) {
               adapter.items.remove(pos);
               adapter.a.a();
            } else {
               adapter.items.remove(pos);
               adapter.e(pos);
            }

            dialog.dismiss();
         }
      };
      builder.w = new g_2.e_2() {
         @Override
         public void a(g_2 dialog, b_2 action) {
            dialog.dismiss();
         }
      };
      builder.i();
   }
}
