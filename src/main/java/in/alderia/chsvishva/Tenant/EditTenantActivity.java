/*
 * Edits an existing tenant record. onCreate fills a form from intent extras, including a
 * serialized list of PDF documents, and the submit handler sends the edited record to the server
 * once every required check passes. The documents live in the DocListAdapter's items list, which
 * the form setup, both picker results and the submit handler all read and change. A PDF picked
 * through the upload button comes back with request code 99 and is appended; a result with request
 * code 999 replaces the document at the adapter's selectedPosition. In both cases the picked PDF
 * is copied into internal storage, Base64-encoded into the document model, and the copy is then
 * deleted.
 */
package in.alderia.chsvishva.Tenant;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.tenant.TenantSaveCallback;
import app.util.AppUtils;

import app.tenant.docs.DocListAdapter;
import app.tenant.model.FetchTenantModel;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import com.afollestad.materialdialogs.MaterialDialog;

import app.tenant.model.FetchTenantDocModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.alderia.chsvishva.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Activity holding the edit-tenant form. All views and form values are public fields assigned in
 * onCreate, and the submit handler overwrites the value fields before it builds the request.
 */
public class EditTenantActivity extends AppCompatActivity {
    /**
     * Layouts that show the "cannot be empty" errors for the required text fields; the middle name
     * layout is only a local in onCreate because middle name is never validated.
     */
    public TextInputLayout firstNameLayout, lastNameLayout, dobLayout, noOfPeopleLayout, contactLayout;
    public TextInputEditText firstNameEditText, middleNameEditText, lastNameEditText, dobEditText, noOfPeopleEditText, contactEditText;
    public AppCompatSpinner bloodGroupSpinner, wishToDonateSpinner, donorCardSpinner, occupationSpinner;
    /**
     * ArrayAdapters built from string-array resources; getPosition on them maps an incoming extra
     * string back to a spinner index.
     */
    public ArrayAdapter bloodGroupAdapter, wishToDonateAdapter, donorCardAdapter, occupationAdapter;
    /**
     * Set to this activity in onCreate and used as the Context for dialogs, toasts, permission
     * checks and the content resolver.
     */
    public Context context;
    /**
     * Tenant values, first filled from intent extras and then replaced by the trimmed form values
     * on each submit; tenantId is only set in onCreate and identifies the record sent in the
     * update.
     */
    public String tenantId, firstName, middleName, lastName, dateOfBirth, occupation, noOfPeople, gender, bloodGroup, wishToDonate, donorCard, contact;
    public RadioGroup genderRadioGroup;
    public RadioButton maleRadioButton, femaleRadioButton;
    public MaterialButton uploadButton;
    /**
     * Set to VISIBLE when no gender is checked or the occupation spinner is on its placeholder,
     * and hidden again by a later submit where that check passes.
     */
    public TextView radioErrorView, occupationErrorView;
    public TextView submitButton;
    public RecyclerView pdfRecyclerView;
    public DocListAdapter documentAdapter;
    /**
     * Backs the date picker: it starts at the current time and each picked date is written into
     * it, so the dialog reopens on the last chosen date.
     */
    public Calendar calendar;
    /**
     * Documents received in the t_doc extra; they are copied into the adapter's items, which is
     * the list actually edited and submitted.
     */
    public List<FetchTenantDocModel> documents;
    /**
     * Base64 text and file name of the most recently added PDF; lastDocument is the model built
     * from them and appended to the adapter.
     */
    public String encodedDocument;
    public String documentName;
    public FetchTenantDocModel lastDocument;

    /**
     * Binds views, configures the spinners and the document list, prefills the form from the
     * intent, and installs the date, upload and submit click handlers. The handlers read the same
     * fields, so every view is bound before any of them can fire.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_tenant);
        context = EditTenantActivity.this;

        firstNameLayout = findViewById(R.id.tenantFnameTextInputLayout);
        TextInputLayout middleNameLayout = findViewById(R.id.tenantMnameTextInputLayout);
        lastNameLayout = findViewById(R.id.tenantLnameTextInputLayout);
        dobLayout = findViewById(R.id.tenantDobTextInputLayout);
        noOfPeopleLayout = findViewById(R.id.tenantNoOfPeopleTextInputLayout);
        contactLayout = findViewById(R.id.tenantContactTextInputLayout);
        firstNameEditText = findViewById(R.id.tenantFnameEditText);
        middleNameEditText = findViewById(R.id.tenantMnameEditText);
        lastNameEditText = findViewById(R.id.tenantLnameEditText);
        dobEditText = findViewById(R.id.tenantDateOfBirthEditText);
        noOfPeopleEditText = findViewById(R.id.tenantNoOfPeopleBirthEditText);
        contactEditText = findViewById(R.id.tenantContactEditText);
        bloodGroupSpinner = findViewById(R.id.tenantBloodGroupSpinner);
        wishToDonateSpinner = findViewById(R.id.tenantWishToDonateSpinner);
        occupationSpinner = findViewById(R.id.tenantOccupationSpinner);
        donorCardSpinner = findViewById(R.id.tenantDonorCardSpinner);
        genderRadioGroup = findViewById(R.id.tenantRadioGroup);
        maleRadioButton = findViewById(R.id.tenantMaleRadioButton);
        femaleRadioButton = findViewById(R.id.tenantFemaleRadioButton);
        uploadButton = findViewById(R.id.tenantUploadButton);
        radioErrorView = findViewById(R.id.tenantRadioErrorTextView);
        occupationErrorView = findViewById(R.id.tenantOccErrorTextView);
        submitButton = findViewById(R.id.submitButton);

        // Each spinner takes its options from a string-array resource; the first entry acts as a
        // placeholder that the submit handler recognises by its text.
        bloodGroupAdapter = ArrayAdapter.createFromResource(this,
                R.array.bloodGroup, R.layout.spinner_item);
        bloodGroupAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        bloodGroupSpinner.setAdapter(bloodGroupAdapter);

        wishToDonateAdapter = ArrayAdapter.createFromResource(this,
                R.array.spinner, R.layout.spinner_item);
        wishToDonateAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        wishToDonateSpinner.setAdapter(wishToDonateAdapter);

        donorCardAdapter = ArrayAdapter.createFromResource(this,
                R.array.donarCard, R.layout.spinner_item);
        donorCardAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        donorCardSpinner.setAdapter(donorCardAdapter);

        occupationAdapter = ArrayAdapter.createFromResource(this,
                R.array.work, R.layout.spinner_item);
        occupationAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        occupationSpinner.setAdapter(occupationAdapter);

        // Vertical list of the tenant's PDFs; the adapter is attached further down only when
        // documents arrived, or later when a PDF is added.
        pdfRecyclerView = findViewById(R.id.pdfRecyclerView);
        pdfRecyclerView.setHasFixedSize(true);
        pdfRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The extra keys match the FetchTenantModel field names that are filled on submit.
        Intent intent = getIntent();
        try {
            tenantId = intent.getStringExtra("t_id");
            firstName = intent.getStringExtra("t_FName");
            middleName = intent.getStringExtra("t_MName");
            lastName = intent.getStringExtra("t_LName");
            contact = intent.getStringExtra("t_cont");
            dateOfBirth = intent.getStringExtra("t_dob");
            occupation = intent.getStringExtra("t_occ");
            noOfPeople = intent.getStringExtra("t_total_no");
            gender = intent.getStringExtra("t_gen");
            bloodGroup = intent.getStringExtra("t_blood");
            wishToDonate = intent.getStringExtra("t_wish");
            donorCard = intent.getStringExtra("t_card");
            // Unchecked cast of a Serializable extra; a missing extra leaves documents null.
            documents = (List<FetchTenantDocModel>) intent.getSerializableExtra("t_doc");

            firstNameEditText.setText(firstName);
            middleNameEditText.setText(middleName);
            lastNameEditText.setText(lastName);
            dobEditText.setText(dateOfBirth);
            noOfPeopleEditText.setText(noOfPeople);
            contactEditText.setText(contact);

            // Each optional spinner value is matched by exact text against its array entries; a
            // null extra leaves the spinner on its first entry.
            if (null != bloodGroup) {
                int position = bloodGroupAdapter.getPosition(bloodGroup);
                bloodGroupSpinner.setSelection(position);
            }
            if (null != wishToDonate) {
                int position = wishToDonateAdapter.getPosition(wishToDonate);
                wishToDonateSpinner.setSelection(position);
            }
            if (null != donorCard) {
                int position = donorCardAdapter.getPosition(donorCard);
                donorCardSpinner.setSelection(position);
            }
            if (null != occupation) {
                int position = occupationAdapter.getPosition(occupation);
                occupationSpinner.setSelection(position);
            }
            // Case-insensitive match, so "MALE" or "Male" checks the male button and any other
            // value checks neither. A null gender throws NullPointerException here, which the
            // catch below logs.
            if (gender.toLowerCase().equals("male")) {
                maleRadioButton.setChecked(true);
            } else if (gender.toLowerCase().equals("female")) {
                femaleRadioButton.setChecked(true);
            }
        } catch (Exception e) {
            // Any exception skips the remaining prefill steps and is only logged; the activity
            // carries on with whatever fields were already set.
            AppUtils.logDebugError(e, AppUtils.newBuilder(""), "check");
        }

        // The adapter gets the tenant id and a listener with no overridden methods. This activity
        // reads and writes its items, context, selectedPosition, encodedPdf and pdfName directly.
        documentAdapter = new DocListAdapter(context, tenantId, new DocListAdapter.DocActionListener() {
        });

        if (documents != null) {
            // Replace the adapter's list with the documents passed in
            List<FetchTenantDocModel> items = documentAdapter.items;
            // Clearing before adding leaves the adapter showing exactly the passed documents; if
            // items is null, the adapter is still attached but nothing is added.
            if (items != null) {
                items.clear();
                documentAdapter.notifyDataSetChanged();
                documentAdapter.items.addAll(documents);
                documentAdapter.notifyDataSetChanged();
            }
            // When documents is null no adapter is set here; the first PDF added through request
            // code 99 attaches it.
            pdfRecyclerView.setAdapter(documentAdapter);
        }

        calendar = Calendar.getInstance();

        // DatePicker months are zero-based like Calendar.MONTH, so the values are stored
        // unchanged. The date is then written to the field as yyyy-MM-dd with a US locale, so
        // month index 4 appears as 05.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                AppUtils.formatDateInto(calendar, new SimpleDateFormat("yyyy-MM-dd", Locale.US), dobEditText);
            }
        };

        dobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // A max date of now keeps future dates out of the date of birth.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        // Each tap requests at most one permission: camera first with request code 1, then storage
        // with code 2. A user may therefore need several taps before the picker opens.
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 1);
                } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    // With more than three items in the adapter the picker is refused. For
                    // example, 3 items still opens it and allows a fourth, while 4 shows the limit
                    // toast.
                    if (documentAdapter.getItemCount() > 3) {
                        Toast.makeText(context, R.string.youCanAddOnlyFourPdf, Toast.LENGTH_SHORT).show();
                    } else {
                        // Opens a content picker filtered to application/pdf; its result comes
                        // back to onActivityResult with request code 99, which appends the
                        // document.
                        Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "application/pdf");
                        startActivityForResult(intent, 99);
                    }
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every input is re-read on each tap, overwriting the values that came from the
                // intent.
                firstName = AppUtils.getTrimmedText(firstNameEditText);
                middleName = AppUtils.getTrimmedText(middleNameEditText);
                lastName = AppUtils.getTrimmedText(lastNameEditText);
                dateOfBirth = AppUtils.getTrimmedText(dobEditText);
                noOfPeople = AppUtils.getTrimmedText(noOfPeopleEditText);
                contact = AppUtils.getTrimmedText(contactEditText);
                bloodGroup = AppUtils.getAppCompatSpinnerText(bloodGroupSpinner);
                wishToDonate = AppUtils.getAppCompatSpinnerText(wishToDonateSpinner);
                occupation = AppUtils.getAppCompatSpinnerText(occupationSpinner);
                donorCard = AppUtils.getAppCompatSpinnerText(donorCardSpinner);
                // Every check below runs even after an earlier one fails, so all field errors show
                // in one pass; the flags are combined only at the end.
                boolean firstName_flag, lastName_flag, birthDate_flag, totalNo_flag, gender_flag,
                        occupation_flag, phoneNumber_flag, documentUploaded_flag;

                // Required text fields get the "cannot be empty" error on their layout, and
                // setError(null) clears an error left from an earlier attempt.
                if (TextUtils.isEmpty(firstName)) {
                    firstNameLayout.setError(AppUtils.newBuilder("").append(getResources()
                            .getString(R.string.cannotBeEmpty)).toString());
                    firstName_flag = false;
                } else {
                    firstNameLayout.setError(null);
                    firstName_flag = true;
                }
                if (TextUtils.isEmpty(lastName)) {
                    lastNameLayout.setError(AppUtils.newBuilder("").append(getResources()
                            .getString(R.string.cannotBeEmpty)).toString());
                    lastName_flag = false;
                } else {
                    lastNameLayout.setError(null);
                    lastName_flag = true;
                }
                if (TextUtils.isEmpty(dateOfBirth)) {
                    dobLayout.setError(AppUtils.newBuilder("").append(getResources().
                            getString(R.string.cannotBeEmpty)).toString());
                    birthDate_flag = false;
                } else {
                    dobLayout.setError(null);
                    birthDate_flag = true;
                }
                if (TextUtils.isEmpty(noOfPeople)) {
                    noOfPeopleLayout.setError(AppUtils.newBuilder("").append(getResources()
                            .getString(R.string.cannotBeEmpty)).toString());
                    totalNo_flag = false;
                } else {
                    noOfPeopleLayout.setError(null);
                    totalNo_flag = true;
                }
                // getCheckedRadioButtonId returns -1 when no button in the group is checked.
                if (genderRadioGroup.getCheckedRadioButtonId() == -1)
                {
                    radioErrorView.setVisibility(View.VISIBLE);
                    gender_flag = false;
                }
                else {
                    radioErrorView.setVisibility(View.GONE);
                    gender_flag = true;
                }

                // Placeholders are recognised by their text, ignoring case, and sent as empty
                // strings. Blood group, wish to donate and donor card are optional, so their
                // placeholders never block submission. If a placeholder text in the resources
                // changed, it would be sent as a real value.
                if (bloodGroup.equalsIgnoreCase("Blood Group")) {
                    bloodGroup = "";
                } else {
                    bloodGroup = AppUtils.getAppCompatSpinnerText(bloodGroupSpinner);
                }
                if (wishToDonate.equalsIgnoreCase("Wish to Donate")) {
                    wishToDonate = "";
                } else {
                    wishToDonate = AppUtils.getAppCompatSpinnerText(wishToDonateSpinner);
                }
                if (donorCard.equalsIgnoreCase("Donar Card Available")) {
                    donorCard = "";
                } else {
                    donorCard = AppUtils.getAppCompatSpinnerText(donorCardSpinner);
                }
                // Occupation is required: its placeholder clears the value, shows the error view
                // and fails validation.
                if (occupation.equalsIgnoreCase("Occupation")) {
                    occupation = "";
                    occupationErrorView.setVisibility(View.VISIBLE);
                    occupation_flag = false;
                } else {
                    occupationErrorView.setVisibility(View.GONE);
                    occupation = AppUtils.getAppCompatSpinnerText(occupationSpinner);
                    occupation_flag = true;
                }
                if (TextUtils.isEmpty(contact)) {
                    contactLayout.setError(AppUtils.newBuilder("").append(getResources().
                            getString(R.string.cannotBeEmpty)).toString());
                    phoneNumber_flag = false;
                } else {
                    contactLayout.setError(null);
                    phoneNumber_flag = true;
                }

                // An empty document list fails validation with a toast, so at least one PDF must
                // be present before the update is sent.
                if (documentAdapter.items.isEmpty()) {
                    Toast.makeText(context, "Upload atleast one Document!", Toast.LENGTH_SHORT).show();
                    documentUploaded_flag = false;
                } else {
                    documentUploaded_flag = true;
                }
                // The request is built and sent only when every flag is true.
                if (firstName_flag && lastName_flag && birthDate_flag && totalNo_flag && occupation_flag &&
                        phoneNumber_flag && gender_flag && documentUploaded_flag) {
                    // Parallel lists that collect each document's id, name, encoded content and
                    // oldPdf value in item order.
                    List<String> docId = new ArrayList<>();
                    List<String> docName = new ArrayList<>();
                    List<String> rentDoc = new ArrayList<>();
                    List<String> oldPdf = new ArrayList<>();

                    List<FetchTenantDocModel> items = documentAdapter.items;
                    if (items != null) {
                        for (FetchTenantDocModel document : items) {
                            docId.add(document.docId);
                            docName.add(document.docName);
                            rentDoc.add(document.rentDoc);
                            oldPdf.add(document.oldPdf);
                        }
                        // Gender is sent as the label text of the checked button, not as the value
                        // received in the intent. This local shadows the gender field, which keeps
                        // its intent value.
                        RadioButton selectedGender = findViewById(genderRadioGroup.getCheckedRadioButtonId());
                        String gender = String.valueOf(selectedGender.getText());
                        FetchTenantModel tenant = new FetchTenantModel();
                        tenant.t_id = tenantId;
                        tenant.t_FName = firstName;
                        tenant.t_MName = middleName;
                        tenant.t_LName = lastName;
                        tenant.t_cont = contact;
                        tenant.t_dob = dateOfBirth;
                        tenant.t_occ = occupation;
                        tenant.t_total_no = noOfPeople;
                        tenant.t_gen = gender;
                        tenant.t_blood = bloodGroup;
                        tenant.t_wish = wishToDonate;
                        tenant.t_card = donorCard;
                        // The adapter's live list is attached as it stands, including any Base64
                        // content added or replaced in this session.
                        tenant.t_doc = items;
                        // Indeterminate, non-cancelable progress dialog shown while the update
                        // runs.
                        final MaterialDialog progressDialog = new MaterialDialog.Builder(context)
                                .content("Please wait while we update details").cancelable(false)
                                .progress(true, 0).widgetColorRes(R.color.colorPrimary).show();
                        // Retrofit's enqueue runs the call asynchronously. The stored user's
                        // username and soc_key go with the tenant model, and the callback is
                        // handed this activity and the progress dialog.
                        RetrofitClient.getApiService().updateTenant(UserPrefs.getUser().username,
                                UserPrefs.getUser().soc_key, tenant).enqueue(new TenantSaveCallback(EditTenantActivity.this, progressDialog));
                    } else {
                        Toast.makeText(context, "Upload atleast one Document!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Handles both picker results. Both branches check the type and size, copy the content into
     * internal storage, Base64-encode the copy into a document model and then delete the file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Replaces the document at the adapter's selected position
        if (resultCode == Activity.RESULT_OK && requestCode == 999) {
            // Everything in this branch runs inside a try whose catch only logs through AppUtils,
            // so an unexpected error here does not end the activity.
            try {
                Uri uri = data.getData();
                if (uri != null) {
                    // The type is resolved through the adapter's context; only an exact
                    // application/pdf type is accepted, and anything else gets a toast.
                    String mimeType = documentAdapter.context.getContentResolver().getType(uri);
                    if (mimeType != null && (!mimeType.equals("")) && mimeType.equals("application/pdf")) {
                        String uriString = uri.toString();
                        File myFile = new File(uriString);
                        Cursor cursor = null;
                        try {
                            int sizeIndex = 0;
                            if (uriString.startsWith("content://")) {
                                cursor = documentAdapter.context.getContentResolver().query(uri, null, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                                    cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                                }
                            } else if (uriString.startsWith("file://")) {
                                cursor = documentAdapter.context.getContentResolver().query(uri, null, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                                    myFile.getName();
                                }
                            }

                            if (cursor != null) {
                                // The size comes from the provider's SIZE column, not from reading
                                // the data.
                                long sizeInBytes = cursor.getLong(sizeIndex);

                                // The limit is decimal: 2 * 1000000 is 2,000,000 bytes. A
                                // 1,999,999-byte file passes, while a 2,000,000-byte file is
                                // rejected with a toast.
                                if (sizeInBytes < (2 * 1000000)) {
                                    // Copies go to getFilesDir()/<app name>/Documents, and mkdirs
                                    // creates both levels on first use.
                                    File outputPath = new File(getFilesDir(),
                                            documentAdapter.context.getResources().getString(R.string.app_name));
                                    if (!outputPath.exists()) {
                                        outputPath.mkdirs();
                                    }
                                    File outputDir = new File(outputPath, "Documents");
                                    if (!outputDir.exists()) {
                                        outputDir.mkdirs();
                                    }
                                    // The copy is named after the current millisecond, and this
                                    // name, not the picked file's display name, becomes the
                                    // document name.
                                    final File outputFile = new File(outputDir, System.currentTimeMillis() + ".pdf");
                                    String outputFileString = String.valueOf(outputFile);

                                    // Copies in 8 KB chunks until read returns -1. flush and then
                                    // the FD sync push the bytes to disk before the file length is
                                    // read back below.
                                    try {
                                        FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                                        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream)) {
                                            try (InputStream inputStream = documentAdapter.context.getContentResolver().openInputStream(uri)) {
                                                if (inputStream != null) {
                                                    byte[] buffer = new byte[8192];
                                                    int length;
                                                    while ((length = inputStream.read(buffer)) >= 0) {
                                                        bufferedOutputStream.write(buffer, 0, length);
                                                    }
                                                    bufferedOutputStream.flush();
                                                    fileOutputStream.getFD().sync();
                                                }
                                            }
                                        } finally {
                                            // The underlying file stream is closed in finally even
                                            // when buffering or reading throws.
                                            fileOutputStream.close();
                                        }
                                    } catch (Exception e) {
                                        // A failed copy deletes the partial file and rethrows, so
                                        // the outer catch shows the exception message as a toast
                                        // and the item stays unchanged.
                                        e.printStackTrace();
                                        outputFile.delete();
                                        throw e;
                                    }

                                    // Integer division to kilobytes: 1,536,000 bytes gives 1500,
                                    // which is above 1024 and enters the branch that reopens the
                                    // source URI.
                                    String finalSize = String.valueOf(outputFile.length() / 1024);
                                    int sizeInKb = Integer.parseInt(finalSize);
                                    if (sizeInKb > 1024) {
                                        try {
                                            InputStream inputStream = documentAdapter.context.getContentResolver().openInputStream(uri);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    try {
                                        // Reads the whole copy into a byte array sized to its
                                        // length with a single read call; Base64.DEFAULT then
                                        // encodes it with line wrapping.
                                        InputStream inputStream = new FileInputStream(outputFile.getAbsoluteFile());
                                        byte[] bytes = new byte[(int) outputFile.length()];
                                        inputStream.read(bytes);
                                        documentAdapter.encodedPdf = Base64.encodeToString(bytes, Base64.DEFAULT);
                                        // The name is the text after the last '/', which is the
                                        // timestamp file name such as 12345.pdf.
                                        documentAdapter.pdfName = outputFileString.substring(outputFileString.lastIndexOf('/') + 1);
                                        // Overwrites the content and name of the item at
                                        // selectedPosition in place and refreshes only that row;
                                        // the model's other fields, such as its id, keep their
                                        // values.
                                        documentAdapter.items.get(documentAdapter.selectedPosition).rentDoc = documentAdapter.encodedPdf;
                                        documentAdapter.items.get(documentAdapter.selectedPosition).docName = documentAdapter.pdfName;
                                        documentAdapter.notifyChangedAt(documentAdapter.selectedPosition);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // The copy is deleted once it is encoded; after that the
                                    // Base64 string in the model is the only stored content.
                                    outputFile.delete();
                                } else {
                                    Toast.makeText(documentAdapter.context, "Document Size Should be below 2mb .", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            // Any failure after the cursor query, including the rethrown copy
                            // error, is reported with its message.
                            Toast.makeText(documentAdapter.context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        } finally {
                            // The cursor is closed on every path, including errors.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } else {
                        Toast.makeText(documentAdapter.context, "Document Type Should be pdf.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                AppUtils.logDebugError(e, AppUtils.newBuilder(""), "check");
            }
        }

        // Adds the picked document to the end of the list
        if (resultCode == Activity.RESULT_OK && requestCode == 99) {
            // Same type, size and copy steps as the replace branch, but run through the activity's
            // context.
            Uri uri = data.getData();
            if (uri != null) {
                String uriString = "";
                String mimeType = context.getContentResolver().getType(uri);
                if (mimeType != null && (!mimeType.equals("")) && mimeType.equals("application/pdf")) {
                    uriString = uri.toString();
                    File myFile = new File(uriString);
                    String displayName = null;
                    Cursor cursor = null;
                    try {
                        int sizeIndex = 0;
                        if (uriString.startsWith("content://")) {
                            cursor = context.getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                                displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            }
                        } else if (uriString.startsWith("file://")) {
                            cursor = context.getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                                displayName = myFile.getName();
                            }
                        }

                        // As above, no cursor means an unsupported URI scheme, and nothing is
                        // added.
                        if (cursor != null) {
                            long sizeInBytes = cursor.getLong(sizeIndex);

                            // Same 2,000,000-byte limit as the replace branch.
                            if (sizeInBytes < (2 * 1000000)) {
                                File outputPath = new File(getFilesDir(),
                                        getResources().getString(R.string.app_name));
                                if (!outputPath.exists()) {
                                    outputPath.mkdirs();
                                }
                                File outputDir = new File(outputPath, "Documents");
                                if (!outputDir.exists()) {
                                    outputDir.mkdirs();
                                }
                                final File outputFile = new File(outputDir, System.currentTimeMillis() + ".pdf");
                                String outputFileString = String.valueOf(outputFile);

                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                                    try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream)) {
                                        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                                            if (inputStream != null) {
                                                byte[] buffer = new byte[8192];
                                                int length;
                                                while ((length = inputStream.read(buffer)) >= 0) {
                                                    bufferedOutputStream.write(buffer, 0, length);
                                                }
                                                bufferedOutputStream.flush();
                                                fileOutputStream.getFD().sync();
                                            }
                                        }
                                    } finally {
                                        fileOutputStream.close();
                                    }
                                } catch (Exception e) {
                                    // Here a copy failure is handled in place: the partial file is
                                    // deleted, the message is shown as a toast and the method
                                    // returns. The finally below still closes the cursor.
                                    e.printStackTrace();
                                    outputFile.delete();
                                    Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Same kilobyte computation as in the replace branch.
                                String finalSize = String.valueOf(outputFile.length() / 1024);
                                int sizeInKb = Integer.parseInt(finalSize);
                                if (sizeInKb > 1024) {
                                    {
                                        try {
                                            InputStream inputStream = context.getContentResolver().openInputStream(uri);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                try {
                                    // As above, the whole copy is read in one call and
                                    // Base64-encoded into encodedDocument.
                                    InputStream inputStream = new FileInputStream(outputFile.getAbsoluteFile());
                                    byte[] bytes = new byte[(int) outputFile.length()];
                                    inputStream.read(bytes);
                                    encodedDocument = Base64.encodeToString(bytes, Base64.DEFAULT);
                                    documentName = outputFileString.substring(outputFileString.lastIndexOf('/') + 1);
                                    // New entries pass empty strings as the first and last
                                    // constructor arguments, with the Base64 content and the
                                    // timestamp name between them.
                                    lastDocument = new FetchTenantDocModel("", encodedDocument, documentName, "");
                                    // Appends at index size, which is the end, then refreshes the
                                    // new last index. For example, with 2 items the document goes
                                    // in at index 2 and that index is refreshed.
                                    documentAdapter.items.add(documentAdapter.items.size(), lastDocument);
                                    documentAdapter.notifyInsertedAt(documentAdapter.items.size() - 1);
                                    // Setting the adapter here attaches it when onCreate skipped
                                    // that step because no documents arrived.
                                    pdfRecyclerView.setAdapter(documentAdapter);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The temporary copy is removed once its content is held in the
                                // model.
                                outputFile.delete();
                            } else {
                                // Picks at or above 2,000,000 bytes are rejected without copying.
                                Toast.makeText(context, "Document Size Should be below 2mb .", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    // A non-PDF pick shows an indefinite snackbar anchored to the submit button;
                    // its Ok action has an empty handler, so tapping it only dismisses the
                    // snackbar.
                    Snackbar snackbar = Snackbar.make(submitButton, "Document Type Should be pdf .", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    snackbar.show();
                }
            }
        }
    }
}
