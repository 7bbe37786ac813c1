/*
 * Fills the adapter's shared bottom sheet with every detail of one contact and shows it. Each tap
 * inflates a fresh sheet layout and rebinds the adapter's nine text-view fields to it, so those
 * fields always point at the sheet shown last.
 */
package app.vendor.ui;

import android.view.View;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Vendor.VendorDetailsActivity;

import app.vendor.model.VendorDetailsModel;

public class DetailsClickListener implements View.OnClickListener {

    public final VendorDetailsAdapter adapter;
    public final VendorDetailsModel vendor;

    public DetailsClickListener(VendorDetailsAdapter adapter, VendorDetailsModel vendor) {
        this.adapter = adapter;
        this.vendor = vendor;
    }


    @Override
    public void onClick(View view) {

        // The cast requires the adapter to have been created with a VendorDetailsActivity as its
        // context; any other context throws ClassCastException on tap.
        VendorDetailsActivity activity = (VendorDetailsActivity) adapter.context;
        View sheetView = activity.getLayoutInflater()
                .inflate(R.layout.bottom_sheet_vendor_details, null);

        // The new content replaces whatever sheet layout the dialog held from an earlier tap.
        adapter.dialog.setContentView(sheetView);
        // A tap outside this sheet closes it.
        adapter.dialog.setCanceledOnTouchOutside(true);

        adapter.nameView = sheetView.findViewById(R.id.nameTextView);
        adapter.companyView = sheetView.findViewById(R.id.companyNameTextView);
        adapter.contactView = sheetView.findViewById(R.id.contactNoTextView);
        adapter.emailView = sheetView.findViewById(R.id.emailTextView);
        adapter.websiteView = sheetView.findViewById(R.id.websiteTextView);
        adapter.addressView = sheetView.findViewById(R.id.addressTextView);
        adapter.timingView = sheetView.findViewById(R.id.timingTextView);
        adapter.feesView = sheetView.findViewById(R.id.feesTextView);
        adapter.servicesView = sheetView.findViewById(R.id.servicesTextView);

        adapter.nameView.setText(vendor.getPersonName());
        adapter.companyView.setText(vendor.getVendor_Name());
        adapter.contactView.setText(vendor.getNumber());
        adapter.emailView.setText(vendor.getEmail());
        // The website line is a fixed string, not a model field.
        adapter.websiteView.setText("www.google.com");
        adapter.addressView.setText(vendor.getAddress());
        adapter.timingView.setText(vendor.getTiming());
        adapter.feesView.setText(vendor.getCharges());
        adapter.servicesView.setText(vendor.getAdditional_services());

        adapter.dialog.show();
    }
}
