/*
 * Shows a form for adding a new family member or editing an existing one, then sends it to the
 * server. onCreate binds the views and fills five spinners from string-array resources. It reads
 * member values from the launching Intent; when all ten are present, it pre-fills the form and
 * switches mode to update. The submit listener re-reads every input into the shared String fields
 * and validates them, marking each bad field. It then copies the values into either addRequest or
 * updateRequest and enqueues a Retrofit call. A non-cancelable progress dialog is shown and
 * handed, with this activity, to AddMemberCallback or UpdateMemberCallback.
 */
package in.alderia.chsvishva.FamilyMember;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.familymember.AddMemberCallback;
import app.familymember.UpdateMemberCallback;
import app.familymember.model.AddMemberModel;
import app.familymember.model.UpdateMemberModel;
import app.login.model.UserDataModel;
import com.afollestad.materialdialogs.MaterialDialog;
import retrofit2.Call;
import in.alderia.chsvishva.R;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class AddFamilyMemberDetailActivity extends AppCompatActivity {


    public TextInputEditText nameEditText;
    public TextInputEditText dobEditText;
    public TextInputEditText contactEditText;

    public TextView relationErrorTextView;
    public Spinner relationSpinner;
    public Spinner bloodGroupSpinner;
    public Spinner wishToDonateSpinner;
    public Spinner workSpinner;
    public Spinner donorCardSpinner;
    public TextView radioErrorTextView;
    public RadioGroup radiosGroup;

    public ArrayAdapter relationAdapter;
    public ArrayAdapter bloodGroupAdapter;
    public ArrayAdapter wishToDonateAdapter;
    public ArrayAdapter workAdapter;
    public ArrayAdapter donorCardAdapter;

    public Context context;
    public RadioButton maleRadioButton, femaleRadioButton;
    public TextView submitButton;
    public Calendar calendar;

    /**
     * These hold the Intent extras after onCreate, and each submit click overwrites all of them
     * except memberId from the form. memberId comes only from the Intent and is sent only in
     * update mode.
     */
    public String name, dob, gender, relation, donorCard, contact, bloodGroup, wishToDonate, occupation, memberId;
    public RadioButton selectedRadioButton;
    /**
     * Both request objects are created once per activity and reused. Every submit reassigns all
     * their fields before enqueueing, so nothing stale from an earlier attempt is sent.
     */
    public AddMemberModel addRequest = new AddMemberModel();
    public UpdateMemberModel updateRequest = new UpdateMemberModel();
    /**
     * Stays "create" unless all ten Intent extras are non-null, in which case onCreate sets it to
     * "update". The submit listener branches on this exact string.
     */
    public String mode = "create";
    public TextInputLayout nameLayout;
    public TextInputLayout dobLayout;
    public TextInputLayout contactLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family_member_detail);

        context = this;
        // This Calendar is shared by the date picker's initial date and its listener. It starts at
        // the current time and then keeps the last picked date, so reopening the picker shows that
        // date.
        calendar = Calendar.getInstance();

        nameLayout = findViewById(R.id.nameTextInputLayout);
        dobLayout = findViewById(R.id.dobTextInputLayout);
        contactLayout = findViewById(R.id.contactTextInputLayout);
        nameEditText = findViewById(R.id.nameEditText);
        dobEditText = findViewById(R.id.dateOfBirthEditText);
        contactEditText = findViewById(R.id.contactEditText);

        relationErrorTextView = findViewById(R.id.relationErrorTextView);
        relationSpinner = findViewById(R.id.relationSpinner);
        bloodGroupSpinner = findViewById(R.id.bloodGroupSpinner);
        wishToDonateSpinner = findViewById(R.id.wishToDonateSpinner);
        workSpinner = findViewById(R.id.workSpinner);
        donorCardSpinner = findViewById(R.id.donorCardSpinner);

        radioErrorTextView = findViewById(R.id.radioErrorTextView);
        radiosGroup = findViewById(R.id.radiosGroup);
        maleRadioButton = findViewById(R.id.maleRadioButton);
        femaleRadioButton = findViewById(R.id.femaleRadioButton);

        submitButton = findViewById(R.id.submitButton);




        // getPosition during pre-fill matches Intent values against these resource strings with
        // equals, so an extra must equal an array entry exactly to be selected.
        relationAdapter = ArrayAdapter.createFromResource(this, R.array.relation, R.layout.spinner_item);
        relationAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        relationSpinner.setAdapter(relationAdapter);

        bloodGroupAdapter = ArrayAdapter.createFromResource(this, R.array.bloodGroup, R.layout.spinner_item);
        bloodGroupAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        bloodGroupSpinner.setAdapter(bloodGroupAdapter);

        wishToDonateAdapter = ArrayAdapter.createFromResource(this, R.array.spinner, R.layout.spinner_item);
        wishToDonateAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        wishToDonateSpinner.setAdapter(wishToDonateAdapter);

        workAdapter = ArrayAdapter.createFromResource(this, R.array.work, R.layout.spinner_item);
        workAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        workSpinner.setAdapter(workAdapter);

        donorCardAdapter = ArrayAdapter.createFromResource(this, R.array.donarCard, R.layout.spinner_item);
        donorCardAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        donorCardSpinner.setAdapter(donorCardAdapter);


        // Stores the picked date in the shared calendar, then writes it into dobEditText as
        // yyyy/MM/dd; 7 March 2001 becomes 2001/03/07. DatePicker's month is zero-based like
        // Calendar's, so it is passed through unchanged.
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, dayOfMonth);
                String dateFormat = "yyyy/MM/dd";
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
                AppUtils.formatDateInto(calendar, sdf, dobEditText);
            }
        };

        dobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens at the calendar's current fields, which is today until a date
                // is picked.
                final DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                //Set max date to current date
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });




        // check update or add new
        try {
            // getStringExtra returns null for an absent extra, so a plain launch leaves all ten
            // fields null and the activity stays in create mode. Any exception here is only
            // logged.
            memberId = getIntent().getStringExtra("id");
            name = getIntent().getStringExtra("name");
            relation = getIntent().getStringExtra("relation");
            bloodGroup = getIntent().getStringExtra("blood");
            wishToDonate = getIntent().getStringExtra("wish");
            dob = getIntent().getStringExtra("dob");
            gender = getIntent().getStringExtra("gender");
            donorCard = getIntent().getStringExtra("donor");
            contact = getIntent().getStringExtra("contact");
            occupation =getIntent().getStringExtra("occupation");
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
        // All ten extras must be present. If even one is missing, the whole pre-fill is skipped
        // and the form submits as a new member, even when an id was passed.
        if (name != null && relation != null && bloodGroup!=null &&
                wishToDonate != null && dob != null && gender != null && donorCard != null &&
                contact != null &&  occupation != null && memberId != null) {

            mode = "update";
            nameEditText.setText(name);
            dobEditText.setText(dob);
            contactEditText.setText(contact);
            // getPosition returns -1 when the text is not in the adapter's list.
            int relationPosition = relationAdapter.getPosition(relation);
            relationSpinner.setSelection(relationPosition);
            int bloodGroupPosition = bloodGroupAdapter.getPosition(bloodGroup);
            bloodGroupSpinner.setSelection(bloodGroupPosition);
            int wishToDonatePosition = wishToDonateAdapter.getPosition(wishToDonate);
            wishToDonateSpinner.setSelection(wishToDonatePosition);
            int donorCardPosition = donorCardAdapter.getPosition(donorCard);
            donorCardSpinner.setSelection(donorCardPosition);
            int workPosition = workAdapter.getPosition(occupation);
            workSpinner.setSelection(workPosition);

            // The comparison is case-sensitive. Any other value leaves both buttons unchecked, so
            // submitting shows the gender error until one is picked.
            if (gender.equals("Male")) {
                maleRadioButton.setChecked(true);
            } else if (gender.equals("Female")) {
                femaleRadioButton.setChecked(true);
            }
        }


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are re-read on every click, so anything the user edited after pre-fill
                // replaces the Intent values.
                name = AppUtils.getTrimmedText(nameEditText);
                dob = AppUtils.getTrimmedText(dobEditText);
                contact = AppUtils.getTrimmedText(contactEditText);
                relation = AppUtils.getSpinnerText(relationSpinner);
                bloodGroup = AppUtils.getSpinnerText(bloodGroupSpinner);
                wishToDonate = AppUtils.getSpinnerText(wishToDonateSpinner);
                occupation = AppUtils.getSpinnerText(workSpinner);
                donorCard = AppUtils.getSpinnerText(donorCardSpinner);

                // hasError collects failures instead of returning at the first one, so every
                // invalid field is marked in a single pass.
                boolean hasError = false;
                if (TextUtils.isEmpty(name)) {
                    nameLayout.setError(getResources().getString(R.string.cannotBeEmpty));
                    hasError = true;
                } else {
                    nameLayout.setError(null);
                }
                if (TextUtils.isEmpty(dob)) {
                    dobLayout.setError(getResources().getString(R.string.cannotBeEmpty));
                    hasError = true;
                } else {
                    dobLayout.setError(null);
                }
                // Contact is optional: when empty, neither check runs. "98765" fails the length
                // check (5 < 10). "5123456789" passes the length check but fails the first-digit
                // check. Only a minimum length is enforced.
                if (!TextUtils.isEmpty(contact)) {
                    if (contact.length() < 10) {
                        //Error field
                        contactEditText.setError("Enter valid mobile no");
                        hasError = true;
                    } else if(!(contact.startsWith("6") || contact.startsWith("7") || contact.startsWith("8") ||
                            contact.startsWith("9"))){
                        //Error field
                        contactLayout.setError("Mobile no. Starting from 6,7,8,9");
                        hasError = true;
                    } else {
                        contactLayout.setError(null);
                    }
                }

                // The placeholder entry is matched ignoring case. Leaving the relation spinner on
                // it blocks submission and shows the relation error text.
                if (relation.equalsIgnoreCase("Select Relation*")) {
                    hasError = true;
                    relationErrorTextView.setVisibility(View.VISIBLE);
                } else {
                    relationErrorTextView.setVisibility(View.GONE);
                }


                // The placeholder entries of the optional spinners are sent as empty strings
                // rather than hint text. Otherwise the value is read from the spinner again,
                // giving the same text already held.
                if (bloodGroup.equalsIgnoreCase("Blood Group")){
                    bloodGroup = "";
                } else {
                    bloodGroup = AppUtils.getSpinnerText(bloodGroupSpinner);
                }
                if (wishToDonate.equalsIgnoreCase("Wish to Donate")) {
                    wishToDonate = "";
                } else {
                    wishToDonate = AppUtils.getSpinnerText(wishToDonateSpinner);
                }
                if (occupation.equalsIgnoreCase("Occupation")) {
                    occupation = "";
                } else {
                    occupation = AppUtils.getSpinnerText(workSpinner);
                }
                if (donorCard.equalsIgnoreCase("Donar Card Available")) {
                    donorCard = "";
                } else {
                    donorCard = AppUtils.getSpinnerText(donorCardSpinner);
                }
                // getCheckedRadioButtonId returns -1 when no button in the group is checked.
                if (radiosGroup.getCheckedRadioButtonId() == -1) {
                    // no radio buttons are checked
                    hasError = true;
                    radioErrorTextView.setVisibility(View.VISIBLE);
                } else {
                    radioErrorTextView.setVisibility(View.GONE);
                }

                // Returns before any network work. Error markers set above stay visible for the
                // user to correct.
                if (hasError) return;

                // Gender is the checked button's label text, so the server receives exactly what
                // the label shows.
                selectedRadioButton = findViewById(radiosGroup.getCheckedRadioButtonId());
                gender = String.valueOf(selectedRadioButton.getText());

                if (mode.equals("create")) {

                    // add
                    addRequest.memberName = name;
                    addRequest.relation = relation;
                    addRequest.bloodGroup = bloodGroup;
                    addRequest.wishToDonate = wishToDonate;
                    addRequest.dob = dob;
                    addRequest.gender = gender;
                    addRequest.occupation = occupation ;
                    addRequest.donorCard = donorCard;
                    addRequest.contactNumber = contact;

                    // Now hit the add member api
                    final UserDataModel user = UserPrefs.getUser();
                    try {
                        ApiService apiService = RetrofitClient.getApiService();
                        Objects.requireNonNull(user);
                        // getUser is called again for username and soc_key, so its result is
                        // checked a second time.
                        Objects.requireNonNull(UserPrefs.getUser());
                        // The user's username and soc_key go with the request body on every add
                        // call.
                        Call<String> call = apiService.addFamilyMember(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, addRequest);
                        String loaderMsg = "Please wait while we add family member";
                        MaterialDialog.Builder loaderBuilder = new MaterialDialog.Builder(context);
                        loaderBuilder.content(loaderMsg);
                        // The loader cannot be dismissed by the user, and nothing in this activity
                        // dismisses it. It is passed to the callback with the activity.
                        loaderBuilder.cancelable(false);
                        loaderBuilder.progress(true, 0);
                        loaderBuilder.widgetColorRes(R.color.colorPrimary);
                        MaterialDialog loader = loaderBuilder.show();
                        // enqueue runs the request asynchronously, and the click handler returns
                        // at once. The outcome is handled only by AddMemberCallback.
                        call.enqueue(new AddMemberCallback(AddFamilyMemberDetailActivity.this, loader));
                    } catch (Exception e) {
                        // Exceptions are logged and swallowed, so the user sees no message from
                        // this path.
                        AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                    }
                } else if (mode.equals("update")) {
                    // update
                    updateRequest.memberName = name;
                    updateRequest.relation = relation;
                    updateRequest.bloodGroup = bloodGroup;
                    updateRequest.wishToDonate = wishToDonate;
                    updateRequest.dob = dob;
                    updateRequest.gender = gender;
                    updateRequest.occupation = occupation ;
                    updateRequest.donorCard = donorCard;
                    updateRequest.contactNumber = contact;
                    // The id from the Intent tells the server which member to overwrite.
                    updateRequest.id = memberId;

                    // Now hit the update member api
                    final UserDataModel user = UserPrefs.getUser();
                    try {
                        ApiService apiService = RetrofitClient.getApiService();
                        Objects.requireNonNull(user);
                        Objects.requireNonNull(UserPrefs.getUser());
                        // Uses the same credentials as the add call but with the update endpoint
                        // and updateRequest.
                        Call<String> call = apiService.updateFamilyMember(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, updateRequest);
                        String loaderMsg = "Please wait while we update details";
                        MaterialDialog.Builder loaderBuilder = new MaterialDialog.Builder(context);
                        loaderBuilder.content(loaderMsg);
                        loaderBuilder.cancelable(false);
                        loaderBuilder.progress(true, 0);
                        loaderBuilder.widgetColorRes(R.color.colorPrimary);
                        // A non-cancelable loader is shown before enqueueing and passed to
                        // UpdateMemberCallback together with this activity.
                        MaterialDialog loader = loaderBuilder.show();
                        call.enqueue(new UpdateMemberCallback(AddFamilyMemberDetailActivity.this, loader));
                    } catch (Exception e) {
                        AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                    }

                }
            }
        });
    }
}
