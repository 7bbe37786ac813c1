/*
 * A click listener that builds an ACTION_SENDTO intent with a mailto: URI from the vendor's
 * e-mail. It starts that intent through the adapter's context, so only apps that handle mailto:
 * are offered.
 */
package app.vendor.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.vendor.model.VendorDetailsModel;

/**
 * Opens an e-mail app with the vendor's address filled in.
 */
public class EmailClickListener implements View.OnClickListener {

    public final VendorDetailsModel vendor;
    public final VendorDetailsAdapter adapter;

    public EmailClickListener(VendorDetailsAdapter adapter, VendorDetailsModel vendor) {
        this.adapter = adapter;
        this.vendor = vendor;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:" + vendor.getEmail()));
        adapter.context.startActivity(i);
    }
}
