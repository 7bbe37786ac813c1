/*
 * Handles the add-visitor button by copying every form box into fields on the fragment, checking
 * them, and, when every check passes, sending the visitor to the server. The request carries an
 * AddVisitorModel built from those fields, plus the stored user's username and soc_key. A progress
 * dialog that cannot be cancelled is shown, and both the dialog and the fragment go to
 * AddVisitorCallback, which closes them when the reply arrives. The visit-type list must already
 * have been loaded by VisitTypesCallback, because the check and the lookup of the chosen type
 * depend on its placeholder row and list.
 */
package app.visitors;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.MaterialDialog;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.util.AppUtils;
import app.visitor.model.AddVisitorModel;

import retrofit2.Call;

import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Validates the add-visitor form and marks each bad field. The visitor is sent only when name,
 * persons, reason, contact (when given), visit type and gender all pass.
 */
public class VisitorSubmitListener implements View.OnClickListener {

    public final VisitorFragment fragment;

    public VisitorSubmitListener(VisitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Each value is later copied into the model field that matches its box, for example
        // dateEdit to dateText to visitingDate.
        fragment.visitorName = AppUtils.getTrimmedText(fragment.visitorNameEdit);
        // Each value is trimmed, so a box holding only spaces counts as empty in the checks below.
        fragment.numberOfPersonText = AppUtils.getTrimmedText(fragment.numberOfPersonEdit);
        fragment.dateText = AppUtils.getTrimmedText(fragment.dateEdit);
        fragment.timeText = AppUtils.getTrimmedText(fragment.timeEdit);
        fragment.reasonText = AppUtils.getTrimmedText(fragment.reasonEdit);
        fragment.numberText = AppUtils.getTrimmedText(fragment.numberEdit);
        fragment.emailText = AppUtils.getTrimmedText(fragment.emailEdit);
        fragment.locationText = AppUtils.getTrimmedText(fragment.locationEdit);
        fragment.vehicleNumText = AppUtils.getTrimmedText(fragment.vehicleNumEdit);
        fragment.dobText = AppUtils.getTrimmedText(fragment.dobEdit);
        fragment.visitTypeText = AppUtils.getSpinnerText(fragment.visitTypeSpinner);

        // The email check further down only shows an error. It sets no flag, so it never stops
        // the submit.
        boolean isVisitorNameValid = true, isNumberOfPersonValid = true,
                isReasonValid = true, isGenderValid = true;
        // Starts true so an empty contact box passes; it is set false only once a number is
        // entered and then set back to true if that number passes.
        boolean isContactValid = true;

        if (TextUtils.isEmpty(fragment.visitorName)) {
            fragment.visitorNameLayout.setError(new StringBuilder().append(fragment.getResources().getString(R.string.cannotBeEmpty)).toString());
            isVisitorNameValid = false;
        } else {
            fragment.visitorNameLayout.setError(null);
        }

        if (TextUtils.isEmpty(fragment.numberOfPersonText)) {
            fragment.numberOfPersonLayout.setError(new StringBuilder().append(fragment.getResources().getString(R.string.cannotBeEmpty)).toString());
            isNumberOfPersonValid = false;
        } else {
            fragment.numberOfPersonLayout.setError(null);
        }

        if (!TextUtils.isEmpty(fragment.emailText) && !Patterns.EMAIL_ADDRESS.matcher(fragment.emailText).matches()) {
            fragment.emailLayout.setError(fragment.getResources().getString(R.string.strinvalid_email_address));
        }

        if (TextUtils.isEmpty(fragment.reasonText)) {
            fragment.reasonLayout.setError(new StringBuilder().append(fragment.getResources().getString(R.string.cannotBeEmpty)).toString());
            isReasonValid = false;
        } else {
            fragment.reasonLayout.setError(null);
        }

        // A contact passes when it has at least ten characters and begins with 6, 7, 8 or 9. For
        // example "12345" fails the length check, "5123456789" fails the first-digit check, and
        // "9123456789" passes. Longer entries are not rejected.
        if (fragment.numberText.length() > 0) {
            isContactValid = false;

            if (fragment.numberText.length() < 10) {
                fragment.numberLayout.setError(new StringBuilder().append(fragment.getResources().getString(R.string.strEnterValidNo)).toString());
            } else {
                if (fragment.numberText.startsWith("6") || fragment.numberText.startsWith("7")
                        || fragment.numberText.startsWith("8") || fragment.numberText.startsWith("9")) {
                    fragment.numberLayout.setError(null);
                    isContactValid = true;
                } else
                    fragment.numberLayout.setError(new StringBuilder().append(fragment.getResources().getString(R.string.strValidNumStart)).toString());
            }
        }

        boolean isVisitTypeValid;

        // Matches the placeholder that VisitTypesCallback puts at index 0, so leaving the spinner
        // on it counts as no type chosen.
        if (fragment.visitTypeText.equalsIgnoreCase("Visit Type*")) {

            fragment.visitTypeErrorText.setVisibility(View.VISIBLE);
            isVisitTypeValid = false;
        } else {
            fragment.visitTypeErrorText.setVisibility(View.GONE);
            isVisitTypeValid = true;
        }

        // RadioGroup returns -1 when no button is checked.
        if (fragment.genderGroup.getCheckedRadioButtonId() == -1) {

            fragment.genderErrorText.setVisibility(View.VISIBLE);
            isGenderValid = false;
        } else {
            fragment.genderErrorText.setVisibility(View.GONE);
            isGenderValid = true;
        }

        if (isVisitorNameValid && isReasonValid && isContactValid && isVisitTypeValid && isGenderValid && isNumberOfPersonValid) {

            int genderId = fragment.genderGroup.getCheckedRadioButtonId();
            // The checked button's id is looked up in the bottom sheet view, and its label text
            // becomes the gender that is sent.
            RadioButton radioButton = fragment.bottomSheetView.findViewById(genderId);
            fragment.genderText = String.valueOf(radioButton.getText());

            AddVisitorModel visitorModel = new AddVisitorModel();

            visitorModel.name = fragment.visitorName;
            visitorModel.numOfPerson = fragment.numberOfPersonText;
            visitorModel.contact = fragment.numberText;
            visitorModel.email = fragment.emailText;
            visitorModel.gender = fragment.genderText;
            visitorModel.visitorLoc = fragment.locationText;
            visitorModel.vehicleNo = fragment.vehicleNumText;
            visitorModel.dateOfBirth = fragment.dobText;
            visitorModel.visitingDate = fragment.dateText;
            visitorModel.visitingTime = fragment.timeText;

            // One is subtracted to skip the placeholder row. For example, choosing spinner row 2
            // reads visitTypeList.get(1).
            int selectedVisitorPosition = fragment.visitTypeSpinner.getSelectedItemPosition() - 1;

            Objects.requireNonNull(fragment.visitTypeList.get(selectedVisitorPosition));

            visitorModel.visitType = fragment.visitTypeList.get(selectedVisitorPosition).type_id;
            visitorModel.reason = fragment.reasonText;

            try {

                ApiService apiService = RetrofitClient.getApiService();

                Objects.requireNonNull(UserPrefs.getUser());
                Objects.requireNonNull(UserPrefs.getUser());

                // The username and society key of the stored user go with every request, alongside
                // the model.
                Call<String> jsonResCall = apiService.insertExpectedVisitor(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, visitorModel);

                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(fragment.context);
                dialogBuilder.content("Please wait while we add visitor....");
                // Because the dialog cannot be cancelled by the user, it stays up until
                // AddVisitorCallback dismisses it.
                dialogBuilder.cancelable(false);
                // Passing true draws an indeterminate spinner, so the 0 maximum is not used.
                dialogBuilder.progress(true, 0);
                dialogBuilder.widgetColorRes(R.color.colorPrimary);
                MaterialDialog progressDialog = dialogBuilder.show();

                // The call runs in the background, and its reply arrives later on
                // AddVisitorCallback.
                jsonResCall.enqueue(new AddVisitorCallback(fragment, progressDialog));

            } catch (Exception ex) {

                // An exception while building the request is only logged. If it is thrown before
                // the dialog is shown, no dialog appears and nothing is sent.
                AppUtils.logErrorMessage(ex, new StringBuilder(), "Exception");
            }

        }


    }
}
