/*
 * Fills the visit-type spinner from the server's list of visitor types. On success the list is
 * stored on the fragment, a names list is built with a "Visit Type*" placeholder at index 0
 * followed by each non-null entry's vistor_type, and an ArrayAdapter over those names is set on
 * the spinner. A null body or a failed response shows a toast instead. VisitorSubmitListener later
 * relies on the stored list and on the placeholder's position when reading the chosen type.
 */
package app.visitors;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.visitor.model.VisitorTypeModel;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

public class VisitTypesCallback implements Callback<List<VisitorTypeModel>> {

    public final VisitorFragment fragment;

    public final MaterialDialog progressDialog;

    public VisitTypesCallback(VisitorFragment fragment, MaterialDialog progressDialog) {

        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<List<VisitorTypeModel>> call, Response<List<VisitorTypeModel>> response) {

        if (response.isSuccessful()) {

            // The full list is kept on the fragment so VisitorSubmitListener can read type_id for
            // the chosen spinner row.
            fragment.visitTypeList = response.body();

            if (fragment.visitTypeList != null) {

                fragment.visitTypeNames = new ArrayList<>();

                // VisitorSubmitListener treats this exact text as "nothing chosen" and subtracts
                // one from the spinner position to index visitTypeList, so the placeholder must
                // stay first.
                fragment.visitTypeNames.add(0, "Visit Type*");

                for (VisitorTypeModel visitTypeModel : fragment.visitTypeList) {

                    // Null entries in the server list are skipped, so they get no spinner row.
                    if (visitTypeModel != null)
                        fragment.visitTypeNames.add(visitTypeModel.vistor_type);
                }

                // A new adapter is built each time, replacing whatever the spinner showed before.
                fragment.visitTypeAdapter = new ArrayAdapter<>(fragment.context, R.layout.spinner_item,
                        fragment.visitTypeNames);
                fragment.visitTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                fragment.visitTypeSpinner.setAdapter(fragment.visitTypeAdapter);

                progressDialog.dismiss();

            } else {

                progressDialog.dismiss();

                Toast.makeText(fragment.context, R.string.no_data_found, Toast.LENGTH_SHORT).show();
            }
        } else {

            progressDialog.dismiss();

            Toast.makeText(fragment.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<List<VisitorTypeModel>> call, Throwable t) {

        // The dialog is dismissed only when call.isCanceled() is false. Otherwise it stays up and no toast
        // is shown.
        if (!call.isCanceled()) {

            progressDialog.dismiss();

            Toast.makeText(fragment.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
