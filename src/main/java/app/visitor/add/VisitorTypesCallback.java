package app.visitor.add;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import c.a.a.g_2;

import app.visitor.model.VisitorTypeModel;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Visitor.activity.AddVisitorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for the visitor-type request. Each path that handles a reply dismisses the progress
 * dialog before or after filling the spinner.
 */
public class VisitorTypesCallback implements d_2<List<VisitorTypeModel>> {
    public final AddVisitorActivity activity;
    public final g_2 dialog;

    @Override
    public void a(b_2<List<VisitorTypeModel>> call, x<List<VisitorTypeModel>> response) {
        if (response.a()) {
            // The body is stored on the activity even when null, so visitTypeItems always holds
            // the latest reply.
            if ((activity.visitTypeItems = response.b) != null) {
                activity.visitTypes = new ArrayList<>();
                // Index 0 holds the "Visit Type*" hint, and one entry follows per non-null model,
                // so null models are skipped.
                activity.visitTypes.add(0, "Visit Type*");
                for (VisitorTypeModel visitorTypeModel : activity.visitTypeItems) {
                    if (visitorTypeModel != null) {
                        activity.visitTypes.add(null);
                    }
                }
                activity.visitTypeAdapter = new ArrayAdapter<>(activity.context, R.layout.spinner_item, activity.visitTypes);
                activity.visitTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                activity.visitTypeSpinner.setAdapter(activity.visitTypeAdapter);
                dialog.dismiss();
            } else {
                dialog.dismiss();
                Toast.makeText(activity.context, R.string.no_data_found, Toast.LENGTH_SHORT).show();
            }
        } else {
            dialog.dismiss();
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void b(b_2<List<VisitorTypeModel>> call, Throwable t) {
        // The dialog and toast are handled only when call.z() is false. Otherwise both are left as
        // they are.
        if (!call.z()) {
            dialog.dismiss();
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
    }

    public VisitorTypesCallback(AddVisitorActivity activity, g_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
