/*
 * On each click, reads the family-member form, trimming text fields and taking spinner selections
 * into the activity's str fields, then checks them one by one and sets or clears each field's
 * error. Optional spinners left on their placeholder are turned into empty strings. Only when
 * every check passes are the values copied into the model. A call is then built from the stored
 * user's username and soc_key, and a blocking progress dialog is shown. The call and that dialog
 * go to AddFamilyMemberCallback, which handles the reply and closes the dialog.
 */
package app.profile.listeners;

import retrofit2.Call;

import android.text.TextUtils;
import android.view.View;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.login.model.UserDataModel;
import app.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Validates the add-family-member form held on ProfileActivity. When the required fields pass, it
 * copies them into activity.memberModel and sends it. All form state lives on the activity;
 * this listener keeps only the activity reference.
 */
public class AddFamilyMemberClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public AddFamilyMemberClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Name, date of birth, gender and relation are required. All four must be true before
        // anything is sent.
        boolean nameValid, dobValid, genderValid, relationValid;
        // The activity fields are written before validation, so they hold the latest input even
        // when this click ends up sending nothing.
        activity.strFamilyName = AppUtils.getTrimmedText(activity.familyNameEditText);
        activity.strFamilyDob = AppUtils.getTrimmedText(activity.familyDobEditText);
        activity.strFamilyContact = AppUtils.getTrimmedText(activity.familyContactEditText);
        activity.strFamilyRelation = AppUtils.getSpinnerText(activity.familyRelationSpinner);
        activity.strFamilyBloodGroup = AppUtils.getSpinnerText(activity.familyBloodGroupSpinner);
        activity.strFamilyWishToDonate = AppUtils.getSpinnerText(activity.familyWishSpinner);
        activity.strFamilyWork = AppUtils.getSpinnerText(activity.familyWorkSpinner);
        activity.strFamilyDonorCard = AppUtils.getSpinnerText(activity.familyDonorCardSpinner);
        // Each check either sets or clears its own error, so a field fixed since the previous
        // click loses its old message.
        if (TextUtils.isEmpty(activity.strFamilyName)) {
            activity.familyNameLayout.setError(activity.getResources().getString(R.string.cannotBeEmpty));
            nameValid = false;
        } else {
            activity.familyNameLayout.setError(null);
            nameValid = true;
        }
        if (TextUtils.isEmpty(activity.strFamilyDob)) {
            activity.familyDobLayout.setError(activity.getResources().getString(R.string.cannotBeEmpty));
            dobValid = false;
        } else {
            activity.familyDobLayout.setError(null);
            dobValid = true;
        }
        // Mobile is optional here: the checks below run only when something was typed.
        // mobileValid is true when the mobile is left empty or is a valid number.
        boolean mobileValid = TextUtils.isEmpty(activity.strFamilyContact);
        if (!TextUtils.isEmpty(activity.strFamilyContact)) {
            // Example: "98765" is under 10 characters and gets the length error. "5876543210" is
            // long enough but starts with 5 and gets the prefix error. "9876543210" passes and
            // clears the error. Only the minimum length and the first digit are checked.
            if (activity.strFamilyContact.length() < 10) {
                activity.familyContactLayout.setError("Enter valid mobile no");
            } else {
                if (activity.strFamilyContact.startsWith("6") || activity.strFamilyContact.startsWith("7") || activity.strFamilyContact.startsWith("8") || activity.strFamilyContact.startsWith("9")) {
                    activity.familyContactLayout.setError(null);
                    mobileValid = true;
                } else
                    activity.familyContactLayout.setError("Mobile no. Starting from 6,7,8,9");
            }
        }

        // The placeholder text is the unselected state, and the match ignores case.
        if (activity.strFamilyRelation.equalsIgnoreCase("Select Relation*")) {
            activity.familyRelationErrorTextView.setVisibility(View.VISIBLE);
            relationValid = false;
        } else {
            activity.familyRelationErrorTextView.setVisibility(View.GONE);
            relationValid = true;
        }

        // An optional spinner left on its placeholder is sent as an empty string rather than the
        // placeholder label. Any other choice is read from the spinner again.
        if (activity.strFamilyBloodGroup.equalsIgnoreCase("Blood Group"))
            activity.strFamilyBloodGroup = "";
        else
            activity.strFamilyBloodGroup = AppUtils.getSpinnerText(activity.familyBloodGroupSpinner);

        if (activity.strFamilyWishToDonate.equalsIgnoreCase("Wish to Donate"))
            activity.strFamilyWishToDonate = "";
        else
            activity.strFamilyWishToDonate = AppUtils.getSpinnerText(activity.familyWishSpinner);

        if (activity.strFamilyWork.equalsIgnoreCase("Occupation"))
            activity.strFamilyWork = "";
        else
            activity.strFamilyWork = AppUtils.getSpinnerText(activity.familyWorkSpinner);

        if (activity.strFamilyDonorCard.equalsIgnoreCase("Donar Card Available"))
            activity.strFamilyDonorCard = "";
        else
            activity.strFamilyDonorCard = AppUtils.getSpinnerText(activity.familyDonorCardSpinner);


        // RadioGroup returns -1 when no button is checked.
        if (activity.familyRadioGroup.getCheckedRadioButtonId() == -1) {
            activity.familyRadioErrorTextView.setVisibility(View.VISIBLE);
            genderValid = false;
        } else {
            activity.familyRadioErrorTextView.setVisibility(View.GONE);
            genderValid = true;
        }

        // The model is filled and the request started only when all four required checks and the
        // mobile check pass.
        // Otherwise the only effect is the errors shown above.
        if (dobValid && nameValid && genderValid && relationValid && mobileValid) {
            // genderValid ensures a button is checked, so this id finds a view in the form.
            int selectedId = activity.familyRadioGroup.getCheckedRadioButtonId();
            activity.familyRadioButton = activity.familySheetView.findViewById(selectedId);
            // The gender sent is the checked button's visible label, not its view id.
            activity.strFamilyGender = String.valueOf(activity.familyRadioButton.getText());
            // memberModel lives on the activity, and these nine fields are replaced on each send,
            // so values from an earlier add are overwritten.
            activity.memberModel.memberName = activity.strFamilyName;
            activity.memberModel.relation = activity.strFamilyRelation;
            activity.memberModel.bloodGroup = activity.strFamilyBloodGroup;
            activity.memberModel.wishToDonate = activity.strFamilyWishToDonate;
            activity.memberModel.dob = activity.strFamilyDob;
            activity.memberModel.gender = activity.strFamilyGender;
            activity.memberModel.occupation = activity.strFamilyWork;
            activity.memberModel.donorCard = activity.strFamilyDonorCard;
            activity.memberModel.contactNumber = activity.strFamilyContact;

            UserDataModel userDataModel = UserPrefs.getUser();

            try {
                ApiService apiService = RetrofitClient.getApiService();
                // If no user is stored, requireNonNull throws and the catch below logs it. In that
                // case no dialog is shown and nothing is sent. The user is then read again for
                // each call argument.
                Objects.requireNonNull(userDataModel);
                Objects.requireNonNull(UserPrefs.getUser());
                Call<String> call = apiService.addFamilyMember(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, activity.memberModel);
                // The dialog is not cancelable and shows an indeterminate spinner, so the user
                // cannot close it and only the callback does.
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity.context);
                dialogBuilder.content("Please wait while we add family member");
                dialogBuilder.cancelable(false);
                dialogBuilder.progress(true, 0);
                dialogBuilder.widgetColorRes(R.color.colorPrimary);
                MaterialDialog dialog = dialogBuilder.show();
                // enqueue runs the request off the main thread and passes the reply to the
                // callback, together with this dialog so it can be closed.
                call.enqueue(new AddFamilyMemberCallback(activity, dialog));
            } catch (Exception e) {
                // Any exception while building the call is logged and swallowed, and the form
                // stays open with no message to the user.
                AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            }
        }
    }
}
