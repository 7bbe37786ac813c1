/*
 * Lets the user register an expected visitor for the stored user's society. onCreate looks up the
 * views, asks the server for visitor types while a progress dialog that cannot be cancelled is
 * shown, and hands the call and dialog to VisitorTypesCallback. It then wires pickers that write
 * the visit date, date of birth and time into their fields. On save the name, reason, mobile
 * number, visit type and gender are checked; only when all pass is an AddVisitorModel built from
 * the trimmed fields and sent, with AddVisitorCallback handling the reply and its dialog.
 */
package in.alderia.chsvishva.Visitor.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import app.download.UserPrefs;
import app.api.ApiService;
import app.api.RetrofitClient;
import app.util.AppUtils;
import app.visitor.add.AddVisitorCallback;
import app.visitor.add.VisitorTypesCallback;
import app.visitor.model.AddVisitorModel;
import app.visitor.model.VisitorTypeModel;

import retrofit2.Call;

import in.alderia.chsvishva.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The form state lives in public fields that the save listener reads and writes, and
 * visitTypeItems is read on save to turn the chosen spinner row into a type id.
 */
public class AddVisitorActivity extends AppCompatActivity {
    public Context context;
    /**
     * Kept across picker openings, so each date picker starts at the date last chosen, or at today
     * before any choice.
     */
    public Calendar visitDateCalendar, dobCalendar;
    public List<String> visitTypes;
    public ArrayAdapter visitTypeAdapter;
    public Spinner visitTypeSpinner;

    // Variable Declaration
    public TextInputLayout visitorNameLayout, numberLayout, reasonLayout;
    /**
     * Only the name, reason and number fields are validated; the others are sent as typed,
     * trimmed, even when empty.
     */
    public TextInputEditText visitorNameEdit, numberOfPersonEdit, dateEdit, timeEdit, reasonEdit, numberEdit, mailEdit, locationEdit, vehicleNumEdit, dobEdit;
    public RadioGroup genderRadioGroup;
    public Button saveButton;
    public String visitorName, numberOfPersons, visitDate, visitTime, reason, mobileNumber,
            email, location, vehicleNumber, dateOfBirth, visitType, gender;
    public TextView genderErrorText;
    /**
     * Read on save by spinner position minus one, so its order must match the spinner rows that
     * follow the placeholder row.
     */
    public List<VisitorTypeModel> visitTypeItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visitor);

        context = this;
        //activity initialization
        visitDateCalendar = Calendar.getInstance();
        dobCalendar = Calendar.getInstance();

        visitorNameLayout = findViewById(R.id.visitorNameTextInputLayout);
        // These layouts are only looked up here and not kept, since their fields are never
        // validated.
        TextInputLayout numberOfPersonLayout = findViewById(R.id.numberOfPersonTextInputLayout);
        numberLayout = findViewById(R.id.numberTextInputLayout);
        TextInputLayout emailLayout = findViewById(R.id.emailTextInputLayout);
        TextInputLayout locationLayout = findViewById(R.id.locTextInputLayout);
        TextInputLayout vehicleNumLayout = findViewById(R.id.vehicleNumTextInputLayout);
        TextInputLayout dobLayout = findViewById(R.id.dobTextInputLayout);
        TextInputLayout dateLayout = findViewById(R.id.dateTextInputLayout);
        TextInputLayout timeLayout = findViewById(R.id.timeTextInputLayout);
        reasonLayout = findViewById(R.id.reasonTextInputLayout);

        visitorNameEdit = findViewById(R.id.visitorNameEditText);
        numberOfPersonEdit = findViewById(R.id.numberOfPersonEditText);
        dateEdit = findViewById(R.id.dateEditText);
        timeEdit = findViewById(R.id.timeEditText);
        reasonEdit = findViewById(R.id.reasonEditText);
        numberEdit = findViewById(R.id.numberEditText);
        mailEdit = findViewById(R.id.mailEditText);
        locationEdit = findViewById(R.id.locEditText);
        vehicleNumEdit = findViewById(R.id.vehicleNumEditText);
        dobEdit = findViewById(R.id.dobEditText);
        genderErrorText = findViewById(R.id.genderErrorTextView);
        genderRadioGroup = findViewById(R.id.radiosGroup);
        final RadioButton maleButton = findViewById(R.id.maleRadioButton);
        final RadioButton femaleButton = findViewById(R.id.femaleRadioButton);
        visitTypeSpinner = findViewById(R.id.visitTypeSpinner);
        saveButton = findViewById(R.id.saveButton);

        // A missing user throws inside this try and is only logged, so the types request and its
        // dialog are skipped.
        try {
            ApiService apiService = RetrofitClient.getApiService();
            Objects.requireNonNull(UserPrefs.getUser());
            Call<List<VisitorTypeModel>> visitorTypesCall = apiService.getVisitorTypes(UserPrefs.getUser().soc_key);

            MaterialDialog.Builder visitorTypeDialogBuilder = new MaterialDialog.Builder(context);
            visitorTypeDialogBuilder.content("Getting Visitor Type List");
            // progress(true, 0) makes the dialog an indeterminate spinner with no maximum.
            visitorTypeDialogBuilder.progress(true, 0);
            // Not cancellable, so the form stays blocked until the callback is given this dialog
            // and acts on it.
            visitorTypeDialogBuilder.cancelable(false);
            visitorTypeDialogBuilder.widgetColorRes(R.color.colorPrimary);
            MaterialDialog visitorTypeDialog = visitorTypeDialogBuilder.show();

            // The activity and the dialog go to the callback, which handles the list of types that
            // comes back.
            visitorTypesCall.enqueue(new VisitorTypesCallback(this, visitorTypeDialog));

        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
        //visit date picker callback
        final DatePickerDialog.OnDateSetListener visitDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker gives a zero-based month, which Calendar.MONTH also expects, so it is
                // stored without adjustment.
                visitDateCalendar.set(Calendar.YEAR, year);
                visitDateCalendar.set(Calendar.MONTH, monthOfYear);
                visitDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Locale.US keeps the digits Western whatever the device locale is; for example a
                // pick of 5 March 2024 is written as 2024-03-05.
                String dateFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
                AppUtils.formatDateInto(visitDateCalendar, sdf, dateEdit);
            }
        };

        //DOB date picker callback
        final DatePickerDialog.OnDateSetListener dobDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dobCalendar.set(Calendar.YEAR, year);
                dobCalendar.set(Calendar.MONTH, monthOfYear);
                dobCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String dateFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
                AppUtils.formatDateInto(dobCalendar, sdf, dobEdit);
            }
        };


        //listener for date edit text
        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens at the date held in visitDateCalendar, so a second tap reopens
                // at the last chosen date.
                DatePickerDialog dialog = new DatePickerDialog(context, visitDateListener, visitDateCalendar.get(Calendar.YEAR), visitDateCalendar.get(Calendar.MONTH),
                        visitDateCalendar.get(Calendar.DAY_OF_MONTH));

                // Dates before today cannot be picked for the visit; the date of birth picker
                // below sets no such limit.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis());

                dialog.show();
            }
        });

        //listener for dob edit text
        dobEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the visit date, this picker allows any date, past or future.
                new DatePickerDialog(context, dobDateListener, dobCalendar.get(Calendar.YEAR), dobCalendar.get(Calendar.MONTH), dobCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        //listener for time edit text
        timeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY); // picker starts at the current time
                int minute = mcurrentTime.get(Calendar.MINUTE);
                // The last argument false shows a 12-hour clock, but the listener still gets an
                // hour from 0 to 23.
                TimePickerDialog picker = new TimePickerDialog(context,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                                // Neither part is zero-padded: 2:05 PM is written as "14:5" and
                                // 9:30 AM as "9:30".
                                timeEdit.setText(String.valueOf(selectedHour) + ":" + String.valueOf(selectedMinute));

                            }
                        }, hour, minute, false);
                picker.setTitle("Select Time");
                picker.show();

            }
        });

        //listener when save button tapped
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each flag turns true only when its field passes. All five must be true before
                // anything is sent.
                boolean isVisitorNameValid = false, isReasonValid = false, isVisitTypeValid = false, isGenderValid = false;
                boolean isContactValid = false;
                // All values are read again on each tap, so edits made after a failed save are
                // picked up.
                visitorName = AppUtils.getTrimmedText(visitorNameEdit);
                numberOfPersons = AppUtils.getTrimmedText(numberOfPersonEdit);
                visitDate = AppUtils.getTrimmedText(dateEdit);
                visitTime = AppUtils.getTrimmedText(timeEdit);
                reason = AppUtils.getTrimmedText(reasonEdit);
                mobileNumber = AppUtils.getTrimmedText(numberEdit);
                email = AppUtils.getTrimmedText(mailEdit);
                location = AppUtils.getTrimmedText(locationEdit);
                vehicleNumber = AppUtils.getTrimmedText(vehicleNumEdit);
                dateOfBirth = AppUtils.getTrimmedText(dobEdit);
                // The spinner text is compared below with the placeholder row's label to see
                // whether a type was chosen.
                visitType = AppUtils.getSpinnerText(visitTypeSpinner);

                //check validations
                if (TextUtils.isEmpty(visitorName)) {
                    // The empty string in front turns the resource text into a String for
                    // setError.
                    visitorNameLayout.setError("" + getResources().getString(R.string.cannotBeEmpty));
                } else {
                    isVisitorNameValid = true;
                    visitorNameLayout.setError(null);
                }

                if (TextUtils.isEmpty(reason)) {
                    reasonLayout.setError("" + getResources().getString(R.string.cannotBeEmpty));
                } else {
                    isReasonValid = true;
                    reasonLayout.setError(null);
                }

                // An empty number is an error; otherwise it must have at least 10 characters and
                // start with 6, 7, 8 or 9.
                if (mobileNumber.length() > 0) {
                    if (mobileNumber.length() < 10) {
                        // For example "98765" fails here for being too short.
                        numberLayout.setError("" + getResources().getString(R.string.strEnterValidNo));
                    } else if ((mobileNumber.startsWith("6") || mobileNumber.startsWith("7") || mobileNumber.startsWith("8") || mobileNumber.startsWith("9"))) {
                        numberLayout.setError(null);
                        // For example "9123456789" passes, while "5123456789" falls to the next
                        // branch for its first digit.
                        isContactValid = true;
                    } else {
                        // Any number of 10 or more characters that does not start with 6 to 9 gets
                        // this start-digit message.
                        numberLayout.setError("" + getResources().getString(R.string.strValidNumStart));
                    }
                } else {
                    numberLayout.setError("" + getResources().getString(R.string.cannotBeEmpty));
                }

                // The match ignores case, so only the placeholder label "Visit Type*" counts as no
                // choice.
                if (visitType.equalsIgnoreCase("Visit Type*")) { //mark the spinner when no visit type is selected
                    TextView errorText = (TextView) visitTypeSpinner.getSelectedView();
                    // The error is set on the selected row's TextView, which draws the error icon
                    // on the spinner itself.
                    errorText.setError("" + getResources().getString(R.string.strSelect));
                } else {
                    isVisitTypeValid = true;
                    TextView errorText = (TextView) visitTypeSpinner.getSelectedView();
                    errorText.setError(null);
                }

                // A checked id of -1 means no gender button is selected.
                if (genderRadioGroup.getCheckedRadioButtonId() == -1) {
                    genderErrorText.setVisibility(View.VISIBLE);
                } else {
                    isGenderValid = true;
                    genderErrorText.setVisibility(View.GONE);
                }
                //check if all validation is cleared
                if (isVisitorNameValid && isReasonValid && isContactValid && isVisitTypeValid && isGenderValid) {
                    // isGenderValid being true guarantees a checked id here, so findViewById returns
                    // one of the gender buttons.
                    int selectedId = genderRadioGroup.getCheckedRadioButtonId();
                    // The chosen button's label text, as shown, is sent as the gender value.
                    final RadioButton selectedButton = findViewById(selectedId);
                    gender = String.valueOf(selectedButton.getText());

                    AddVisitorModel addVisitorModel = new AddVisitorModel();
                    addVisitorModel.name = visitorName;
                    addVisitorModel.numOfPerson = numberOfPersons;
                    addVisitorModel.contact = mobileNumber;
                    addVisitorModel.email = email;
                    addVisitorModel.gender = gender;
                    addVisitorModel.visitorLoc = location;
                    addVisitorModel.vehicleNo = vehicleNumber;
                    addVisitorModel.dateOfBirth = dateOfBirth;
                    addVisitorModel.visitingDate = visitDate;
                    addVisitorModel.visitingTime = visitTime;
                    // Position 0 is the placeholder, so for example spinner row 3 maps to
                    // visitTypeItems index 2.
                    int selectedTypeIndex = visitTypeSpinner.getSelectedItemPosition() - 1;
                    Objects.requireNonNull(visitTypeItems.get(selectedTypeIndex));
                    // The server gets the type's type_id, not the label shown in the spinner.
                    addVisitorModel.visitType = visitTypeItems.get(selectedTypeIndex).type_id;
                    addVisitorModel.reason = reason;

                    try {
                        ApiService apiService = RetrofitClient.getApiService();
                        Objects.requireNonNull(UserPrefs.getUser());
                        Objects.requireNonNull(UserPrefs.getUser());
                        // The visitor is sent with the stored user's username and soc_key along
                        // with the filled model.
                        Call<String> call = apiService.insertExpectedVisitor(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, addVisitorModel);

                        MaterialDialog.Builder addVisitorDialogBuilder = new MaterialDialog.Builder(context);
                        addVisitorDialogBuilder.content("Please wait while we add visitor....");
                        // Not cancellable, so the user cannot leave the wait while the insert
                        // runs; the dialog goes to AddVisitorCallback with the activity.
                        addVisitorDialogBuilder.cancelable(false);
                        addVisitorDialogBuilder.progress(true, 0);
                        addVisitorDialogBuilder.widgetColorRes(R.color.colorPrimary);
                        MaterialDialog addVisitorDialog = addVisitorDialogBuilder.show();

                        call.enqueue(new AddVisitorCallback(AddVisitorActivity.this, addVisitorDialog));
                    } catch (Exception e) {
                        // A failure while building or sending the request is only logged; the form
                        // stays as it is.
                        AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                    }

                }
            }
        });
    }
}
