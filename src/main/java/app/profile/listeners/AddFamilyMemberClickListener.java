package app.profile.listeners;

import android.text.TextUtils;
import android.view.View;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.login.model.UserDataModel;
import app.util.AppUtils;

import c.a.a.g_2;

import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Validates the add-family-member form held on ProfileActivity. When the required fields pass, it
 * copies them into activity.familyMemberModel and sends it. All form state lives on the activity;
 * this listener keeps only the activity reference.
 */
public class AddFamilyMemberClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public AddFamilyMemberClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // flag1 to flag4 stand for name, date of birth, gender and relation. All four must be true
        // before anything is sent.
        boolean flag1, flag2, flag3, flag4;
        // Every field is re-read on each click, so a retry after correcting one field sees the
        // current values.
        activity.familyName = AppUtils.getTrimmedText(activity.familyNameEdit);
        activity.familyDob = AppUtils.getTrimmedText(activity.familyDobEdit);
        activity.familyMobile = AppUtils.getTrimmedText(activity.familyMobileEdit);
        activity.familyRelation = AppUtils.getSpinnerText(activity.relationSpinner);
        activity.familyBloodGroup = AppUtils.getSpinnerText(activity.familyBloodGroupSpinner);
        activity.familyWish = AppUtils.getSpinnerText(activity.familyWishSpinner);
        activity.familyOccupation = AppUtils.getSpinnerText(activity.familyOccupationSpinner);
        activity.familyDonor = AppUtils.getSpinnerText(activity.familyDonorSpinner);
        if (TextUtils.isEmpty(activity.familyName)) {
            activity.familyNameLayout.setError(activity.getResources().getString(R.string.cannotBeEmpty));
            flag1 = false;
        } else {
            activity.familyNameLayout.setError(null);
            flag1 = true;
        }
        if (TextUtils.isEmpty(activity.familyDob)) {
            activity.familyDobLayout.setError(activity.getResources().getString(R.string.cannotBeEmpty));
            flag2 = false;
        } else {
            activity.familyDobLayout.setError(null);
            flag2 = true;
        }
        // Mobile is optional here: the checks below run only when something was typed.
        if (!TextUtils.isEmpty(activity.familyMobile)) {
            // Input shorter than 10 characters is rejected. Longer input must start with 6 to 9,
            // so "9876543210" passes and "5876543210" gets the start-digit message.
            if (activity.familyMobile.length() < 10) {
                activity.familyMobileLayout.setError("Enter valid mobile no");
            } else {
                if (activity.familyMobile.startsWith("6") || activity.familyMobile.startsWith("7") || activity.familyMobile.startsWith("8") || activity.familyMobile.startsWith("9")) {
                    activity.familyMobileLayout.setError(null);
                } else
                    activity.familyMobileLayout.setError("Mobile no. Starting from 6,7,8,9");
            }
        }

        // The prompt entry counts as no relation chosen. The match ignores case.
        if (activity.familyRelation.equalsIgnoreCase("Select Relation*")) {
            activity.familyRelationError.setVisibility(View.VISIBLE);
            flag4 = false;
        } else {
            activity.familyRelationError.setVisibility(View.GONE);
            flag4 = true;
        }

        // Optional spinners: if the prompt entry is still selected, the value is sent as "".
        // Otherwise the spinner text is read again.
        if (activity.familyBloodGroup.equalsIgnoreCase("Blood Group"))
            activity.familyBloodGroup = "";
        else
            activity.familyBloodGroup = AppUtils.getSpinnerText(activity.familyBloodGroupSpinner);

        if (activity.familyWish.equalsIgnoreCase("Wish to Donate"))
            activity.familyWish = "";
        else
            activity.familyWish = AppUtils.getSpinnerText(activity.familyWishSpinner);

        if (activity.familyOccupation.equalsIgnoreCase("Occupation"))
            activity.familyOccupation = "";
        else
            activity.familyOccupation = AppUtils.getSpinnerText(activity.familyOccupationSpinner);

        if (activity.familyDonor.equalsIgnoreCase("Donar Card Available"))
            activity.familyDonor = "";
        else
            activity.familyDonor = AppUtils.getSpinnerText(activity.familyDonorSpinner);


        // A RadioGroup returns -1 when no button in it is checked.
        if (activity.familyGenderGroup.getCheckedRadioButtonId() == -1) {
            activity.familyGenderError.setVisibility(View.VISIBLE);
            flag3 = false;
        } else {
            activity.familyGenderError.setVisibility(View.GONE);
            flag3 = true;
        }

        // The model is filled and the request started only when all four required checks pass.
        // Otherwise the only effect is the errors shown above.
        if (flag2 && flag1 && flag3 && flag4) {
            // flag3 ensures a button is checked, so this id finds a view in the form.
            int selectedId = activity.familyGenderGroup.getCheckedRadioButtonId();
            activity.familySelectedRadio = activity.familyForm.findViewById(selectedId);
            activity.familyGenderText = String.valueOf(activity.familySelectedRadio.getText());
            // Blood group, wish, occupation and donor card may be "" at this point.
            activity.familyMemberModel.memberName = activity.familyName;
            activity.familyMemberModel.relation = activity.familyRelation;
            activity.familyMemberModel.bloodGroup = activity.familyBloodGroup;
            activity.familyMemberModel.wishToDonate = activity.familyWish;
            activity.familyMemberModel.dob = activity.familyDob;
            activity.familyMemberModel.gender = activity.familyGenderText;
            activity.familyMemberModel.occupation = activity.familyOccupation;
            activity.familyMemberModel.donorCard = activity.familyDonor;
            activity.familyMemberModel.contactNumber = activity.familyMobile;

            UserDataModel selectedUser = UserPrefs.getUser();

            try {
                ApiService request = RetrofitClient.getApiService();
                // Throws NullPointerException when no user is stored. The catch below then logs
                // it, and no request or dialog is created.
                Objects.requireNonNull(selectedUser);
                Objects.requireNonNull(UserPrefs.getUser());
                i.b_2<String> call = request.addFamilyMember(null, null, activity.familyMemberModel);
                // The dialog is built only after the call object exists. If creating the call
                // fails, no dialog is left open.
                g_2.a_2 dialogBuilder = new g_2.a_2(activity.context);
                dialogBuilder.b("Please wait while we add family member");
                dialogBuilder.A = false;
                dialogBuilder.h(true, 0);
                dialogBuilder.m(R.color.colorPrimary);
                g_2 dialog = dialogBuilder.i();
                // The callback dismisses this dialog on both success and failure.
                call.w(new AddFamilyMemberCallback(activity, dialog));
            } catch (Exception e) {
                // Exceptions are only logged; the user sees no message.
                AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            }
        }
    }
}
