package app.visitor.add;

import android.app.Activity;
import android.widget.Toast;

import c.a.a.g_2;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Visitor.activity.AddVisitorActivity;

/**
 * Callback for the add-visitor request. Only a non-null, non-empty string body counts as success.
 */
public class AddVisitorCallback implements d_2<String> {
    public final AddVisitorActivity activity;
    public final g_2 dialog;

    @Override
    public void a(b_2<String> call, x<String> response) {
        if (response.a()) {
            dialog.dismiss();
            if (response.b != null && !response.b.equals("")) {
                // RESULT_OK tells the calling screen a visitor was added before this one closes.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                Toast.makeText(activity.context, "Visitor Added Successfully", Toast.LENGTH_SHORT).show();
            } else {
                // On an empty body the activity stays open so the user can submit again.
                Toast.makeText(activity.context, "Could not add visitor,pls try again", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }

    @Override
    public void b(b_2<String> call, Throwable t) {
        if (!call.z()) {
            dialog.dismiss();
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    public AddVisitorCallback(AddVisitorActivity activity, g_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
