/*
 * Validates the tenant form on submit. It copies each input into the activity's str fields, marks
 * empty required fields, and shows or hides the gender and occupation error labels. Blood group,
 * wish to donate and donor card are optional, so their prompt entries become empty strings. When
 * every check passes, it builds a TenantDetailModel that includes the activity's current image
 * data and sends it through addTenant for the stored user. It then shows a progress dialog handed
 * to TenantSubmitCallback and closes the tenant dialog.
 */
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

public class TenantSubmitListener implements View.OnClickListener {
    private final ProfileActivity activity;

    public TenantSubmitListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Inputs are captured into the shared activity fields first, so the checks and the model
        // all use the same snapshot. Middle name is collected but never validated, so it may be
        // empty.
        activity.strTenantFname = AppUtils.getTrimmedText(activity.tenantFnameEditText);
        activity.strTenantMname = AppUtils.getTrimmedText(activity.tenantMnameEditText);
        activity.strTenantLname = AppUtils.getTrimmedText(activity.tenantLnameEditText);
        activity.strTenantDob = AppUtils.getTrimmedText(activity.tenantDobEditText);
        activity.strTenantNoOfPeople = AppUtils.getTrimmedText(activity.tenantNoOfPeopleEditText);
        activity.strTenantContact = AppUtils.getTrimmedText(activity.tenantContactEditText);
        // Spinner values are compared below against literal prompt strings, ignoring case, so each
        // literal must match its spinner's prompt entry.
        activity.strTenantBloodGroup = AppUtils.getAppCompatSpinnerText(activity.tenantBloodGroupSpinner);
        activity.strTenantWishToDonate = AppUtils.getAppCompatSpinnerText(activity.tenantWishSpinner);
        activity.strTenantOccupation = AppUtils.getAppCompatSpinnerText(activity.tenantOccupationSpinner);
        activity.strTenantDonorCard = AppUtils.getAppCompatSpinnerText(activity.tenantDonorCardSpinner);


        // each flag stays true while its input is valid
        boolean firstNameValid = true, lastNameValid = true,
                dateOfBirthValid = true, peopleCountValid = true,
                occupationValid = true, contactNumberValid = true,
                genderValid = true;

        // Every check runs whatever the earlier results, so all invalid fields are flagged in one
        // click. A field that passes has any earlier error cleared with setError(null).
        if (TextUtils.isEmpty(activity.strTenantFname)) {
            firstNameValid = false;
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.tenantFnameLayout);
        } else {
            activity.tenantFnameLayout.setError(null);
        }

        if (TextUtils.isEmpty(activity.strTenantLname)) {
            lastNameValid = false;
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.tenantLnameLayout);
        } else {
            activity.tenantLnameLayout.setError(null);
        }

        if (TextUtils.isEmpty(activity.strTenantDob)) {
            dateOfBirthValid = false;
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.tenantDobLayout);
        } else {
            activity.tenantDobLayout.setError(null);
        }

        if (TextUtils.isEmpty(activity.strTenantNoOfPeople)) {
            peopleCountValid = false;
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.tenantNoOfPeopleLayout);
        } else {
            activity.tenantNoOfPeopleLayout.setError(null);
        }


        // A RadioGroup reports -1 when no button is checked.
        if (activity.tenantRadioGroup.getCheckedRadioButtonId() == -1) {
            genderValid = false;
            activity.tenantRadioErrorTextView.setVisibility(View.VISIBLE);
        } else {
            activity.tenantRadioErrorTextView.setVisibility(View.GONE);
        }

        // For an optional spinner, the prompt text becomes an empty string. Any other choice is
        // read again from the spinner, which gives the same text as before.
        if (activity.strTenantBloodGroup.equalsIgnoreCase("Blood Group")) {
            activity.strTenantBloodGroup = "";
        } else {
            activity.strTenantBloodGroup = AppUtils.getAppCompatSpinnerText(activity.tenantBloodGroupSpinner);
        }

        if (activity.strTenantWishToDonate.equalsIgnoreCase("Wish to Donate")) {
            activity.strTenantWishToDonate = "";
        } else {
            activity.strTenantWishToDonate = AppUtils.getAppCompatSpinnerText(activity.tenantWishSpinner);
        }

        if (activity.strTenantDonorCard.equalsIgnoreCase("Donar Card Available")) {
            activity.strTenantDonorCard = "";
        } else {
            activity.strTenantDonorCard = AppUtils.getAppCompatSpinnerText(activity.tenantDonorCardSpinner);
        }

        // Occupation is required. Its prompt text blocks submission and reveals
        // tenantOccErrorTextView.
        if (activity.strTenantOccupation.equalsIgnoreCase("Occupation")) {
            occupationValid = false;
            activity.strTenantOccupation = "";
            activity.tenantOccErrorTextView.setVisibility(View.VISIBLE);
        } else {
            activity.tenantOccErrorTextView.setVisibility(View.GONE);
            activity.strTenantOccupation = AppUtils.getAppCompatSpinnerText(activity.tenantOccupationSpinner);
        }

        // Only emptiness is checked; the contact number has no format or length rule.
        if (TextUtils.isEmpty(activity.strTenantContact)) {
            contactNumberValid = false;
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.tenantContactLayout);
        } else {
            activity.tenantContactLayout.setError(null);
        }

        // All seven flags must hold. A single failure leaves the dialog open with its error
        // markers showing.
        if (firstNameValid && lastNameValid && dateOfBirthValid && peopleCountValid &&
                occupationValid && contactNumberValid && genderValid) {
            // The id cannot be -1 here, because genderValid is still true.
            int selectedId = activity.tenantRadioGroup.getCheckedRadioButtonId();
            // The checked button's label is looked up inside tenantSheetView and becomes the
            // gender value that is sent.
            activity.strTenantGender = String.valueOf(((RadioButton) activity.tenantSheetView.findViewById(selectedId)).getText());

            // encodedImage and imageName are taken from the activity as they stand at submit time.
            TenantDetailModel tenantDetailModel = new TenantDetailModel(activity.strTenantFname, activity.strTenantMname,
                    activity.strTenantLname, activity.strTenantBloodGroup, activity.strTenantWishToDonate, activity.strTenantDob,
                    activity.strTenantNoOfPeople, activity.strTenantGender, activity.strTenantOccupation, activity.strTenantDonorCard,
                    activity.strTenantContact, activity.encodedImage, activity.imageName);

            UserDataModel userDataModel = UserPrefs.getUser();


            try {
                ApiService apiService = RetrofitClient.getApiService();
                // A missing stored user throws here and is caught below, so nothing is sent and
                // the exception is only logged.
                Objects.requireNonNull(userDataModel);
                Objects.requireNonNull(UserPrefs.getUser());
                final Call<String> addTenantCall = apiService.
                        addTenant(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, tenantDetailModel);

                // The progress dialog cannot be cancelled by the user. It goes to
                // TenantSubmitCallback along with the activity.
                final MaterialDialog progressDialog = new MaterialDialog.Builder(activity.context).
                        content("Please wait while we add Tenant details")
                        .cancelable(false).progress(true, 0).widgetColorRes(R.color.colorPrimary).show();
                // enqueue sends the request asynchronously, so the reply arrives after onClick has
                // returned.
                addTenantCall.enqueue(new TenantSubmitCallback(activity, progressDialog));
            } catch (Exception e) {
                AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            }
            // The dialog closes whether or not the request was sent, so after a logged exception
            // the form disappears with no message to the user.
            activity.tenantDialog.cancel();
        }
    }
}
