/*
 * Lets the signed-in user view and edit their profile: on creation it fetches the current profile
 * with a blocking progress dialog and hands the response to EditProfileLoadCallback. The save
 * button reads every field, marks all invalid ones at once, and only when all pass copies them
 * into the shared UpdateProfileModel and sends it through updateProfile with
 * EditProfileSaveCallback. Tapping the photo asks for camera, then storage permission, and then
 * opens a capture-or-pick dialog whose listeners receive this activity. Picked or captured images
 * come back through onActivityResult, which re-encodes them as JPEG, writes them to a file and
 * keeps the Base64 bytes and file name for the next save.
 */
package in.alderia.chsvishva.Profile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.login.model.UserDataModel;
import app.profile.listeners.EditProfileDismissListener;
import app.profile.listeners.EditProfileLoadCallback;
import app.profile.listeners.EditProfilePhotoCaptureListener;
import app.profile.listeners.EditProfilePickImageListener;
import app.profile.listeners.EditProfileSaveCallback;
import app.tenant.model.ProfileDetailsModel;
import app.tenant.model.UpdateProfileModel;
import app.util.AppUtils;
import in.alderia.chsvishva.R;
import retrofit2.Call;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

/**
 * The fields are public, so the listener and callback classes that receive this activity as a
 * constructor argument are able to read or set them directly.
 */
public class EditProfileActivity extends AppCompatActivity {

    public Context context;
    public Calendar calendar;
    /**
     * These strings are refilled from the form on each save click; encodedImage and imageName stay
     * null until a photo is accepted in onActivityResult, so a save before that sends null for
     * both.
     */
    public String firstName, middleName, lastName, dateOfBirth, email, contactNumber, motherTongue, bloodGroup, occupation, gender, imageName, encodedImage;
    public String hobbies, abnrmltyDsc, mdclHstry;
    public CircularImageView profileImageView;
    public TextInputLayout nameLayout, middleNameLayout, lastNameLayout, dateOfBirthLayout, emailLayout, contactLayout;
    public TextInputEditText nameEditText, middleNameEditText, lastNameEditText, dateOfBirthEditText, emailEditText, contactEditText;
    public TextView documentTextView;
    public Spinner motherTongueSpinner, bloodGroupSpinner, occupationSpinner;
    public ArrayAdapter motherTongueAdapter, bloodGroupAdapter, occupationAdapter;
    public RadioGroup genderRadioGroup;
    public RadioButton maleRadioButton, femaleRadioButton;
    public Button saveButton;
    /**
     * Compared against requestCode in onActivityResult to pick the camera branch; its value 1 is
     * also the request code used for the camera permission request.
     */
    public int cameraRequestCode = 1;
    /**
     * One instance is kept for the activity's life, so every save overwrites the same object's
     * fields before it is sent.
     */
    public UpdateProfileModel profileDetails = new UpdateProfileModel();
    /**
     * Read by the camera branch of onActivityResult as the file the captured photo was written to,
     * so it must hold that path before a camera result arrives.
     */
    public File photoFile;
    public ProfileDetailsModel profileModel;
    /**
     * Request code for a gallery pick, matched first in onActivityResult.
     */
    public static final int GALLERY_REQUEST_CODE = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Kept as a field so the anonymous listeners below can build dialogs without qualifying
        // the outer class.
        context = EditProfileActivity.this;

        // Starts at the current date; the date listener writes the picked date back into it, so
        // the picker reopens on the last chosen day.
        calendar = Calendar.getInstance();
        nameLayout = findViewById(R.id.nameTextInputLayout);
        middleNameLayout = findViewById(R.id.middleNameTextInputLayout);
        lastNameLayout = findViewById(R.id.lastNameTextInputLayout);
        dateOfBirthLayout = findViewById(R.id.dobTextInputLayout);
        emailLayout = findViewById(R.id.mailTextInputLayout);
        contactLayout = findViewById(R.id.contactTextInputLayout);

        nameEditText = findViewById(R.id.nameEditText);
        middleNameEditText = findViewById(R.id.middleNameEditText);
        lastNameEditText = findViewById(R.id.lastNameEditText);
        dateOfBirthEditText = findViewById(R.id.dateOfBirthEditText);
        emailEditText = findViewById(R.id.mailEditText);
        contactEditText = findViewById(R.id.contactEditText);
        documentTextView=findViewById(R.id.docTextView);
        profileImageView = findViewById(R.id.profileCircleImageView);

        motherTongueSpinner = findViewById(R.id.motherTongueSpinner);
        bloodGroupSpinner = findViewById(R.id.bloodGroupSpinner);
        occupationSpinner = findViewById(R.id.OccupationSpinner);

        genderRadioGroup = findViewById(R.id.radiosGroup);
        maleRadioButton = findViewById(R.id.maleRadioButton);
        femaleRadioButton = findViewById(R.id.femaleRadioButton);

        saveButton = findViewById(R.id.saveButton);

        // Each spinner is filled from a string-array resource; the save handler later treats a
        // particular label in each as meaning no choice.
        bloodGroupAdapter = ArrayAdapter.createFromResource(this, R.array.bloodGroup, R.layout.spinner_item);
        bloodGroupAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        bloodGroupSpinner.setAdapter(bloodGroupAdapter);

        motherTongueAdapter = ArrayAdapter.createFromResource(this, R.array.motherTongue, R.layout.spinner_item);
        motherTongueAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        motherTongueSpinner.setAdapter(motherTongueAdapter);

        occupationAdapter = ArrayAdapter.createFromResource(this, R.array.work, R.layout.spinner_item);
        occupationAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        occupationSpinner.setAdapter(occupationAdapter);

        //Get User Details
        UserDataModel userDetails = UserPrefs.getUser();

        try {
            ApiService apiService = RetrofitClient.getApiService();
            // A null stored user makes requireNonNull throw, the catch below logs it, and neither
            // the request nor the progress dialog is created.
            Objects.requireNonNull(userDetails);
            Objects.requireNonNull(UserPrefs.getUser());
            // UserPrefs.getUser() is called again for each argument rather than reusing
            // userDetails, so both checks above must pass for these reads to be non-null.
            Call<ProfileDetailsModel> profileDetailsModelResponseCall = apiService.getProfile(UserPrefs.getUser().username, "profile", UserPrefs.getUser().soc_key);
            // The dialog cannot be cancelled and shows an indeterminate spinner, blocking the form
            // while the profile loads.
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
            dialogBuilder.title("Profile Details");
            dialogBuilder.content("Please wait while we get data.");
            dialogBuilder.cancelable(false);
            dialogBuilder.progress(true, 0);
            dialogBuilder.widgetColorRes(R.color.colorPrimary);
            MaterialDialog dialog = dialogBuilder.show();
            // The request runs asynchronously; the dialog is handed to the callback together with
            // the activity, and nothing in this method closes it.
            profileDetailsModelResponseCall.enqueue(new EditProfileLoadCallback(this, dialog));

        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }

        // month is zero-based as given by the picker, and the yyyy-MM-dd pattern prints it
        // one-based: year 1990, month 2, day 7 is written as 1990-03-07 into the date field.
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String dateFormat = "yyyy-MM-dd";
                // Locale.US keeps the digits ASCII whatever the device locale is, so the stored
                // date matches the fixed pattern.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.US);
                AppUtils.formatDateInto(calendar, simpleDateFormat, dateOfBirthEditText);
            }
        };

        // Every check below runs before the send decision, so all invalid fields show their error
        // at the same time instead of one per tap.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                firstName = AppUtils.getTrimmedText(nameEditText);
                middleName = AppUtils.getTrimmedText(middleNameEditText);
                lastName = AppUtils.getTrimmedText(lastNameEditText);
                dateOfBirth = AppUtils.getTrimmedText(dateOfBirthEditText);
                email = AppUtils.getTrimmedText(emailEditText);
                contactNumber = AppUtils.getTrimmedText(contactEditText);
                motherTongue = AppUtils.getSpinnerText(motherTongueSpinner);
                bloodGroup = AppUtils.getSpinnerText(bloodGroupSpinner);
                occupation = AppUtils.getSpinnerText(occupationSpinner);

                // Each flag starts true and is cleared only by its own check; the send happens
                // only when all six stay true.
                boolean isValidFirstName = true, isValidMiddleName = true, isValidLastName = true, isValidDateOfBirth = true,
                        isValidEmail = true, isValidContact = true;

                // Empty first, middle and last names and date of birth are each rejected, so all
                // four are required; a non-empty value clears any earlier error.
                if (TextUtils.isEmpty(firstName)) {
                    nameLayout.setError(AppUtils.newBuilder("").append(getResources().getString(R.string.strCannotBeEmpty)).toString());
                    isValidFirstName = false;
                } else {
                    nameLayout.setError(null);
                }

                if (TextUtils.isEmpty(middleName)) {
                    middleNameLayout.setError(AppUtils.newBuilder("").append(getResources().getString(R.string.strCannotBeEmpty)).toString());
                    isValidMiddleName = false;
                } else {
                    middleNameLayout.setError(null);
                }

                if (TextUtils.isEmpty(lastName)) {
                    lastNameLayout.setError(AppUtils.newBuilder("").append(getResources().getString(R.string.strCannotBeEmpty)).toString());
                    isValidLastName = false;
                } else {
                    lastNameLayout.setError(null);
                }

                if (TextUtils.isEmpty(dateOfBirth)) {
                    dateOfBirthLayout.setError(AppUtils.newBuilder("").append(getResources().getString(R.string.strCannotBeEmpty)).toString());
                    isValidDateOfBirth = false;
                } else {
                    dateOfBirthLayout.setError(null);
                }

                // A spinner value equal to the label Occupation, in any case, is sent as an empty
                // string; otherwise the spinner text is read again and kept.
                if (occupation.equalsIgnoreCase("Occupation")) {
                    occupation = "";
                } else {
                    occupation = AppUtils.getSpinnerText(occupationSpinner);
                }

                // Email is required and must match the platform email pattern; an empty value and
                // a malformed one set different error strings.
                if (TextUtils.isEmpty(email)){
                    emailLayout.setError(getResources().getString(R.string.cannotBeEmpty));
                    isValidEmail = false;
                } else{
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        emailLayout.setError(null);
                    } else {
                        isValidEmail = false;
                        emailLayout.setError(getResources().getString(R.string.strinvalid_email_address));
                    }
                }

                // A number is rejected when empty, shorter than 10 characters, or not starting
                // with 6 to 9. For example 98765 fails on length, 5123456789 fails on its first
                // digit, and 9123456789 passes; only lengths below 10 are rejected.
                if (contactNumber.length()>0) {
                    if (contactNumber.length() < 10) {
                        isValidContact = false;
                        contactLayout.setError("Enter valid mobile no");
                    } else {
                        if (contactNumber.startsWith("6") || contactNumber.startsWith("7") || contactNumber.startsWith("8")|| contactNumber.startsWith("9")) {
                            contactLayout.setError(null);
                        } else {
                            isValidContact = false;
                            contactLayout.setError("Mobile no. Starting from 6,7,8,9");
                        }
                    }
                } else{
                    isValidContact=false;
                    contactLayout.setError("Enter mobile no");
                }

                // Mother tongue and blood group follow the same rule as occupation: a value equal
                // to the spinner's label, in any case, becomes an empty string.
                if (motherTongue.equalsIgnoreCase("Mother Tongue")) {
                    motherTongue = "";
                } else {
                    motherTongue = AppUtils.getSpinnerText(motherTongueSpinner);
                }

                if (bloodGroup.equalsIgnoreCase("Blood Group")) {
                    bloodGroup = "";
                } else {
                    bloodGroup = AppUtils.getSpinnerText(bloodGroupSpinner);
                }
                if (isValidContact && isValidDateOfBirth && isValidEmail && isValidFirstName && isValidLastName && isValidMiddleName){
                    // This relies on one gender radio button being checked, since the checked id
                    // is used to look up the button whose text is sent.
                    int selectedGenderId = genderRadioGroup.getCheckedRadioButtonId();
                    RadioButton radioButton = findViewById(selectedGenderId);
                    gender = String.valueOf(radioButton.getText());

                    profileDetails.bloodGroup = bloodGroup;
                    profileDetails.contact = contactNumber;
                    profileDetails.dateOfBirth = dateOfBirth;
                    profileDetails.gender = gender;
                    profileDetails.mailId = email;
                    profileDetails.motherTongue = motherTongue;
                    profileDetails.lastName = lastName;
                    profileDetails.firstName = firstName;
                    profileDetails.middleName = middleName;
                    profileDetails.occupation = occupation;
                    // Photo data comes from the last accepted image in onActivityResult, or null
                    // when none was chosen.
                    profileDetails.profilePic = encodedImage;
                    profileDetails.profileName = imageName;

                    UserDataModel userDetails = UserPrefs.getUser();
                    try {
                        ApiService apiService = RetrofitClient.getApiService();
                        // Same guard as in onCreate: a missing stored user throws, is logged by
                        // the catch, and nothing is sent.
                        Objects.requireNonNull(userDetails);
                        Objects.requireNonNull(UserPrefs.getUser());
                        Call<String> updateProfileCall = apiService.updateProfile(UserPrefs.getUser().username, profileDetails, UserPrefs.getUser().soc_key);
                        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
                        dialogBuilder.content("Please wait while we update details");
                        dialogBuilder.cancelable(false);
                        dialogBuilder.progress(true, 0);
                        dialogBuilder.widgetColorRes(R.color.colorPrimary);
                        // The dialog is again non-cancellable and is passed to the save callback
                        // with the activity.
                        MaterialDialog dialog = dialogBuilder.show();
                        updateProfileCall.enqueue(new EditProfileSaveCallback(EditProfileActivity.this, dialog));
                    } catch (Exception e) {
                        AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                    }
                }

            }
        });

        dateOfBirthEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the date held in calendar, which is the picked date after
                // the first selection.
                DatePickerDialog dateOfBirthPicker = new DatePickerDialog(context, dateSetListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // Limits the picker to dates up to the current moment, so a future date of birth
                // cannot be chosen.
                dateOfBirthPicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                dateOfBirthPicker.show();
            }
        });

        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap requests at most one permission, camera first with code 1 and storage
                // with code 2, so reaching the photo dialog on a fresh install takes a tap per
                // missing permission plus one more.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(EditProfileActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(EditProfileActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                else {
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
                    dialogBuilder.customView(R.layout.document_upload, true);
                    dialogBuilder.title("Add Photo");
                    // With auto-dismiss off, buttons do not close the dialog by themselves; Cancel
                    // goes to EditProfileDismissListener and the option listeners receive the
                    // dialog.
                    dialogBuilder.autoDismiss(false);
                    dialogBuilder.cancelable(false);
                    dialogBuilder.negativeText("Cancel");
                    dialogBuilder.onNegative(new EditProfileDismissListener(EditProfileActivity.this));
                    final MaterialDialog profilePictureDialog = dialogBuilder.build();

                    View view = profilePictureDialog.getCustomView();

                    if (view != null) {

                        RelativeLayout takePhotoRelativeLayout =  view.findViewById(R.id.takephotoRelativeLayout);
                        RelativeLayout selectPhotoRelativeLayout = view.findViewById(R.id.selectPhotoRelativeLayout);
                        RelativeLayout pdfRelativeLayout = view.findViewById(R.id.pdfRelativeLayout);
                        // The shared upload layout also offers a PDF option, which is hidden
                        // because only images are accepted here.
                        pdfRelativeLayout.setVisibility(View.GONE);

                        takePhotoRelativeLayout.setOnClickListener(new EditProfilePhotoCaptureListener(EditProfileActivity.this,profilePictureDialog));
                        selectPhotoRelativeLayout.setOnClickListener(new EditProfilePickImageListener(EditProfileActivity.this,profilePictureDialog));
                    }
                    // The dialog is shown even when the custom view is null, in which case it has
                    // no photo options wired.
                    profilePictureDialog.show();
                }
            }
        });
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        // Cancelled or failed results are ignored, leaving the previous photo, encodedImage and
        // imageName unchanged.
        if (resultCode == Activity.RESULT_OK) {

            // GALLERY_REQUEST_CODE (0) is the request code for a gallery pick and cameraRequestCode (1) is
            // for a camera capture. The permission codes 1 and 2 below go to the permission
            // callback, not here.
            if (requestCode == GALLERY_REQUEST_CODE) {
                Bitmap bitmap;
                String targetPath = "";
                Cursor returnCursor=null;
                try {
                    Uri selectedImage = dataIntent.getData();
                    if (selectedImage != null) {
                        // The MIME type reported by the content resolver decides acceptance, not
                        // the file name.
                        String selectedImageType = context.getContentResolver().getType(selectedImage);
                        returnCursor= context.getContentResolver().query(selectedImage, null, null, null, null);
                        if(returnCursor!=null){
                            // The size comes from the provider's OpenableColumns.SIZE column, so
                            // the limit checks the size the provider reports.
                            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                            // With no size column or no row there is no size to check, so the
                            // pick is ignored.
                            if (sizeIndex < 0 || !returnCursor.moveToFirst()) return;
                            // Only image/jpeg, image/jpg and image/png are accepted; any other or
                            // null type shows the image-type snackbar.
                            if ((selectedImageType != null
                                    && selectedImageType.equals("image/jpeg")) ||
                                    (selectedImageType != null && selectedImageType.equals("image/jpg")
                                    ) || (selectedImageType != null && selectedImageType.equals("image/png"))) {
                                // The limit is 2000000 bytes and inclusive: a reported size of
                                // 1500000 passes, 2500000 shows the size snackbar.
                                if(returnCursor.getLong(sizeIndex)<=2000000){
                                    bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(selectedImage));
                                    // A file that does not decode as an image is ignored.
                                    if (bitmap == null) return;

                                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                    // The image is re-encoded as JPEG at quality 90 whatever its
                                    // source type, so a PNG pick is stored and uploaded as JPEG.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                                    // Files go to a folder named after the app under the external
                                    // storage root, then a documents subfolder; mkdirs creates any
                                    // missing levels.
                                    File sdCardDirectory = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
                                    if (!sdCardDirectory.exists()) {
                                        sdCardDirectory.mkdirs();
                                    }
                                    File file = new File(sdCardDirectory, getResources().getString(R.string.documents));
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    // The name is the current time in milliseconds plus .jpg, so
                                    // two picks in the same millisecond would share a name.
                                    File f = new File(file, System.currentTimeMillis() + ".jpg");
                                    // targetPath is set before the write, so the check below
                                    // depends on the path having been built, not on whether the
                                    // write succeeded.
                                    targetPath = String.valueOf(f);
                                    try {
                                        f.createNewFile();
                                        FileOutputStream fo = new FileOutputStream(f);
                                        fo.write(bytes.toByteArray());
                                        fo.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (!targetPath.equalsIgnoreCase("")) {
                                        // The compressed bytes are checked against the limit
                                        // again, since the re-encoded JPEG can differ in size from
                                        // the picked file; over the limit, the preview and upload
                                        // data stay unchanged.
                                        if (bytes.size() < 2000000) {
                                            profileImageView.setImageBitmap(bitmap);
                                            documentTextView.setText(targetPath);
                                            // Base64.DEFAULT output includes line breaks, and that
                                            // text is what the save sends as the picture.
                                            encodedImage = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
                                            // The name sent with the picture is the part of the
                                            // path after the last slash, the timestamped file
                                            // name.
                                            imageName = targetPath.substring(targetPath.lastIndexOf('/') + 1);
                                        } else {
                                            documentTextView.setText(R.string.strNoFileChosen);
                                        }
                                    }
                                } else{
                                    // The snackbar stays until acted on; the OK action has an
                                    // empty handler, so tapping it only closes the snackbar.
                                    Snackbar snackbar = Snackbar.make(saveButton,"Document size Should be less than 2mb.", Snackbar.LENGTH_INDEFINITE);
                                    snackbar.setAction(R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                                    snackbar.show();
                                }
                            } else {
                                Snackbar snackbar = Snackbar.make(saveButton,R.string.image_type, Snackbar.LENGTH_INDEFINITE);
                                snackbar.setAction(R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                snackbar.show();
                            }
                        }

                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }finally {
                   // Runs on every exit from the try, including the early returns above, so the
                   // cursor is closed in all those cases.
                   if(returnCursor!=null){
                        returnCursor.close();
                   }
                }
            } else if (requestCode == cameraRequestCode) {
                try {
                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                        // Decodes the full-size file at photoFile; a null bitmap or null photoFile
                        // throws into the catch at the end, leaving the form unchanged.
                        Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), bmOptions);

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // The capture is re-encoded at quality 50, lower than the gallery path's
                        // 90, and no size limit is applied to camera images.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

                        if (!photoFile.exists()) {
                            photoFile.createNewFile();

                        }

                        String targetPath = String.valueOf(photoFile);
                        try {
                            photoFile.createNewFile();
                            // The compressed bytes overwrite photoFile, so the file on disk
                            // becomes the smaller JPEG that is also uploaded.
                            FileOutputStream fo = new FileOutputStream(photoFile);
                            fo.write(bytes.toByteArray());
                            fo.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // targetPath is the string form of photoFile, so with a non-null file it
                        // is non-empty and the preview, upload data and path label are updated.
                        if (targetPath.equalsIgnoreCase("")) {
                            documentTextView.setText(R.string.strNoFileChosen);
                        } else {
                            profileImageView.setImageBitmap(bitmap);
                            encodedImage = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
                            imageName = targetPath.substring(targetPath.lastIndexOf('/') + 1);
                            documentTextView.setText(targetPath);
                        }

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
