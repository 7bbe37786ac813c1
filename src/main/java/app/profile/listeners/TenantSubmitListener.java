package app.profile.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.login.model.UserDataModel;
import app.tenant.model.TenantDetailModel;
import app.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;

import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Click handler for the tenant form. It validates the inputs, builds a TenantDetailModel and posts
 * it.
 */
public class TenantSubmitListener implements View.OnClickListener {
    private final ProfileActivity activity;

    public TenantSubmitListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.firstName = AppUtils.getTrimmedText(activity.firstNameField);
        // Middle name is never validated, so it may be empty.
        activity.middleName = AppUtils.getTrimmedText(activity.middleNameField);
        activity.lastName = AppUtils.getTrimmedText(activity.lastNameField);
        activity.dateOfBirth = AppUtils.getTrimmedText(activity.dateOfBirthField);
        activity.peopleCount = AppUtils.getTrimmedText(activity.peopleCountField);
        activity.contactNumber = AppUtils.getTrimmedText(activity.contactNumberField);
        activity.bloodGroup = AppUtils.getAppCompatSpinnerText(activity.bloodGroupSpinner);
        activity.wishToDonate = AppUtils.getAppCompatSpinnerText(activity.wishToDonateSpinner);
        activity.occupation = AppUtils.getAppCompatSpinnerText(activity.occupationSpinner);
        activity.donorCard = AppUtils.getAppCompatSpinnerText(activity.donorCardSpinner);


        // each flag stays true while its input is valid
        boolean firstNameError = true, lastNameError = true,
                dateOfBirthError = true, peopleCountError = true,
                occupationError = true, contactNumberError = true,
                genderError = true;

        // Every check runs before the combined test, so all empty required fields show their
        // errors in one tap.
        if (TextUtils.isEmpty(activity.firstName)) {
            firstNameError = false;
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.firstNameLayout);
        } else {
            activity.firstNameLayout.setError(null);
        }

        if (TextUtils.isEmpty(activity.lastName)) {
            lastNameError = false;
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.lastNameLayout);
        } else {
            activity.lastNameLayout.setError(null);
        }

        if (TextUtils.isEmpty(activity.dateOfBirth)) {
            dateOfBirthError = false;
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.dateOfBirthLayout);
        } else {
            activity.dateOfBirthLayout.setError(null);
        }

        if (TextUtils.isEmpty(activity.peopleCount)) {
            peopleCountError = false;
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.peopleCountLayout);
        } else {
            activity.peopleCountLayout.setError(null);
        }


        // RadioGroup reports -1 when no gender is checked. A separate error view is shown because
        // the group has no error slot.
        if (activity.genderGroup.getCheckedRadioButtonId() == -1) {
            genderError = false;
            activity.genderError.setVisibility(View.VISIBLE);
        } else {
            activity.genderError.setVisibility(View.GONE);
        }

        // When a spinner still shows its prompt text, an empty value is sent instead. Blood group,
        // donation wish and donor card never block submission.
        if (activity.bloodGroup.equalsIgnoreCase("Blood Group")) {
            activity.bloodGroup = "";
        } else {
            activity.bloodGroup = AppUtils.getAppCompatSpinnerText(activity.bloodGroupSpinner);
        }

        if (activity.wishToDonate.equalsIgnoreCase("Wish to Donate")) {
            activity.wishToDonate = "";
        } else {
            activity.wishToDonate = AppUtils.getAppCompatSpinnerText(activity.wishToDonateSpinner);
        }

        if (activity.donorCard.equalsIgnoreCase("Donar Card Available")) {
            activity.donorCard = "";
        } else {
            activity.donorCard = AppUtils.getAppCompatSpinnerText(activity.donorCardSpinner);
        }

        // Occupation is required. Its prompt text blocks submission and reveals
        // otherOccupationView.
        if (activity.occupation.equalsIgnoreCase("Occupation")) {
            occupationError = false;
            activity.occupation = "";
            activity.otherOccupationView.setVisibility(View.VISIBLE);
        } else {
            activity.otherOccupationView.setVisibility(View.GONE);
            activity.occupation = AppUtils.getAppCompatSpinnerText(activity.occupationSpinner);
        }

        // Only emptiness is checked; any non-empty text is accepted as a contact number.
        if (TextUtils.isEmpty(activity.contactNumber)) {
            contactNumberError = false;
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.contactNumberLayout);
        } else {
            activity.contactNumberLayout.setError(null);
        }

        if (firstNameError && lastNameError && dateOfBirthError && peopleCountError &&
                occupationError && contactNumberError && genderError) {
            // The id cannot be -1 here, because genderError is still true.
            int selectedId = activity.genderGroup.getCheckedRadioButtonId();
            activity.gender = String.valueOf(((RadioButton) activity.genderContainer.findViewById(selectedId)).getText());

            TenantDetailModel tenantDetailModel = new TenantDetailModel(activity.firstName, activity.middleName,
                    activity.lastName, activity.bloodGroup, activity.wishToDonate, activity.dateOfBirth,
                    activity.peopleCount, activity.gender, activity.occupation, activity.donorCard,
                    activity.contactNumber, activity.filename, activity.content);

            UserDataModel userDataModel = UserPrefs.getUser();


            try {
                ApiService apiService = RetrofitClient.getApiService();
                // With no stored user this throws, the catch logs it, and no request is queued.
                Objects.requireNonNull(userDataModel);
                Objects.requireNonNull(UserPrefs.getUser());
                final Call<String> addTenantCall = apiService.
                        addTenant(null, null, tenantDetailModel);

                final MaterialDialog progressDialog = new MaterialDialog.Builder(activity.context).
                        content("Please wait while we add Tenant details")
                        .cancelable(false).progress(true, 0).widgetColorRes(R.color.colorPrimary).build();
                // TenantSubmitCallback receives the reply and owns the progress dialog from here
                // on.
                addTenantCall.enqueue(new TenantSubmitCallback(activity, progressDialog));
            } catch (Exception e) {
                AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            }
            // The form closes as soon as the request is queued, or after the failure is logged,
            // without waiting for the server. The vehicle form instead closes only on a successful
            // reply.
            activity.dialog.cancel();
        }
    }
}
