/*
 * Runs a screen that collects a tenant's details, checks them on submit and sends them to the
 * server together with every attached PDF. The file-picker button checks the camera permission and
 * then the storage permission before opening a PDF chooser. onActivityResult copies each picked
 * file into app-private storage, Base64-encodes it and appends it to documentAdapter.items, the
 * shared list of attachments. selectedDocument records the latest pick and is cleared when the
 * adapter reports an empty list. Submit needs every required field and a non-null selectedDocument
 * before it posts through the API service with a progress dialog.
 */
package in.alderia.chsvishva.Profile;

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
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tenant.TenantSaveCallback;
import app.util.AppUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.tenant.model.PdfModel;
import app.tenant.model.AddTenantDetailsModel;
import app.tenant.model.TenantDetailModel;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import com.afollestad.materialdialogs.MaterialDialog;
import app.tenant.adapter.PdfAdapter;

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
 * All views and the values read on submit are public fields, so the listeners set up in onCreate
 * and the result handler share them.
 */
public class AddTenantsActivity extends AppCompatActivity {


    public TextInputEditText tenantFname, tenantMname, tenantLname, tenantDob, tenantNoOfPeople, tenantContact;
    public Context context;
    public AppCompatSpinner tenantBloodGroup, tenantWishToDonate, tenantOccupation, tenantDonorCard;
    public RadioGroup tenantRadioGroup;
    /**
     * Refreshed from the views on every submit click; the spinner values are replaced with an
     * empty string when the spinner shows its placeholder.
     */
    public String firstName, lastName, dateOfBirth, noOfPeople, contact, bloodGroup, wishToDonate, occupation, donorCard;
    //last picked document as base64 and its file name
    public String encodedPdf, pdfFileName;
    public TextView genderErrorTextView, occupationErrorTextView;
    public TextInputLayout tenantFnameTextInputLayout,
            tenantLnameTextInputLayout, tenantDobTextInputLayout, tenantNoOfPeopleTextInputLayout,
            tenantContactTextInputLayout;
    public MaterialButton tenantFilePickerBtn, btnSubmit;
    public RecyclerView recyclerView;
    public PdfAdapter documentAdapter;
    /**
     * The most recently attached document; submit treats null as "no document attached".
     */
    public PdfModel selectedDocument;

    //variable for calendar
    public Calendar myCalendar;

    /**
     * Matched in onActivityResult so that only the PDF chooser's result is handled.
     */
    private static final int REQUEST_FILE = 99;
    /**
     * CAMERA_REQUEST_CODE and STORAGE_REQUEST_CODE tell the two permission requests apart.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int STORAGE_REQUEST_CODE = 2;

    public AddTenantsActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tenants);
        // Kept as a field because the listeners below use it, including the cast to Activity for
        // permission requests.
        context = AddTenantsActivity.this;
        //textinputlayout
        tenantFnameTextInputLayout = findViewById(R.id.tenantFnameTextInputLayout);
        // The middle-name layout stays local because no error is ever set on it.
        TextInputLayout tenantMnameTextInputLayout = findViewById(R.id.tenantMnameTextInputLayout);
        tenantLnameTextInputLayout = findViewById(R.id.tenantLnameTextInputLayout);
        tenantDobTextInputLayout = findViewById(R.id.tenantDobTextInputLayout);
        tenantNoOfPeopleTextInputLayout = findViewById(R.id.tenantNoOfPeopleTextInputLayout);
        tenantContactTextInputLayout = findViewById(R.id.tenantContactTextInputLayout);

        //edittext
        tenantFname = findViewById(R.id.tenantFnameEditText);
        tenantMname = findViewById(R.id.tenantMnameEditText);
        tenantLname = findViewById(R.id.tenantLnameEditText);
        tenantDob = findViewById(R.id.tenantDateOfBirthEditText);
        tenantNoOfPeople = findViewById(R.id.tenantNoOfPeopleBirthEditText);
        tenantContact = findViewById(R.id.tenantContactEditText);


        //spinners
        tenantBloodGroup = findViewById(R.id.tenantBloodGroupSpinner);
        tenantWishToDonate = findViewById(R.id.tenantWishToDonateSpinner);
        tenantOccupation = findViewById(R.id.tenantOccupationSpinner);
        tenantDonorCard = findViewById(R.id.tenantDonorCardSpinner);

        //radiogroup
        tenantRadioGroup = findViewById(R.id.tenantRadioGroup);
        // The radio buttons stay local; the chosen gender is later found through the group's
        // checked id.
        RadioButton tenantMaleRadioButton = findViewById(R.id.tenantMaleRadioButton);
        RadioButton tenantFemaleRadioButton = findViewById(R.id.tenantFemaleRadioButton);
        genderErrorTextView = findViewById(R.id.tenantRadioErrorTextView); //radio group error view

        // occupation error view
        occupationErrorTextView = findViewById(R.id.tenantOccErrorTextView);

        tenantFilePickerBtn = findViewById(R.id.tenantUploadButton);

        // recycler view
        recyclerView = findViewById(R.id.pdfRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(AddTenantsActivity.this));
        // The adapter is not attached to the RecyclerView until the first document is picked. Its
        // empty-list callback clears selectedDocument, so submit is blocked again once every
        // attachment is removed.
        documentAdapter = new PdfAdapter(AddTenantsActivity.this, new PdfAdapter.PdfAdapterListener() {
            @Override
            public void onListEmpty() {

                selectedDocument = null;
            }
        });

        //Button submit
        btnSubmit = findViewById(R.id.tenantSubmitButton);

        //calender instance
        myCalendar = Calendar.getInstance();
        //Calender Listener
        DatePickerDialog.OnDateSetListener datelistener = (view, year, month, dayOfMonth) -> {
            // The picker's month is zero-based, like Calendar.MONTH, so it is stored as given.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String dateFormat = "yyyy/MM/dd";
            // Locale.US keeps the digits ASCII whatever the device language is. The pattern gives
            // a four-digit year, then a two-digit month and day, separated by slashes.
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);

            AppUtils.formatDateInto(myCalendar, sdf, tenantDob);
        };
        //event on click date picker dialog
        tenantDob.setOnClickListener(v -> {
            // The dialog opens on myCalendar's fields: today on first use, then the date last
            // chosen.
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, datelistener,
                    myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            //set date range to choose
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

            datePickerDialog.show();
        });


        tenantFilePickerBtn.setOnClickListener(v -> {

            // Camera is checked before storage, and each missing grant requests it and returns.
            // The user has to tap again, so the chooser opens only once both are granted.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                return;
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
                return;
            }

            // The chooser is filtered to the PDF MIME type, but onActivityResult still checks the
            // type of what comes back.
            Intent intentFind = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "application/pdf");
            startActivityForResult(intentFind, REQUEST_FILE);
        });

        //Submit button click event listener
        btnSubmit.setOnClickListener(v -> {
            firstName = AppUtils.getTrimmedText(tenantFname);
            // The middle name is not validated; it is read again when the tenant is sent.
            tenantMname.getText().toString().trim();

            lastName = AppUtils.getTrimmedText(tenantLname);
            dateOfBirth = AppUtils.getTrimmedText(tenantDob);
            noOfPeople = AppUtils.getTrimmedText(tenantNoOfPeople);
            contact = AppUtils.getTrimmedText(tenantContact);
            bloodGroup = AppUtils.getAppCompatSpinnerText(tenantBloodGroup);
            wishToDonate = AppUtils.getAppCompatSpinnerText(tenantWishToDonate);
            occupation = AppUtils.getAppCompatSpinnerText(tenantOccupation);
            donorCard = AppUtils.getAppCompatSpinnerText(tenantDonorCard);

            // Every flag starts true and each check below may clear one. All the checks run, so
            // every error shows at once instead of stopping at the first.
            boolean firstnameValid = true, lastnameValid = true, dobValid = true, noOfPeopleValid = true, contactValid = true, genderValid = true, occupationValid = true;
            if (TextUtils.isEmpty(firstName)) {
                firstnameValid = false;
                // Every empty required field gets the same cannotBeEmpty message, and a valid
                // field has its old error cleared.
                tenantFnameTextInputLayout.setError(AppUtils.newBuilder("")
                        .append(getResources().getString(R.string.cannotBeEmpty)).toString());
            } else {
                tenantFnameTextInputLayout.setError(null);
            }
            if (TextUtils.isEmpty(lastName)) {
                lastnameValid = false;
                tenantLnameTextInputLayout.setError(AppUtils.newBuilder("")
                        .append(getResources().getString(R.string.cannotBeEmpty)).toString());
            } else {
                tenantLnameTextInputLayout.setError(null);
            }
            if (TextUtils.isEmpty(dateOfBirth)) {
                dobValid = false;
                tenantDobTextInputLayout.setError(AppUtils.newBuilder("")
                        .append(getResources().getString(R.string.cannotBeEmpty)).toString());
            } else {
                tenantDobTextInputLayout.setError(null);
            }
            if (TextUtils.isEmpty(noOfPeople)) {
                noOfPeopleValid = false;
                tenantNoOfPeopleTextInputLayout.setError(AppUtils.newBuilder("")
                        .append(getResources().getString(R.string.cannotBeEmpty)).toString());
            } else {
                tenantNoOfPeopleTextInputLayout.setError(null);
            }
            // An id of -1 means no radio button in the group is checked.
            if (tenantRadioGroup.getCheckedRadioButtonId() == -1) {
                genderValid = false;
                genderErrorTextView.setVisibility(View.VISIBLE);
            } else {
                genderErrorTextView.setVisibility(View.GONE);
            }
            //validating spinner selected item
            if (bloodGroup.equalsIgnoreCase("Blood Group")) {
                bloodGroup = "";
            } else {
                bloodGroup = AppUtils.getAppCompatSpinnerText(tenantBloodGroup);
            }
            if (wishToDonate.equalsIgnoreCase("Wish to Donate")) {
                wishToDonate = "";
            } else {
                wishToDonate = AppUtils.getAppCompatSpinnerText(tenantWishToDonate);
            }
            if (donorCard.equalsIgnoreCase("Donar Card Available")) {
                donorCard = "";
            } else {
                donorCard = AppUtils.getAppCompatSpinnerText(tenantDonorCard);
            }
            // Occupation is required: the prompt text counts as no choice, shows the error view
            // and fails validation.
            if (occupation.equalsIgnoreCase("Occupation")) {
                occupation = "";
                occupationErrorTextView.setVisibility(View.VISIBLE);
                occupationValid = false;

            } else {
                occupationErrorTextView.setVisibility(View.GONE);
                occupation = AppUtils.getAppCompatSpinnerText(tenantOccupation);
            }

            if (TextUtils.isEmpty(contact)) {
                contactValid = false;
                tenantContactTextInputLayout.setError(AppUtils.newBuilder("")
                        .append(getResources().getString(R.string.cannotBeEmpty)).toString());
            } else {
                tenantContactTextInputLayout.setError(null);
            }


            // The tenant is sent only when all seven flags hold.
            if (firstnameValid && lastnameValid && dobValid && noOfPeopleValid && occupationValid && contactValid && genderValid) {
                ArrayList<String> filesList = new ArrayList<>();
                ArrayList<String> filesName = new ArrayList<>();
                // Names and Base64 strings are collected in the same loop, so index i of filesName
                // and filesList belong to the same document.
                List<PdfModel> allSelectedDoc = documentAdapter.items;
                if (allSelectedDoc != null) {
                    for (PdfModel model : allSelectedDoc) {
                        String documentName = model.pdfName;
                        filesName.add(documentName);

                        String encodedString = model.encodedString;
                        filesList.add(encodedString);
                    }
                }
                // selectedDocument is null when nothing has been picked or the list was emptied,
                // so the user must attach at least one PDF.
                if (selectedDocument == null) {
                    Log.d("pdfmodel", filesName + "");
                    Toast.makeText(context, "Upload atleast one Document!", Toast.LENGTH_SHORT).show();
                } else {
                    // genderValid guarantees a checked id here, so findViewById returns the chosen
                    // RadioButton and its label is used as the gender.
                    String gender = String.valueOf(((RadioButton) findViewById(tenantRadioGroup.getCheckedRadioButtonId())).getText());
                    AddTenantDetailsModel tenantDetails = new AddTenantDetailsModel();
                    tenantDetails.pdfNames = filesName;
                    tenantDetails.encodedStrings = filesList;
                    // The middle name is read and trimmed here; it may be empty. The last two
                    // constructor arguments are passed as null.
                    tenantDetails.tenantDetailModel = new TenantDetailModel(firstName, AppUtils.getTrimmedText(tenantMname), lastName,
                            bloodGroup, wishToDonate, dateOfBirth, noOfPeople, gender, occupation, donorCard, contact, null, null);
                    // The progress dialog is indeterminate and cannot be cancelled. It is handed
                    // to TenantSaveCallback along with the click listener, which gets the
                    // response.
                    final MaterialDialog progressDialog = new MaterialDialog.Builder(context)
                            .content("Please wait while we add Tenant details").cancelable(false)
                            .progress(true, 0).widgetColorRes(R.color.colorPrimary).show();
                    // The username and soc_key come from the stored user, fetched once for each
                    // argument.
                    RetrofitClient.getApiService().addTenantWithDocuments(UserPrefs.getUser().username,
                            UserPrefs.getUser().soc_key, tenantDetails).enqueue(new TenantSaveCallback(this, progressDialog));
                }

            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for the PDF request is handled; cancelling the chooser does
        // nothing.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode != REQUEST_FILE)
            return;
        Uri fullFileUri = data.getData();

        if (fullFileUri == null) return;
        String mimeType = context.getContentResolver().getType(fullFileUri);
        // Only the exact type "application/pdf" is accepted. Anything else shows an indefinite
        // snackbar whose OK action just dismisses it.
        if (mimeType == null || mimeType.equals("") || !mimeType.equals("application/pdf")) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "Document Type Should be pdf .", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            snackbar.show();
            return;
        }
        String path = fullFileUri.toString();
        File file = new File(path);

        String pdfPath;
        int sizeColumnIndex = 0;
        Cursor cursor = null;

        try {
            if (path.startsWith("content://")) {
                cursor = context.getContentResolver().query(fullFileUri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    sizeColumnIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } else if (path.startsWith("file://")) {
                cursor = context.getContentResolver().query(fullFileUri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    sizeColumnIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    file.getName();
                }
            }

            if (cursor == null) {
                return;
            }
            // The limit is 2,000,000 bytes: a size of 1,999,999 passes and 2,000,000 is rejected
            // with the "below 2mb" toast.
            if (cursor.getLong(sizeColumnIndex) >= 2000000L) {
                Toast.makeText(context, "Document Size Should be below 2mb .", Toast.LENGTH_SHORT).show();
                return;
            }
            // Copies go to an app-named folder with a Documents subfolder under the app's internal
            // files directory; mkdirs creates whichever level is missing.
            File appFolder = new File(context.getFilesDir(), getResources().getString(R.string.app_name));
            if (!appFolder.exists())
                appFolder.mkdirs();
            File documentsFolder = new File(appFolder, "Documents");
            if (!documentsFolder.exists())
                documentsFolder.mkdirs();
            // The copy is named after the current time in milliseconds, so repeated picks of the
            // same document become separate files.
            File pdfFile = new File(documentsFolder, System.currentTimeMillis() + ".pdf");
            pdfPath = String.valueOf(pdfFile);

            // copy the picked document into the app folder
            try {
                // The output stream is opened outside the try-with-resources and closed in the
                // finally, after the buffered wrapper has closed.
                FileOutputStream fileOutputStream = new FileOutputStream(pdfFile);
                // The sync runs before the stream closes, so whatever was written is
                // flushed to disk before the file's length is read below.
                try {
                    try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream)) {
                        try (InputStream inputStream = context.getContentResolver().openInputStream(fullFileUri)) {
                            if (inputStream != null) {
                                // Bytes are copied in 8192-byte chunks until read returns -1; a
                                // read of zero bytes writes nothing and the loop continues.
                                byte[] buffer = new byte[8192];
                                int len;
                                while ((len = inputStream.read(buffer)) >= 0)
                                    bufferedOutputStream.write(buffer, 0, len);
                                bufferedOutputStream.flush();
                                fileOutputStream.getFD().sync();
                            }
                        }
                    }
                } finally {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                // A failed copy is shown and ends here; no document is made from whatever the file
                // holds.
                e.printStackTrace();
                // The partially written copy is deleted before the error message is shown.
                pdfFile.delete();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }

            // length/1024 gives whole kibibytes, so the branch runs above 1 MiB. For example,
            // 1,100,000 bytes gives 1074, which is greater than 1024.
            if (Integer.parseInt(String.valueOf(pdfFile.length() / 1024)) > 1024) {
                try {
                    // Opens an input stream on the picked URI again; a FileNotFoundException is
                    // only printed.
                    context.getContentResolver().openInputStream(fullFileUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }
            try (FileInputStream fileInputStreamReader = new FileInputStream(pdfFile.getAbsoluteFile())) {
                // The buffer is sized to the whole copied file and read in one call. The declared
                // size was already checked against the 2,000,000-byte limit.
                byte[] bytes = new byte[(int) pdfFile.length()];
                fileInputStreamReader.read(bytes);
                // Base64.DEFAULT breaks the output into lines, and that string is what goes into
                // the request body.
                encodedPdf = Base64.encodeToString(bytes, Base64.DEFAULT);
                // The stored name is the timestamp file name, not the display name the chosen
                // document had in its source app.
                pdfFileName = pdfPath.substring(pdfPath.lastIndexOf('/') + 1);
                Log.d("pdfenc", pdfFileName + "");
                PdfModel pickedDocument = new PdfModel(pdfFileName, encodedPdf);
                List<PdfModel> items = documentAdapter.items;
                // The new document goes at the end, and the adapter is told about that last index
                // so only one row is added.
                items.add(items.size(), pickedDocument);
                documentAdapter.notifyItemInserted(documentAdapter.items.size() - 1);
                selectedDocument = pickedDocument;
                // setAdapter runs on every pick; the first call is what attaches the adapter to
                // the RecyclerView.
                recyclerView.setAdapter(documentAdapter);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            // The cursor is closed on every exit after the query, including the early returns for
            // size and for a failed copy.
            if (cursor != null) cursor.close();
        }
    }


}
