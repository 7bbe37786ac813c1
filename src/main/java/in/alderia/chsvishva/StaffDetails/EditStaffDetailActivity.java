/*
 * Lets a user edit one staff record that arrives as String extras on the launching Intent, then
 * sends the edited record to the server. onCreate binds the form, fills four spinners from
 * string-array resources and copies the extras into the String fields. Only when all thirteen
 * checked extras are present does it prefill the form and wire the upload and submit buttons.
 * onActivityResult handles the gallery, camera and PDF request codes, turning the chosen document
 * into Base64 text in encodedDoc with its name in docName. Submit validates the form, copies the
 * fields and that document into the shared staffDetailsRequest, and enqueues the update call.
 */
package in.alderia.chsvishva.StaffDetails;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.alderia.chsvishva.R;
import app.ui.staff.EditStaffCallback;
import app.ui.staff.EditStaffCameraListener;
import app.ui.staff.EditStaffDismissListener;
import app.ui.staff.EditStaffPickerListener;
import app.ui.staff.EditStaffPdfListener;
import app.staff.model.EditStaffDetailsModel;
import app.download.UserPrefs;
import app.login.model.UserDataModel;
import app.api.RetrofitClient;
import app.api.ApiService;
import retrofit2.Call;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class EditStaffDetailActivity extends AppCompatActivity {
    /**
     * Request codes 0 (gallery image), 1 (camera photo) and 2 (PDF) must stay distinct, because
     * onActivityResult picks its branch by comparing against these three values in that order.
     */
    public static final int SELECT_PHOTO_REQUEST_CODE = 0;
    /**
     * Each layout shows the validation error for the edit text of the same name below; submit sets
     * the error on a failed check and clears it with null on a passing one.
     */
    public TextInputLayout nameLayout, ageLayout,addressLayout,mobileLayout,
            emgPersonLayout,emgRelationLayout,emgNumberLayout;
    public TextInputEditText nameEditText, ageEditText,addressEditText,mobileEditText,
            emgPersonEditText,emgRelationEditText,emgNumberEditText;
    public Spinner staffTypeSpinner,bloodGroupSpinner,wishToDonateSpinner,
                        donarCardSpinner;
    /**
     * These fields first hold the Intent extras; submit overwrites most of them with the form's
     * current contents, and onActivityResult replaces encodedDoc and docName when a document is
     * chosen.
     */
    public String name, staffType,address,contact,emgPerson,emgRelation,emgContact,gender
            ,bloodGroup,wishToDonate,donarCard,encodedDoc,docName,age,staffId;
    public RadioButton maleRadioButton,femaleRadioButton,selectedGenderButton;
    public ArrayAdapter staffTypeAdapter,bloodGroupAdapter,wishToDonateAdapter,donarCardAdapter;
    public Context activityContext;
    /**
     * submitButton is a TextView, and it is also the view every Snackbar in onActivityResult is
     * attached to.
     */
    public TextView staffTypeErrorTextView,genderErrorTextView,docTextView,submitButton;
    public RadioGroup genderRadioGroup;
    public Button uploadButton;
    /**
     * The camera branch of onActivityResult decodes this file and writes over it, so it must name
     * the captured photo before a result with request code 1 arrives.
     */
    public File imageFile;
    public String responseString;
    /**
     * These codes are compared against requestCode in onActivityResult alongside
     * SELECT_PHOTO_REQUEST_CODE.
     */
    public int takePhotoRequestCode = 1;
    public int pdfRequestCode=2;
    /**
     * A single request object is reused; each successful submit overwrites all fifteen fields it
     * sets before enqueueing, so nothing from an earlier attempt is sent.
     */
    public EditStaffDetailsModel staffDetailsRequest = new EditStaffDetailsModel();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_staff_detail);
        // Kept so the anonymous listeners and onActivityResult can reach the activity for
        // permission checks, dialogs and the content resolver.
        activityContext = this;
        uploadButton = findViewById(R.id.uploadButton);
        docTextView = findViewById(R.id.docTextView);
        submitButton = findViewById(R.id.submitButton);
        nameLayout = findViewById(R.id.nameTextInputLayout);
        ageLayout = findViewById(R.id.ageTextInputLayout);
        addressLayout = findViewById(R.id.addressTextInputLayout);
        TextInputLayout talukaLayout = findViewById(R.id.talukaTextInputLayout);
        TextInputLayout pincodeLayout = findViewById(R.id.pincodeTextInputLayout);
        mobileLayout = findViewById(R.id.mobileNoTextInputLayout);
        emgPersonLayout = findViewById(R.id.emgPersonNameTextInputLayout);
        emgRelationLayout = findViewById(R.id.emgRelationTextInputLayout);
        emgNumberLayout = findViewById(R.id.emgNoTextInputLayout);
        nameEditText = findViewById(R.id.nameEditText);
        ageEditText = findViewById(R.id.ageEditText);
        addressEditText = findViewById(R.id.addressEditText);
        mobileEditText = findViewById(R.id.mobileNumeEditText);
        emgPersonEditText = findViewById(R.id.personNameEmergencyEditText);
        emgRelationEditText = findViewById(R.id.relationEmergencyEditText);
        emgNumberEditText = findViewById(R.id.numberEmergencyEditText);
        staffTypeErrorTextView = findViewById(R.id.staffTypeErrorTextView);
        genderErrorTextView = findViewById(R.id.genderErrorTextView);
        TextView districtErrorTextView = findViewById(R.id.districtTypeErrorTextView);
        TextView stateErrorTextView = findViewById(R.id.stateTypeErrorTextView);
        TextView proofErrorTextView = findViewById(R.id.proofErrorTextView);
        staffTypeSpinner = findViewById(R.id.staffTypeSpinner);
        bloodGroupSpinner = findViewById(R.id.bloodGroupSpinner);
        wishToDonateSpinner = findViewById(R.id.wishToDonateSpinner);
        donarCardSpinner = findViewById(R.id.donarCardSpinner);
        genderRadioGroup = findViewById(R.id.radiosGroup);
        maleRadioButton = findViewById(R.id.maleRadioButton);
        femaleRadioButton = findViewById(R.id.femaleRadioButton);

        // Each adapter holds the resource entries as strings, so the prefill below can find an
        // extra's position by equality and submit can read the selected text back.
        staffTypeAdapter = ArrayAdapter.createFromResource(this,
                R.array.staffType, R.layout.spinner_item);
        // Specify the layout to use when the list of choices appears
        staffTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Apply the adapter to the spinner
        staffTypeSpinner.setAdapter(staffTypeAdapter);

        bloodGroupAdapter = ArrayAdapter.createFromResource(this,
                R.array.bloodGroup, R.layout.spinner_item);
        // Specify the layout to use when the list of choices appears
        bloodGroupAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Apply the adapter to the spinner
        bloodGroupSpinner.setAdapter(bloodGroupAdapter);


        wishToDonateAdapter = ArrayAdapter.createFromResource(this,
                R.array.spinner, R.layout.spinner_item);
        // Specify the layout to use when the list of choices appears
        wishToDonateAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Apply the adapter to the spinner
        wishToDonateSpinner.setAdapter(wishToDonateAdapter);


        donarCardAdapter = ArrayAdapter.createFromResource(this,
                R.array.donarCard, R.layout.spinner_item);
        // Specify the layout to use when the list of choices appears
        donarCardAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Apply the adapter to the spinner
        donarCardSpinner.setAdapter(donarCardAdapter);

        // getStringExtra returns null for a missing key rather than throwing, so an absent extra
        // leaves its field null for the check below.
        try {
           staffId =  getIntent().getStringExtra("id");
           name =  getIntent().getStringExtra("name");
           age =  getIntent().getStringExtra("age");
           staffType =  getIntent().getStringExtra("type");
           address =  getIntent().getStringExtra("address");
           contact =  getIntent().getStringExtra("contact");
           gender =  getIntent().getStringExtra("gender");
           bloodGroup =  getIntent().getStringExtra("blood");
           wishToDonate =  getIntent().getStringExtra("wish");
           donarCard =  getIntent().getStringExtra("donor");
           emgPerson =  getIntent().getStringExtra("emgPerson");
           emgRelation =  getIntent().getStringExtra("emgRelation");
           emgContact =  getIntent().getStringExtra("emgContact");
           docName =  getIntent().getStringExtra("doc");
        }catch (Exception e){
            Log.e("Exception", "" + e.getMessage());
        }

        // If any of these thirteen extras is null, the form stays blank and neither button gets a
        // listener, so nothing can be uploaded or submitted; staffId is not part of this check.
        if(name!=null && age!=null && staffType!=null && address!=null && contact!=null && gender!=null
        && bloodGroup!=null && wishToDonate!=null && donarCard!=null && emgPerson!=null && emgRelation!=null
        && emgContact!=null && docName!= null){
            nameEditText.setText(name);
            ageEditText.setText(age);
            addressEditText.setText(address);
            mobileEditText.setText(contact);
            emgPersonEditText.setText(emgPerson);
            emgRelationEditText.setText(emgRelation);
            emgNumberEditText.setText(emgContact);

            docTextView.setText(docName);
            // getPosition matches the extra against the resource entries by exact, case-sensitive
            // equality.
            int staffTypePosition = staffTypeAdapter.getPosition(staffType);
            staffTypeSpinner.setSelection(staffTypePosition);

            int bloodPosition = bloodGroupAdapter.getPosition(bloodGroup);
            bloodGroupSpinner.setSelection(bloodPosition);

            int wishPosition = wishToDonateAdapter.getPosition(wishToDonate);
            wishToDonateSpinner.setSelection(wishPosition);

            int donorPosition = donarCardAdapter.getPosition(donarCard);
            donarCardSpinner.setSelection(donorPosition);

            // Gender is lowercased first, so "Male" or "MALE" check the male button; any other
            // value leaves both unchecked, which submit then reports as a gender error.
            if(gender.toLowerCase().equals("male")){
                maleRadioButton.setChecked(true);
            }else if(gender.toLowerCase().equals("female")){
                femaleRadioButton.setChecked(true);
            }

            // The two listeners below are set only inside the prefill branch, so both depend on
            // the complete set of extras.
            uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Permissions are checked one per tap: camera first, then storage; each
                    // request stops the tap, and the dialog opens only on a tap made while both
                    // are already granted.
                    if (ActivityCompat.checkSelfPermission(activityContext, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Permission is not granted
                        ActivityCompat.requestPermissions(EditStaffDetailActivity.this, new String[]{Manifest.permission.CAMERA},
                                1);
                    }else if(ActivityCompat.checkSelfPermission(activityContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Permission is not granted
                        ActivityCompat.requestPermissions(EditStaffDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                    }else{
                        // With autoDismiss and cancelable both off, neither a button press, the
                        // back key nor an outside tap closes the dialog on its own; closing is
                        // left to the listeners given below.
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(activityContext);
                        builder.customView(R.layout.document_upload, true);
                        builder.title("Add Photo");
                        builder.autoDismiss(false);
                        builder.cancelable(false);
                        builder.negativeText("Cancel");
                        builder.onNegative(new EditStaffDismissListener(EditStaffDetailActivity.this));
                        final MaterialDialog dialog = builder.build();
                        View dialogView = dialog.getCustomView();
                        // getCustomView can return null, in which case the dialog is still shown
                        // but with no option taps wired.
                        if (dialogView != null) {
                            RelativeLayout takePhotoRelativeLayout = dialogView.findViewById(R.id.takephotoRelativeLayout);
                            RelativeLayout selectImageRelativeLayout = dialogView.findViewById(R.id.selectPhotoRelativeLayout);
                            RelativeLayout pdfRelativeLayout = dialogView.findViewById(R.id.pdfRelativeLayout);
                            // Each option listener receives this activity and the dialog built
                            // above.
                            takePhotoRelativeLayout.setOnClickListener(new EditStaffCameraListener(EditStaffDetailActivity.this,dialog));
                            selectImageRelativeLayout.setOnClickListener(new EditStaffPickerListener(EditStaffDetailActivity.this, dialog));
                            pdfRelativeLayout.setOnClickListener(new EditStaffPdfListener(EditStaffDetailActivity.this, dialog));
                        }
                        dialog.show();
                    }
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Trimmed form text replaces the extras, so what is validated and sent is what
                    // the user sees, not the values the screen was opened with.
                    name = nameEditText.getText().toString().trim();
                    age = ageEditText.getText().toString().trim();
                    address = addressEditText.getText().toString().trim();
                    contact = mobileEditText.getText().toString().trim();
                    emgPerson = emgPersonEditText.getText().toString().trim();
                    emgRelation = emgRelationEditText.getText().toString().trim();
                    emgContact = emgNumberEditText.getText().toString().trim();
                    staffType = staffTypeSpinner.getSelectedItem().toString();
                    bloodGroup = bloodGroupSpinner.getSelectedItem().toString();
                    wishToDonate = wishToDonateSpinner.getSelectedItem().toString();
                    donarCard = donarCardSpinner.getSelectedItem().toString();
                    String docTxt = docTextView.getText().toString().trim();

                    // Every check below runs even after an earlier one fails, so all errors appear
                    // together; the flags are combined only at the end.
                    boolean nameFlag,ageFlag,addressFlag,mobileFlag, emgPersonFlag,emgRelationFlag,
                            emgContactFlag, staffTypeFlag,genderFlag;

                    // TextUtils.isEmpty treats a value that was only spaces as empty, because the
                    // text was trimmed above.
                    if (TextUtils.isEmpty(name)) {
                        nameFlag = false;
                        nameLayout.setError("" + getResources().getString(R.string.cannotBeEmpty));
                    } else {
                        nameFlag = true;
                        nameLayout.setError(null);
                    }

                    // Age must lie in 18 to 60 inclusive: "17" shows the range error, "18" and
                    // "60" pass, and an empty field shows the empty error.
                    if(age.length()>0){
                        if(!(Integer.parseInt(age)>=18 && Integer.parseInt(age)<=60)){
                            ageFlag = false;
                            ageLayout.setError("" + getResources().getString(R.string.strAgeValidate));

                        }else{
                            ageFlag = true;
                            ageLayout.setError(null);
                        }
                    }else{
                        ageFlag = false;
                        ageLayout.setError("" + getResources().getString(R.string.cannotBeEmpty));
                    }

                    if (TextUtils.isEmpty(address)) {
                        addressFlag = false;
                        addressLayout.setError("" + getResources().getString(R.string.cannotBeEmpty));
                    } else {
                        addressFlag = true;
                        addressLayout.setError(null);
                    }

                    // Checked in order: empty, then fewer than 10 characters, then the first
                    // digit. "98765" fails on length, "5876543210" fails on the leading digit, and
                    // "9876543210" passes; text longer than 10 characters with a valid first digit
                    // also passes.
                    if (contact.length() > 0) {
                        if (contact.length() < 10) {
                            mobileFlag = false;
                            mobileLayout.setError("" + getResources().getString(R.string.strEnterValidNo));

                        } else if (contact.startsWith("6") || contact.startsWith("7")
                                || contact.startsWith("8") || contact.startsWith("9")) {
                            mobileFlag = true;
                            mobileLayout.setError(null);
                        } else {
                            mobileFlag = false;
                            mobileLayout.setError("" + getResources().getString(R.string.strValidNumStart));
                        }
                    } else {
                        mobileFlag = false;
                        mobileLayout.setError("" + getResources().getString(R.string.strCannotBeEmpty));
                    }

                    if (TextUtils.isEmpty(emgPerson)) {
                        emgPersonFlag = false;
                        emgPersonLayout.setError("" + getResources().getString(R.string.cannotBeEmpty));
                    } else {
                        emgPersonFlag = true;
                        emgPersonLayout.setError(null);
                    }
                    if (TextUtils.isEmpty(emgRelation)) {
                        emgRelationFlag = false;
                        emgRelationLayout.setError("" + getResources().getString(R.string.cannotBeEmpty));
                    } else {
                        emgRelationFlag = true;
                        emgRelationLayout.setError(null);
                    }

                    // The emergency number is only checked for being empty, not for length or
                    // leading digit as the mobile number is.
                    if (TextUtils.isEmpty(emgContact)) {
                        emgContactFlag = false;
                        emgNumberLayout.setError("" + getResources().getString(R.string.cannotBeEmpty));
                    } else {
                        emgContactFlag = true;
                        emgNumberLayout.setError(null);
                    }

                    // The entry whose text equals "Staff Type" (ignoring case) acts as the
                    // unselected placeholder; leaving it selected blocks the submit.
                    if (staffType.equalsIgnoreCase("Staff Type")) {
                        staffTypeFlag = false;
                        staffTypeErrorTextView.setVisibility(View.VISIBLE);
                    } else {
                        staffTypeFlag = true;
                        staffTypeErrorTextView.setVisibility(View.GONE);
                    }

                    // Blood group, wish to donate and donor card are optional: a placeholder
                    // becomes an empty string and never fails validation, while any other choice
                    // keeps its selected text.
                    if (bloodGroup.equalsIgnoreCase("Blood Group")) {
                        bloodGroup ="";
                    } else {
                        bloodGroup = bloodGroupSpinner.getSelectedItem().toString();
                    }

                    if (wishToDonate.equalsIgnoreCase("Wish to Donate")) {
                        wishToDonate ="";
                    } else {
                        wishToDonate = wishToDonateSpinner.getSelectedItem().toString();
                    }

                    if (donarCard.equalsIgnoreCase("Donar Card Available")) {
                        donarCard= "";
                    } else {
                        donarCard = donarCardSpinner.getSelectedItem().toString();
                    }

                    // getCheckedRadioButtonId returns -1 when no button in the group is checked.
                    if (genderRadioGroup.getCheckedRadioButtonId() == -1) {
                        genderFlag = false;
                        genderErrorTextView.setVisibility(View.VISIBLE);
                    } else {
                        genderFlag = true;
                        genderErrorTextView.setVisibility(View.GONE);
                    }

                    // The request is built and sent only when all nine flags hold; otherwise the
                    // errors set above are the only outcome of the tap.
                    if (addressFlag && ageFlag && emgPersonFlag && mobileFlag  && emgContactFlag && emgRelationFlag && nameFlag&&
                            genderFlag && staffTypeFlag) {
                        // The checked button's label is what is sent as gender, replacing the
                        // extra's value.
                        selectedGenderButton = findViewById(genderRadioGroup.getCheckedRadioButtonId());
                        gender = String.valueOf(selectedGenderButton.getText());

                        // staffId is the Intent extra unchanged; it is never shown in or taken
                        // from the form.
                        staffDetailsRequest.staffId = staffId;
                        staffDetailsRequest.staffName = name;
                        staffDetailsRequest.staffAge = age;
                        staffDetailsRequest.staffType = staffType;
                        staffDetailsRequest.staffGender = gender;
                        staffDetailsRequest.staffAddress = address;
                        staffDetailsRequest.staffMobile = contact;
                        staffDetailsRequest.staffEmgName =emgPerson;
                        staffDetailsRequest.staffEmgRelation =emgRelation;
                        staffDetailsRequest.staffEmgContact =emgContact;
                        staffDetailsRequest.bloodGroup =bloodGroup;
                        staffDetailsRequest.wishToDonate =wishToDonate;
                        staffDetailsRequest.donarCard=donarCard;
                        // encodedDoc stays null when no document was chosen on this screen, while
                        // docName still holds the extra's name, so an unchanged document goes out
                        // by name with no content.
                        staffDetailsRequest.content=encodedDoc;
                        staffDetailsRequest.filename=docName;

                        // Username and soc_key come from the stored user; if none is stored,
                        // requireNonNull throws inside the try, the catch logs it, and no call or
                        // progress dialog is made. The second check covers the repeated getUser
                        // calls on the next line.
                        UserDataModel userDataModel = UserPrefs.getUser();
                        try {
                            ApiService apiService = RetrofitClient.getApiService();
                            Objects.requireNonNull(userDataModel);
                            Objects.requireNonNull(UserPrefs.getUser());
                            Call<String> call = apiService.updateStaff(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, staffDetailsRequest);
                            // An indeterminate, non-cancelable progress dialog is shown and handed
                            // to the callback together with this activity.
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(activityContext);
                            builder.content("Please wait while we update details");
                            builder.cancelable(false);
                            builder.progress(true, 0);
                            builder.widgetColorRes(R.color.colorPrimary);
                            MaterialDialog dialog = builder.show();
                            // enqueue runs the request asynchronously, so the click handler
                            // returns at once and the outcome is left to the callback.
                            call.enqueue(new EditStaffCallback(EditStaffDetailActivity.this,dialog));
                        }catch (Exception e){
                            Log.e("Exception", "" + e.getMessage());
                        }

                    }
                }

            });
        }


    }

    /**
     * Only RESULT_OK results are handled, so a cancelled pick changes nothing. Each branch that
     * succeeds sets encodedDoc, docName and the label; a rejected or failed document leaves the
     * previously chosen one in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            Bitmap bitmap;
            // Starts empty and is set to the written file's path in the gallery and camera
            // branches.
            String stringFilePath = "";
            String mimeType;
            Cursor cursor = null;
            // Gallery image branch: the picked content is checked by type and size, re-encoded as
            // JPEG, written to a temporary file and encoded to Base64.
            if (requestCode == SELECT_PHOTO_REQUEST_CODE) {
                try {
                    Uri fileUri = intent.getData();
                    if (fileUri != null) {
                        // The type comes from the content resolver, not the file name; only
                        // image/jpeg, image/jpg and image/png are accepted.
                        mimeType = activityContext.getContentResolver().getType(fileUri);
                        // The query is used to read the picked item's size from the
                        // OpenableColumns.SIZE column.
                        cursor = activityContext.getContentResolver().query(fileUri, null, null, null, null);
                        if (cursor != null) {
                            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                            // With no size column or no row there is no size to check, so the
                            // pick is ignored.
                            if (sizeIndex < 0 || !cursor.moveToFirst()) return;
                            if((mimeType != null && mimeType.equals("image/jpeg")) || (mimeType != null && mimeType.equals("image/jpg"))
                                    || (mimeType!=null && mimeType.equals("image/png"))){
                                // The original item must be at most 2000000 bytes: 1950000 passes,
                                // 2100000 shows the size Snackbar.
                                if (cursor.getLong(sizeIndex) <= 2000000) {
                                    // The whole image is decoded into memory before re-encoding.
                                    InputStream inputStream = activityContext.getContentResolver().openInputStream(fileUri);
                                    bitmap = BitmapFactory.decodeStream(inputStream);
                                    if (inputStream != null) inputStream.close();
                                    // A file that does not decode as an image is ignored.
                                    if (bitmap == null) return;
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    // Re-encoding at JPEG quality 90 turns a PNG into JPEG and
                                    // changes the byte count, which is why the compressed size is
                                    // checked again below.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                                    // The copy is written under <app files
                                    // storage>/<app_name>/<documents>, creating both folders as
                                    // needed.
                                    File extractedImageDirectory = new File(
                                            getFilesDir(), getResources().getString(R.string.app_name));
                                    if (!extractedImageDirectory.exists()) {
                                        extractedImageDirectory.mkdirs();
                                    }
                                    // The folder name comes from the documents string resource,
                                    // placed under the app_name folder created above.
                                    File extractedImageDocumentDirectory = new File(extractedImageDirectory, getResources().getString(R.string.documents));
                                    if (!extractedImageDocumentDirectory.exists()) {
                                        extractedImageDocumentDirectory.mkdirs();
                                    }
                                    // The file name is the current time in milliseconds followed
                                    // by ".jpg".
                                    File file = new File(extractedImageDocumentDirectory,
                                            System.currentTimeMillis() + ".jpg");
                                    // The path string is taken before the write, so it is set
                                    // whether or not the write succeeds.
                                    stringFilePath = String.valueOf(file);
                                    try {
                                        file.createNewFile();
                                        FileOutputStream fos = new FileOutputStream(file);
                                        fos.write(stream.toByteArray());
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (!stringFilePath.equalsIgnoreCase("")) {
                                        // The re-encoded bytes must be strictly under 2000000;
                                        // otherwise the label resets to "no file chosen" and
                                        // encodedDoc and docName keep their previous values.
                                        if (stream.size() < 2000000) {
                                            docTextView.setText(stringFilePath);
                                            // Base64.DEFAULT wraps the output with line breaks
                                            // every 76 characters.
                                            encodedDoc = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                                            // Everything after the last '/', i.e. the
                                            // "<millis>.jpg" name.
                                            docName = stringFilePath.substring(stringFilePath.lastIndexOf('/') + 1);
                                        } else {
                                            docTextView.setText(R.string.strNoFileChosen);

                                        }
                                    }
                                    // The temporary copy is removed once encoded; only the Base64
                                    // text in memory remains, while the label still shows the
                                    // removed file's path.
                                    file.delete();
                                }else{
                                    // The Snackbar stays until OK is tapped; a Snackbar closes
                                    // when its action is clicked, so the empty handler is enough.
                                    Snackbar snackbar = Snackbar.make(submitButton, "Document size Should be less than 2mb.",
                                            Snackbar.LENGTH_INDEFINITE);
                                    snackbar.setAction(R.string.ok,new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                                    snackbar.show();
                                }
                            }else{
                                // Shown for any type other than the three accepted image types.
                                Snackbar snackbar = Snackbar.make(submitButton, R.string.image_type, Snackbar.LENGTH_INDEFINITE);
                                snackbar.setAction(R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                snackbar.show();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally also covers the early returns when the size column, the
                    // row or the decoded bitmap is missing.
                    if (cursor != null)
                        cursor.close();
                }

            } else if (requestCode == takePhotoRequestCode) {
                // Camera branch: the captured file is decoded, re-encoded at JPEG quality 50 and
                // written back over itself, so the smaller version replaces the capture.
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // If the file cannot be decoded, the exception this raises is caught below and
                    // the earlier document stays in place.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                    if (!imageFile.exists()) {
                        imageFile.createNewFile();
                    }
                    stringFilePath = String.valueOf(imageFile);
                    try {
                        imageFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(imageFile);
                        fos.write(stream.toByteArray());
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // stringFilePath is imageFile's path here, so the else branch is the one
                    // taken.
                    if (stringFilePath.equalsIgnoreCase("")) {
                        docTextView.setText(R.string.strNoFileChosen);
                    } else {
                        // Unlike the gallery branch, no size limit is applied and the file is kept
                        // on disk.
                        encodedDoc = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                        docName = stringFilePath.substring(stringFilePath.lastIndexOf('/') + 1);
                        docTextView.setText(stringFilePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(requestCode == pdfRequestCode){
                // PDF branch: the picked document is checked by type and size, copied into app
                // storage, read back and encoded to Base64.
                Uri pdfUri = intent.getData();
                if (pdfUri == null) {
                    return;
                }
                String pdfMimeType = activityContext.getContentResolver().getType(pdfUri);
                // Anything other than exactly "application/pdf", including a null or empty type,
                // shows the Snackbar and ends handling.
                if(pdfMimeType == null || pdfMimeType.equals("") || !pdfMimeType.equals("application/pdf")){
                    Snackbar snackbar = Snackbar.make(submitButton, "Document Type Should be pdf .",
                            Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    snackbar.show();

                    return;
                }
                String path = pdfUri.toString();
                File selected = new File(path);
                // Starts at 0 and is replaced with the SIZE column index when the query returns a
                // first row.
                int sizeIndex = 0;
                try {
                    if(path.startsWith("content://")){
                        cursor=activityContext.getContentResolver().query(pdfUri,null,null,null,null);
                        if(cursor!=null && cursor.moveToFirst()){
                            sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                            cursor.getString(cursor .getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        }
                    }else if(path.startsWith("file://")){
                        cursor = activityContext.getContentResolver().query(pdfUri,null,null,null,null);
                        if(cursor!=null && cursor.moveToFirst()){
                            sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                            selected.getName();
                        }
                    }
                    // The copy is made only when the original is strictly under 2000000 bytes;
                    // otherwise a short Toast reports the limit.
                    if(cursor != null){
                        if(cursor.getLong(sizeIndex)<2000000){
                            // The copy goes under the same app_name folder in app files storage as
                            // the gallery images, in a "Documents" subfolder.
                            File extractDirectory = new File(
                                    getFilesDir(), getResources().getString(R.string.app_name));
                            if (!extractDirectory.exists()) {
                                extractDirectory.mkdirs();
                            }
                            File extractedImageDocumentDirectory = new File(extractDirectory, "Documents");
                            if (!extractedImageDocumentDirectory.exists()) {
                                extractedImageDocumentDirectory.mkdirs();
                            }
                            // The copy is named with the current time in milliseconds followed by
                            // ".pdf".
                            File destFile = new File(extractedImageDocumentDirectory, System.currentTimeMillis()+".pdf");
                            String pdfPath = String.valueOf(destFile);
                            try {
                                FileOutputStream outputStream = new FileOutputStream(destFile);
                                // The document is copied in 8192-byte chunks until read returns
                                // -1; try-with-resources closes both streams, and a null input
                                // stream copies nothing.
                                try (BufferedOutputStream out = new BufferedOutputStream(outputStream); InputStream in = activityContext.getContentResolver().openInputStream(pdfUri);)
                                {
                                    if (in != null) {
                                        byte[] buf = new byte[8192]; int sz;
                                        while ((sz = in.read(buf)) >= 0) {
                                            out.write(buf, 0, sz);
                                        }
                                        out.flush();
                                    }
                                } finally {
                                    outputStream.getFD().sync();
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            // Size in whole kibibytes by integer division, e.g. 1536000 bytes
                            // gives 1500.
                            String uploadFileSize = String.valueOf(destFile.length() / 1024);
                            if(Integer.parseInt(uploadFileSize)>1024){
                                try{
                                    InputStream inputStream = activityContext.getContentResolver().openInputStream(pdfUri);
                                }catch (FileNotFoundException e){
                                    e.printStackTrace();
                                }
                            }
                            // The whole copy is read into an array sized to its length and
                            // encoded; unlike the image branches, the label shows only the file
                            // name, not its path.
                            try{
                                FileInputStream fis = new FileInputStream(destFile.getAbsoluteFile());
                                byte[] bytes=new byte[(int)destFile.length()];
                                fis.read(bytes);
                                encodedDoc = Base64.encodeToString(bytes,Base64.DEFAULT);
                                // The name sent is the copy's "<millis>.pdf", not the picked
                                // document's own name.
                                docName = pdfPath.substring(pdfPath.lastIndexOf('/') + 1);
                                docTextView.setText(docName);
                            }catch (IOException e){
                                e.printStackTrace();
                            }
                            // The copy is removed after encoding; only the Base64 text in
                            // encodedDoc remains.
                            destFile.delete();
                        }else{
                            // Reached when the size is 2000000 bytes or more; encodedDoc and
                            // docName keep their previous values.
                            Toast.makeText(activityContext,"Document Size Should be below 2mb .",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                finally {
                    // The cursor is closed on every path through this branch, including the Toast
                    // path.
                    if(cursor!=null){
                        cursor.close();
                    }
                }
            }
        }
    }
}
