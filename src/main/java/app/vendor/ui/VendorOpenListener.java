/*
 * Opens VendorDetailsActivity for one vendor type, passing its label under the key name and its id
 * under the key vendorId; those keys must match what the activity reads.
 */
package app.vendor.ui;

import android.content.Intent;
import android.view.View;

import in.alderia.chsvishva.Vendor.VendorDetailsActivity;

import app.vendor.model.VendorModel;

public class VendorOpenListener implements View.OnClickListener {

    public final VendorModel vendor;
    public final VendorAdapter adapter;

    public VendorOpenListener(VendorAdapter adapter, VendorModel vendor) {
        this.adapter = adapter;
        this.vendor = vendor;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, VendorDetailsActivity.class);
        intent.putExtra("name", vendor.getVendorType());
        intent.putExtra("vendorId", vendor.getVendorId());
        // Started from whatever context the adapter was built with.
        adapter.context.startActivity(intent);
    }
}
