/*
 * Click handler for the staff form's submit button on ProfileActivity. It reads every text field
 * and spinner into the activity's strStaff fields, then runs one check per required field, setting
 * or clearing that field's error, and turns optional spinner prompts into empty strings. When all
 * fourteen checks pass, it reads the gender label, fills activity.staffDetails and queues
 * ApiService.insertStaff with the stored user's username and soc_key behind a progress dialog.
 * StaffSubmitCallback then shows the reply, closes the form on success and dismisses the progress
 * dialog.
 */
package app.profile.listeners;

import retrofit2.Call;

import android.text.TextUtils;
import android.view.View;

import app.download.UserPrefs;
import app.api.ApiService;
import app.api.RetrofitClient;
import app.login.model.UserDataModel;
import app.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Validates the staff profile form on ProfileActivity. When every required check passes, it copies
 * the values into activity.staffDetails and submits them.
 */
public class StaffSubmitListener implements View.OnClickListener {
    /**
     * Owns the views read here and the fields written here; the strStaff values stay on it after
     * every click, whether or not the form passed.
     */
    public final ProfileActivity activity;

    public StaffSubmitListener(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Every branch below both sets its flag and updates the error view, so each flag is definitely
     * assigned before the final test.
     */
    @Override
    public void onClick(View v) {
        // There is one flag per required check, and all must be true to submit.
        boolean nameValid, ageValid, staffTypeValid, mobileValid, addressValid, emgContactValid, emgNameValid,
                emgRelationValid, districtValid, stateValid, proofValid, pincodeValid, talukaValid, genderValid;

        // All inputs are captured before any check runs, so each check and the final copy use
        // values from this one click.
        activity.strStaffName = AppUtils.getTrimmedText(activity.staffNameEditText);
        activity.strStaffAge = AppUtils.getTrimmedText(activity.staffAgeEditText);
        activity.strStaffAddress = AppUtils.getTrimmedText(activity.staffAddressEditText);
        activity.strStaffTaluka = AppUtils.getTrimmedText(activity.staffTalukaEditText);
        activity.strStaffPincode = AppUtils.getTrimmedText(activity.staffPincodeEditText);
        activity.strStaffMobile = AppUtils.getTrimmedText(activity.staffMobileEditText);
        activity.strStaffEmgName = AppUtils.getTrimmedText(activity.staffEmgNameEditText);
        activity.strStaffEmgRelation = AppUtils.getTrimmedText(activity.staffEmgRelationEditText);
        activity.strStaffEmgContact = AppUtils.getTrimmedText(activity.staffEmgContactEditText);
        // Spinners are read by their shown text, which the checks below compare with each
        // spinner's prompt label.
        activity.strStaffType = AppUtils.getSpinnerText(activity.staffTypeSpinner);
        activity.strStaffDistrict = AppUtils.getSpinnerText(activity.staffDistrictSpinner);
        activity.strStaffState = AppUtils.getSpinnerText(activity.staffStateSpinner);
        activity.strStaffBloodGroup = AppUtils.getSpinnerText(activity.staffBloodGroupSpinner);
        activity.strStaffWishToDonate = AppUtils.getSpinnerText(activity.staffWishSpinner);
        activity.strStaffDonorCard = AppUtils.getSpinnerText(activity.staffDonorCardSpinner);
        // strStaffProof is the file label checked below. The payload sends activity.encodedImage, not
        // this text.
        activity.strStaffProof = activity.docTextView.getText().toString().trim();

        // An empty name gets the shared cannotBeEmpty message. A valid entry on a later click
        // clears it with setError(null), so old errors do not stay.
        if (TextUtils.isEmpty(activity.strStaffName)) {
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.staffNameLayout);
            nameValid = false;
        } else {
            activity.staffNameLayout.setError(null);
            nameValid = true;
        }

        // Age is required and must be from 18 to 60 inclusive: "18" and "60" pass, while "17" and
        // "61" fail.
        if (activity.strStaffAge.length() > 0) {
            // Both bounds parse the same trimmed text. The age is kept as text and sent as
            // entered, so "35" goes out as the string "35".
            if (Integer.parseInt(activity.strStaffAge) < 18 || Integer.parseInt(activity.strStaffAge) > 60) {
                activity.staffAgeLayout.setError(AppUtils.newBuilder("").append(activity.getResources().getString(R.string.strAgeValidate)).toString());
                ageValid = false;
            } else {
                activity.staffAgeLayout.setError(null);
                ageValid = true;
            }
        } else {
            // An empty age shows cannotBeEmpty, not the range message, so the two cases read
            // differently to the user.
            activity.staffAgeLayout.setError(AppUtils.newBuilder("").append(activity.getResources().getString(R.string.cannotBeEmpty)).toString());
            ageValid = false;
        }

        // Address and taluka follow the same rule as name: any non-empty text passes, with no
        // length or format check.
        if (TextUtils.isEmpty(activity.strStaffAddress)) {
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.staffAddressLayout);
            addressValid = false;
        } else {
            activity.staffAddressLayout.setError(null);
            addressValid = true;
        }

        if (TextUtils.isEmpty(activity.strStaffTaluka)) {
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.staffTalukaLayout);
            talukaValid = false;
        } else {
            activity.staffTalukaLayout.setError(null);
            talukaValid = true;
        }

        // Unlike the family form, mobile is required here. Empty input, fewer than 10 characters,
        // or a first digit outside 6 to 9 each fail with their own message.
        if (activity.strStaffMobile.length() > 0) {
            // Traces: "9876543210" passes, "98765" fails with strEnterValidNo, and "5876543210"
            // fails with strValidNumStart. Only the length and the first character are checked, so
            // eleven characters starting with 9 also pass.
            if (activity.strStaffMobile.length() < 10) {
                activity.staffMobileLayout.setError(AppUtils.newBuilder("").append(activity.getResources().getString(R.string.strEnterValidNo)).toString());
                mobileValid = false;
            } else if (activity.strStaffMobile.startsWith("6") || activity.strStaffMobile.startsWith("7") || activity.strStaffMobile.startsWith("8") || activity.strStaffMobile.startsWith("9")) {
                activity.staffMobileLayout.setError(null);
                mobileValid = true;
            } else {
                activity.staffMobileLayout.setError(AppUtils.newBuilder("").append(activity.getResources().getString(R.string.strValidNumStart)).toString());
                mobileValid = false;
            }
        } else {
            // Empty mobile uses the strCannotBeEmpty resource, which is a different one from the
            // cannotBeEmpty used by the other text fields.
            activity.staffMobileLayout.setError(AppUtils.newBuilder("").append(activity.getResources().getString(R.string.strCannotBeEmpty)).toString());
            mobileValid = false;
        }

        // Pincode needs at least 6 characters and must not start with 0. "411001" passes, while
        // "041100" and "41100" fail. Empty and short input share one message.
        if (activity.strStaffPincode.length() > 0) {
            // Length is tested before the leading zero, so "012" reports the length message, not
            // the zero message.
            if (activity.strStaffPincode.length() >= 6) {
                if (activity.strStaffPincode.startsWith("0")) {
                    activity.staffPincodeLayout.setError(AppUtils.newBuilder("").append(activity.getResources().getString(R.string.strValidPincodeWithZero)).toString());
                    pincodeValid = false;
                } else {
                    activity.staffPincodeLayout.setError(null);
                    pincodeValid = true;
                }
            } else {
                activity.staffPincodeLayout.setError("" + activity.getResources().getString(R.string.strValidPincode));
                pincodeValid = false;
            }
        } else {
            activity.staffPincodeLayout.setError("" + activity.getResources().getString(R.string.strValidPincode));
            pincodeValid = false;
        }

        // Emergency name and relation also only need to be non-empty.
        if (TextUtils.isEmpty(activity.strStaffEmgName)) {
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.staffEmgNameLayout);
            emgNameValid = false;
        } else {
            activity.staffEmgNameLayout.setError(null);
            emgNameValid = true;
        }

        if (TextUtils.isEmpty(activity.strStaffEmgRelation)) {
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.staffEmgRelationLayout);
            emgRelationValid = false;
        } else {
            activity.staffEmgRelationLayout.setError(null);
            emgRelationValid = true;
        }

        // The emergency contact is only checked for being non-empty; no length or first-digit rule
        // applies to it.
        if (TextUtils.isEmpty(activity.strStaffEmgContact)) {
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.staffEmgContactLayout);
            emgContactValid = false;
        } else {
            activity.staffEmgContactLayout.setError(null);
            emgContactValid = true;
        }

        // Each required spinner fails while its prompt entry is selected. The match ignores case.
        if (activity.strStaffType.equalsIgnoreCase("Staff Type")) {
            activity.staffTypeErrorTextView.setVisibility(View.VISIBLE);
            staffTypeValid = false;
        } else {
            activity.staffTypeErrorTextView.setVisibility(View.GONE);
            staffTypeValid = true;
        }

        if (activity.strStaffDistrict.equalsIgnoreCase("District")) {
            activity.districtErrorTextView.setVisibility(View.VISIBLE);
            districtValid = false;
        } else {
            activity.districtErrorTextView.setVisibility(View.GONE);
            districtValid = true;
        }

        if (activity.strStaffState.equalsIgnoreCase("State")) {
            activity.stateErrorTextView.setVisibility(View.VISIBLE);
            stateValid = false;
        } else {
            activity.stateErrorTextView.setVisibility(View.GONE);
            stateValid = true;
        }

        // Optional spinners send "" when left on their prompt entry.
        if (activity.strStaffBloodGroup.equalsIgnoreCase("Blood Group"))
            activity.strStaffBloodGroup = "";
        else
            activity.strStaffBloodGroup = AppUtils.getSpinnerText(activity.staffBloodGroupSpinner);

        if (activity.strStaffWishToDonate.equalsIgnoreCase("Wish to Donate"))
            activity.strStaffWishToDonate = "";
        else
            activity.strStaffWishToDonate = AppUtils.getSpinnerText(activity.staffWishSpinner);

        // This comparison uses the exact text "Donar Card Available". The spinner's prompt must
        // keep that spelling, apart from case, or the prompt will be sent as a real value.
        if (activity.strStaffDonorCard.equalsIgnoreCase("Donar Card Available"))
            activity.strStaffDonorCard = "";
        else
            activity.strStaffDonorCard = AppUtils.getSpinnerText(activity.staffDonorCardSpinner);

        // The label "No file chosen" means nothing is attached. Any other label counts as a chosen
        // file.
        if (activity.strStaffProof.equalsIgnoreCase("No file chosen")) {
            activity.proofErrorTextView.setVisibility(View.VISIBLE);
            proofValid = false;
        } else {
            activity.proofErrorTextView.setVisibility(View.GONE);
            proofValid = true;
        }


        // getCheckedRadioButtonId returns -1 while no button in the group is checked, so an
        // untouched gender group fails.
        if (activity.staffRadioGroup.getCheckedRadioButtonId() == -1) {
            activity.genderErrorTextView.setVisibility(View.VISIBLE);
            genderValid = false;
        } else {
            activity.genderErrorTextView.setVisibility(View.GONE);
            genderValid = true;
        }

        // Every check runs before this test, so all errors appear at once instead of stopping at
        // the first.
        if (staffTypeValid && ageValid && stateValid && mobileValid && emgRelationValid && emgNameValid && emgContactValid && nameValid && districtValid
                && genderValid && addressValid && pincodeValid && proofValid && talukaValid) {
            // genderValid ensures an id is checked here.
            int selectedId = activity.staffRadioGroup.getCheckedRadioButtonId();
            // The checked button is found inside staffSheetView, and its label text, not its id,
            // is stored as the gender.
            activity.staffRadioButton = activity.staffSheetView.findViewById(selectedId);
            // String.valueOf turns the button's CharSequence label into the plain text sent as
            // staffGender.
            activity.strStaffGender = String.valueOf(activity.staffRadioButton.getText());

            // Fields are copied only after every check passes, so a failed click leaves
            // staffDetails as it was before.
            activity.staffDetails.staffName = activity.strStaffName;
            activity.staffDetails.staffAge = activity.strStaffAge;
            // Required spinner labels, such as staff type, district and state, are sent exactly as
            // shown.
            activity.staffDetails.staffType = activity.strStaffType;
            activity.staffDetails.staffGender = activity.strStaffGender;
            activity.staffDetails.staffAddress = activity.strStaffAddress;
            activity.staffDetails.staffTaluka = activity.strStaffTaluka;
            activity.staffDetails.staffDistrict = activity.strStaffDistrict;
            activity.staffDetails.staffState = activity.strStaffState;
            activity.staffDetails.staffPincode = activity.strStaffPincode;
            activity.staffDetails.staffMobile = activity.strStaffMobile;
            activity.staffDetails.staffEmgName = activity.strStaffEmgName;
            activity.staffDetails.staffEmgRelation = activity.strStaffEmgRelation;
            activity.staffDetails.staffEmgContact = activity.strStaffEmgContact;
            // Optional values may be "" here when their prompt was left selected.
            activity.staffDetails.bloodGroup = activity.strStaffBloodGroup;
            activity.staffDetails.wishToDonate = activity.strStaffWishToDonate;
            activity.staffDetails.donarCard = activity.strStaffDonorCard;
            // The document goes out as activity.encodedImage, which this listener never checks;
            // only the label in strStaffProof was tested.
            activity.staffDetails.content = activity.encodedImage;

            // Read once for the null check below; the call itself reads UserPrefs.getUser() again
            // for each argument.
            UserDataModel userDataModel = UserPrefs.getUser();

            try {
                ApiService apiService = RetrofitClient.getApiService();
                // Throws when no user is stored. The catch logs it, and nothing is sent.
                Objects.requireNonNull(userDataModel);
                Objects.requireNonNull(UserPrefs.getUser());
                // The stored user's username and soc_key identify the account and society, and
                // staffDetails is the request body.
                Call<String> call = apiService.insertStaff(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, activity.staffDetails);
                // The dialog is built only after the call exists, so a failure before this point
                // leaves no dialog open.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity.context);
                // cancelable(false) and the indeterminate progress(true, 0) keep this dialog up
                // until StaffSubmitCallback dismisses it, so the user cannot close it before the
                // reply.
                builder.title("Submitting Data");
                builder.content("Loading");
                builder.cancelable(false);
                builder.progress(true, 0);
                builder.widgetColorRes(R.color.colorPrimary);
                MaterialDialog dialog = builder.show();
                // StaffSubmitCallback dismisses this dialog whatever the outcome.
                call.enqueue(new StaffSubmitCallback(activity, dialog));
            } catch (Exception e) {
                // Any error while preparing the request is only logged; the user sees no message
                // and the form stays open with its entries.
                AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            }
        }
    }
}
