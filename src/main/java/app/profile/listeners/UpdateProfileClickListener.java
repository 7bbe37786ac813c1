package app.profile.listeners;

import android.text.TextUtils;
import android.view.View;

import app.download.UserPrefs;
import app.api.ApiService;
import app.api.RetrofitClient;
import app.login.model.UserDataModel;
import app.util.AppUtils;

import c.a.a.g_2;

import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Validates the staff profile form on ProfileActivity. When every required check passes, it copies
 * the values into activity.staffDetails and submits them.
 */
public class UpdateProfileClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public UpdateProfileClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // There is one flag per required check, and all must be true to submit. The numbers do not
        // follow field order: flag13 is taluka, flag12 pincode, flag11 the chosen file and flag14
        // gender.
        boolean flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8, flag9, flag10, flag11,flag12,flag13,flag14;

        activity.staffName = AppUtils.getTrimmedText(activity.staffNameEdit);
        activity.staffAge = AppUtils.getTrimmedText(activity.staffAgeEdit);
        activity.staffAddress = AppUtils.getTrimmedText(activity.staffAddressEdit);
        activity.staffTaluka = AppUtils.getTrimmedText(activity.staffTalukaEdit);
        activity.staffPincode = AppUtils.getTrimmedText(activity.staffPincodeEdit);
        activity.staffMobile = AppUtils.getTrimmedText(activity.staffMobileEdit);
        activity.staffEmgName = AppUtils.getTrimmedText(activity.staffEmgNameEdit);
        activity.staffEmgRelation = AppUtils.getTrimmedText(activity.staffEmgRelationEdit);
        activity.staffEmgContact = AppUtils.getTrimmedText(activity.staffEmgContactEdit);
        activity.staffType = AppUtils.getSpinnerText(activity.staffTypeSpinner);
        activity.staffDistrict = AppUtils.getSpinnerText(activity.staffDistrictSpinner);
        activity.staffState = AppUtils.getSpinnerText(activity.staffStateSpinner);
        activity.staffBloodGroup = AppUtils.getSpinnerText(activity.staffBloodGroupSpinner);
        activity.staffWishToDonate = AppUtils.getSpinnerText(activity.staffWishSpinner);
        activity.staffDonarCard = AppUtils.getSpinnerText(activity.staffDonorSpinner);
        // contentText is the file label checked below. The payload sends activity.contentData, not
        // this text.
        activity.contentText = activity.contentEdit.getText().toString().trim();

        if (TextUtils.isEmpty(activity.staffName)) {
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.staffNameLayout);
            flag1 = false;
        } else {
            activity.staffNameLayout.setError(null);
            flag1 = true;
        }

        // Age is required and must be from 18 to 60 inclusive: "18" and "60" pass, while "17" and
        // "61" fail.
        if (activity.staffAge.length() > 0) {
            if (Integer.parseInt(activity.staffAge) < 18 || Integer.parseInt(activity.staffAge) > 60) {
                activity.staffAgeLayout.setError(AppUtils.newBuilder("").append(activity.getResources().getString(R.string.strAgeValidate)).toString());
                flag2 = false;
            } else {
                activity.staffAgeLayout.setError(null);
                flag2 = true;
            }
        } else {
            activity.staffAgeLayout.setError(AppUtils.newBuilder("").append(activity.getResources().getString(R.string.cannotBeEmpty)).toString());
            flag2 = false;
        }

        if (TextUtils.isEmpty(activity.staffAddress)) {
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.staffAddressLayout);
            flag5 = false;
        } else {
            activity.staffAddressLayout.setError(null);
            flag5 = true;
        }

        if (TextUtils.isEmpty(activity.staffTaluka)) {
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.staffTalukaLayout);
            flag13 = false;
        } else {
            activity.staffTalukaLayout.setError(null);
            flag13 = true;
        }

        // Unlike the family form, mobile is required here. Empty input, fewer than 10 characters,
        // or a first digit outside 6 to 9 each fail with their own message.
        if (activity.staffMobile.length() > 0) {
            if (activity.staffMobile.length() < 10) {
                activity.staffMobileLayout.setError(AppUtils.newBuilder("").append(activity.getResources().getString(R.string.strEnterValidNo)).toString());
                flag4 = false;
            } else if (activity.staffMobile.startsWith("6") || activity.staffMobile.startsWith("7") || activity.staffMobile.startsWith("8") || activity.staffMobile.startsWith("9")) {
                activity.staffMobileLayout.setError(null);
                flag4 = true;
            } else {
                activity.staffMobileLayout.setError(AppUtils.newBuilder("").append(activity.getResources().getString(R.string.strValidNumStart)).toString());
                flag4 = false;
            }
        } else {
            activity.staffMobileLayout.setError(AppUtils.newBuilder("").append(activity.getResources().getString(R.string.strCannotBeEmpty)).toString());
            flag4 = false;
        }

        // Pincode needs at least 6 characters and must not start with 0. "411001" passes, while
        // "041100" and "41100" fail. Empty and short input share one message.
        if (activity.staffPincode.length() > 0) {
            if (activity.staffPincode.length() >= 6) {
                if (activity.staffPincode.startsWith("0")) {
                    activity.staffPincodeLayout.setError(AppUtils.newBuilder("").append(activity.getResources().getString(R.string.strValidPincodeWithZero)).toString());
                    flag12 = false;
                } else {
                    activity.staffPincodeLayout.setError(null);
                    flag12 = true;
                }
            } else {
                activity.staffPincodeLayout.setError("" + activity.getResources().getString(R.string.strValidPincode));
                flag12 = false;
            }
        } else {
            activity.staffPincodeLayout.setError("" + activity.getResources().getString(R.string.strValidPincode));
            flag12 = false;
        }

        if (TextUtils.isEmpty(activity.staffEmgName)) {
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.staffEmgNameLayout);
            flag7 = false;
        } else {
            activity.staffEmgNameLayout.setError(null);
            flag7 = true;
        }

        if (TextUtils.isEmpty(activity.staffEmgRelation)) {
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.staffEmgRelationLayout);
            flag8 = false;
        } else {
            activity.staffEmgRelationLayout.setError(null);
            flag8 = true;
        }

        // The emergency contact is only checked for being non-empty; no length or first-digit rule
        // applies to it.
        if (TextUtils.isEmpty(activity.staffEmgContact)) {
            AppUtils.setErrorFromResource(activity, R.string.cannotBeEmpty, AppUtils.newBuilder(""), activity.staffEmgContactLayout);
            flag6 = false;
        } else {
            activity.staffEmgContactLayout.setError(null);
            flag6 = true;
        }

        // Each required spinner fails while its prompt entry is selected. The match ignores case.
        if (activity.staffType.equalsIgnoreCase("Staff Type")) {
            activity.staffTypeError.setVisibility(View.VISIBLE);
            flag3 = false;
        } else {
            activity.staffTypeError.setVisibility(View.GONE);
            flag3 = true;
        }

        if (activity.staffDistrict.equalsIgnoreCase("District")) {
            activity.staffDistrictError.setVisibility(View.VISIBLE);
            flag9 = false;
        } else {
            activity.staffDistrictError.setVisibility(View.GONE);
            flag9 = true;
        }

        if (activity.staffState.equalsIgnoreCase("State")) {
            activity.staffStateError.setVisibility(View.VISIBLE);
            flag10 = false;
        } else {
            activity.staffStateError.setVisibility(View.GONE);
            flag10 = true;
        }

        // Optional spinners send "" when left on their prompt entry.
        if (activity.staffBloodGroup.equalsIgnoreCase("Blood Group"))
            activity.staffBloodGroup = "";
        else
            activity.staffBloodGroup = AppUtils.getSpinnerText(activity.staffBloodGroupSpinner);

        if (activity.staffWishToDonate.equalsIgnoreCase("Wish to Donate"))
            activity.staffWishToDonate = "";
        else
            activity.staffWishToDonate = AppUtils.getSpinnerText(activity.staffWishSpinner);

        if (activity.staffDonarCard.equalsIgnoreCase("Donar Card Available"))
            activity.staffDonarCard = "";
        else
            activity.staffDonarCard = AppUtils.getSpinnerText(activity.staffDonorSpinner);

        // The label "No file chosen" means nothing is attached. Any other label counts as a chosen
        // file.
        if (activity.contentText.equalsIgnoreCase("No file chosen")) {
            activity.contentError.setVisibility(View.VISIBLE);
            flag11 = false;
        } else {
            activity.contentError.setVisibility(View.GONE);
            flag11 = true;
        }


        if (activity.staffGenderGroup.getCheckedRadioButtonId() == -1) {
            activity.staffGenderError.setVisibility(View.VISIBLE);
            flag14 = false;
        } else {
            activity.staffGenderError.setVisibility(View.GONE);
            flag14 = true;
        }

        // Every check runs before this test, so all errors appear at once instead of stopping at
        // the first.
        if (flag3 && flag2 && flag10 && flag4 && flag8 && flag7 && flag6 && flag1 && flag9
                && flag14 && flag5 && flag12 && flag11 && flag13) {
            // flag14 ensures an id is checked here.
            int selectedId = activity.staffGenderGroup.getCheckedRadioButtonId();
            activity.staffSelectedRadio = activity.staffForm.findViewById(selectedId);
            activity.staffGenderText = String.valueOf(activity.staffSelectedRadio.getText());

            activity.staffDetails.staffName = activity.staffName;
            activity.staffDetails.staffAge = activity.staffAge;
            activity.staffDetails.staffType = activity.staffType;
            activity.staffDetails.staffGender = activity.staffGenderText;
            activity.staffDetails.staffAddress = activity.staffAddress;
            activity.staffDetails.staffTaluka = activity.staffTaluka;
            activity.staffDetails.staffState = activity.staffState;
            activity.staffDetails.staffPincode = activity.staffPincode;
            activity.staffDetails.staffMobile = activity.staffMobile;
            activity.staffDetails.staffEmgName = activity.staffEmgName;
            activity.staffDetails.staffEmgRelation = activity.staffEmgRelation;
            activity.staffDetails.staffEmgContact = activity.staffEmgContact;
            activity.staffDetails.bloodGroup = activity.staffBloodGroup;
            activity.staffDetails.wishToDonate = activity.staffWishToDonate;
            activity.staffDetails.donarCard = activity.staffDonarCard;
            activity.staffDetails.content = activity.contentData;

            UserDataModel selectedUser = UserPrefs.getUser();

            try {
                ApiService request = RetrofitClient.getApiService();
                // Throws when no user is stored. The catch logs it, and nothing is sent.
                Objects.requireNonNull(selectedUser);
                Objects.requireNonNull(UserPrefs.getUser());
                i.b_2<String> call = request.insertStaff(null, null, activity.staffDetails);
                // The dialog is built only after the call exists, so a failure before this point
                // leaves no dialog open.
                g_2.a_2 builder = new g_2.a_2(activity.context);
                builder.b_4 = "Submitting Data";
                builder.b("Loading");
                builder.A = false;
                builder.h(true, 0);
                builder.m(R.color.colorPrimary);
                g_2 dialog = builder.i();
                // UpdateProfileCallback dismisses this dialog whatever the outcome.
                call.w(new UpdateProfileCallback(activity, dialog));
            } catch (Exception e) {
                AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            }
        }
    }
}
