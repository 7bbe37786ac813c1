/*
 * Opens the phone's dialer with one contact's number filled in. ACTION_DIAL only prefills the
 * number; the user still has to press call.
 */
package app.vendor.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.vendor.model.VendorDetailsModel;

public class CallClickListener implements View.OnClickListener {

    public final VendorDetailsModel vendor;
    public final VendorDetailsAdapter adapter;

    public CallClickListener(VendorDetailsAdapter adapter, VendorDetailsModel vendor) {
        this.adapter = adapter;
        this.vendor = vendor;
    }


    @Override
    public void onClick(View view) {
        Intent i = new Intent(Intent.ACTION_DIAL);
        // The number is appended unchanged after the tel: scheme.
        i.setData(Uri.parse("tel:" + vendor.getNumber()));
        adapter.context.startActivity(i);
    }
}
