/*
 * Validates the vehicle form on submit: brand and number must be non-empty and a vehicle type must
 * be checked, with each field's error marker set or cleared. When all checks pass, it fills the
 * activity's shared addVehicleDetail with those values plus the current image content and name. It
 * then sends that object through insertVehicle for the stored user and shows a progress dialog
 * that VehicleSubmitCallback dismisses. Unlike the tenant flow, this listener never closes the
 * vehicle dialog; the callback closes it only after a successful reply with a body.
 */
package app.profile.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.login.model.UserDataModel;
import app.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;

import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.R;

import java.util.Objects;

public class VehicleSubmitListener implements View.OnClickListener {
    private final ProfileActivity activity;

    public VehicleSubmitListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Inputs are stored on the activity fields before validation, so they stay there even when
        // a check fails.
        activity.strVehicleNumber = AppUtils.getTrimmedText(activity.vehicleNumberEditText);
        activity.strVehicleBrand = AppUtils.getTrimmedText(activity.vehicleBrandEditText);


        // each flag stays true while its input is valid
        boolean brandNameValid = true, vehicleNumberValid = true, vehicleTypeValid = true;
        // The checks run independently, so every invalid field is flagged in the same click.
        if (TextUtils.isEmpty(activity.strVehicleBrand)) {
            brandNameValid = false;
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.vehicleBrandLayout);
        } else {
            activity.vehicleBrandLayout.setError(null);
        }

        if (TextUtils.isEmpty(activity.strVehicleNumber)) {
            vehicleNumberValid = false;
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.vehicleNumberLayout);
        } else {
            activity.vehicleNumberLayout.setError(null);
        }

        // -1 means no radio button is checked.
        if (activity.vehicleRadioGroup.getCheckedRadioButtonId() == -1) {
            vehicleTypeValid = false;
            activity.vehicleRadioErrorTextView.setVisibility(View.VISIBLE);
        } else {
            activity.vehicleRadioErrorTextView.setVisibility(View.GONE);
        }

        if (brandNameValid && vehicleNumberValid && vehicleTypeValid) {

            // The id cannot be -1 here, because vehicleTypeValid is still true.
            int selectedId = activity.vehicleRadioGroup.getCheckedRadioButtonId();
            // The checked button's label is looked up inside vehicleSheetView and becomes the
            // vehicle type.
            activity.strVehicleType = String.valueOf(((RadioButton) activity.vehicleSheetView.findViewById(selectedId)).getText());
            // An empty label stops the submit silently, with no error marker shown.
            if (!activity.strVehicleType.equals("")) {

                // addVehicleDetail is a single object kept on the activity. Each valid submit
                // overwrites its fields instead of building a new model.
                activity.addVehicleDetail.brandName = activity.strVehicleBrand;
                activity.addVehicleDetail.content = activity.encodedImage;
                activity.addVehicleDetail.filename = activity.imageName;
                activity.addVehicleDetail.vehicleNumber = activity.strVehicleNumber;
                activity.addVehicleDetail.vehicleType = activity.strVehicleType;
                UserDataModel userDataModel = UserPrefs.getUser();
                try {
                    ApiService apiService = RetrofitClient.getApiService();
                    // A missing stored user throws here and is caught below, so nothing is sent
                    // and the dialog stays open with no message.
                    Objects.requireNonNull(userDataModel);
                    Objects.requireNonNull(UserPrefs.getUser());
                    final Call<String> addVehicleCall = apiService.
                            insertVehicle(UserPrefs.getUser().username, UserPrefs.getUser().soc_key,
                                    activity.addVehicleDetail);

                    // The progress dialog cannot be cancelled by the user, so only the callback's
                    // dismiss calls remove it.
                    final MaterialDialog progressDialog = new MaterialDialog.Builder(activity.context).
                            content("Please wait while we add vehicle details")
                            .cancelable(false).progress(true, 0).widgetColorRes(R.color.colorPrimary).show();
                    // The request runs asynchronously, and VehicleSubmitCallback handles both the
                    // reply and network failure.
                    addVehicleCall.enqueue(new VehicleSubmitCallback(activity, progressDialog));
                } catch (Exception e) {
                    AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                }
            }
        }
    }
}
