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

/**
 * Click handler for the vehicle form. It checks brand, number and type, then posts the details
 * only when all three pass.
 */
public class VehicleSubmitListener implements View.OnClickListener {
    private final ProfileActivity activity;

    public VehicleSubmitListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.vehicleNumber = AppUtils.getTrimmedText(activity.vehicleNumberField);
        activity.brandName = AppUtils.getTrimmedText(activity.brandNameField);


        // each flag stays true while its input is valid
        boolean brandNameError = true, vehicleNumberError = true, vehicleTypeError = true;
        // Every check runs before the combined test, so each empty field shows its error in the
        // same tap instead of one at a time.
        if (TextUtils.isEmpty(activity.brandName)) {
            brandNameError = false;
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.brandNameLayout);
        } else {
            activity.brandNameLayout.setError(null);
        }

        if (TextUtils.isEmpty(activity.vehicleNumber)) {
            vehicleNumberError = false;
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.vehicleNumberLayout);
        } else {
            activity.vehicleNumberLayout.setError(null);
        }

        // RadioGroup reports -1 when nothing is checked. The group has no error slot, so a
        // separate error view is toggled.
        if (activity.vehicleTypeGroup.getCheckedRadioButtonId() == -1) {
            vehicleTypeError = false;
            activity.vehicleTypeError.setVisibility(View.VISIBLE);
        } else {
            activity.vehicleTypeError.setVisibility(View.GONE);
        }

        if (brandNameError && vehicleNumberError && vehicleTypeError) {

            // The id cannot be -1 here, because vehicleTypeError is still true.
            int selectedId = activity.vehicleTypeGroup.getCheckedRadioButtonId();
            activity.vehicleType = String.valueOf(((RadioButton) activity.vehicleTypeContainer.findViewById(selectedId)).getText());
            // A checked button with empty text sends nothing and shows no error.
            if (!activity.vehicleType.equals("")) {

                activity.vehicleDetailModel.brandName = activity.brandName;
                activity.vehicleDetailModel.content = activity.content;
                activity.vehicleDetailModel.filename = activity.filename;
                activity.vehicleDetailModel.vehicleNumber = activity.vehicleNumber;
                activity.vehicleDetailModel.vehicleType = activity.vehicleType;
                UserDataModel userDataModel = UserPrefs.getUser();
                try {
                    ApiService apiService = RetrofitClient.getApiService();
                    // With no stored user this throws, the catch below logs it, and no request is
                    // queued.
                    Objects.requireNonNull(userDataModel);
                    Objects.requireNonNull(UserPrefs.getUser());
                    final Call<String> addVehicleCall = apiService.
                            insertVehicle(null, null,
                                    activity.vehicleDetailModel);

                    final MaterialDialog progressDialog = new MaterialDialog.Builder(activity.context).
                            content("Please wait while we add vehicle details")
                            .cancelable(false).progress(true, 0).widgetColorRes(R.color.colorPrimary).build();
                    // The callback dismisses the progress dialog and, on success, the vehicle
                    // dialog.
                    addVehicleCall.enqueue(new VehicleSubmitCallback(activity, progressDialog));
                } catch (Exception e) {
                    AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                }
            }
        }
    }
}
