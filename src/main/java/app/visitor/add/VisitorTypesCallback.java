/*
 * Fills the visit-type spinner of AddVisitorActivity from the server's list of visitor types. It
 * writes the raw list, the label list and the adapter straight into the activity's public fields.
 * The progress dialog is closed on every response and on any failure except a cancelled call.
 */
package app.visitor.add;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import app.visitor.model.VisitorTypeModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Visitor.activity.AddVisitorActivity;

import java.util.ArrayList;
import java.util.List;

public class VisitorTypesCallback implements Callback<List<VisitorTypeModel>> {
    public final AddVisitorActivity activity;
    public final MaterialDialog dialog;

    @Override
    public void onResponse(Call<List<VisitorTypeModel>> call, Response<List<VisitorTypeModel>> response) {
        if (response.isSuccessful()) {
            // The assignment stores the body in the activity before the null test, so a null body
            // also leaves visitTypeItems null for the activity to see.
            if ((activity.visitTypeItems = response.body()) != null) {
                activity.visitTypes = new ArrayList<>();
                // Index 0 is a placeholder prompt, so real types start at spinner position 1.
                // Skipped null items shift later labels. For items [A, null, B], the labels are
                // [prompt, A, B]: position 2 is B, but visitTypeItems index 1 is null.
                activity.visitTypes.add(0, "Visit Type*");
                for (VisitorTypeModel visitorTypeModel : activity.visitTypeItems) {
                    if (visitorTypeModel != null) {
                        activity.visitTypes.add(visitorTypeModel.vistor_type);
                    }
                }
                // The adapter is built only after the label list is complete, then set on the
                // spinner, replacing any earlier adapter.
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
    public void onFailure(Call<List<VisitorTypeModel>> call, Throwable t) {
        // The dialog and toast are handled only when call.isCanceled() is false. Otherwise both are left as
        // they are.
        if (!call.isCanceled()) {
            dialog.dismiss();
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
    }

    public VisitorTypesCallback(AddVisitorActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
