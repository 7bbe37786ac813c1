package app.visitors;

import android.widget.Toast;

import c.a.a.g_2;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.R;

/**
 * On a non-empty body, closes the sheet and reloads the visitor list. Other replies keep the sheet
 * open.
 */
public class AddVisitorCallback implements d_2<String> {

    public final VisitorFragment fragment;

    public final g_2 progressDialog;

    public AddVisitorCallback(VisitorFragment fragment, g_2 progressDialog) {

        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(b_2<String> call, x<String> response) {

        Toast toast;

        if (response.a()) {

            // On the success path the early return skips the final dismiss. The failure paths
            // reach both.
            progressDialog.dismiss();

            String jsonData = response.b;

            if ((jsonData != null) && !jsonData.equals("")) {

                fragment.sheetDialog.dismiss();

                toast = Toast.makeText(fragment.context, "Visitor Added Successfully",
                        Toast.LENGTH_SHORT);
                toast.show();

                fragment.loadVisitors();

                return;

            } else {
                toast = Toast.makeText(fragment.context, "Could not add visitor,pls try again",
                        Toast.LENGTH_LONG);

                toast.show();
            }
        } else {
            toast = Toast.makeText(fragment.context, R.string.something_went_wrong,
                    Toast.LENGTH_LONG);
            toast.show();
        }

        progressDialog.dismiss();
    }

    @Override
    public void b(b_2<String> call, Throwable t) {

        // The dialog is dismissed only when call.z() is false, and it stays up otherwise.
        if (!call.z()) {

            progressDialog.dismiss();

            Toast.makeText(fragment.context, R.string.something_went_wrong,
                    Toast.LENGTH_LONG).show();
        }

    }
}
