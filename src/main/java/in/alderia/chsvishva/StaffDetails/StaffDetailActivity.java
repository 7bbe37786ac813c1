/*
 * Collects a staff member's details in a form, attaches one proof document as Base64 text, and
 * sends both to the server through Retrofit. The upload button checks the camera and storage
 * permissions first, then opens a dialog whose three rows hand off to camera, gallery and PDF
 * listeners. Their results come back through onActivityResult, keyed by request codes 0, 1 and 2,
 * which set encodedDocument, fileName and the docTextView text. The submit button then validates
 * every field and uses the docTextView text as the proof check. If all fourteen required checks
 * pass, it fills the shared AddStaffDetails, with encodedDocument as its content, and enqueues the
 * insert call.
 */
package in.alderia.chsvishva.StaffDetails;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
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

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.login.model.UserDataModel;
import app.ui.staff.StaffCallback;
import app.ui.staff.StaffCameraListener;
import app.ui.staff.StaffDismissListener;
import app.ui.staff.StaffPdfListener;
import app.ui.staff.StaffPickerListener;
import app.staff.model.AddStaffDetails;

import retrofit2.Call;

import in.alderia.chsvishva.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Most state is held in public fields so that the dialog listeners, which receive this activity,
 * and the result handler can share it. docTextView's text and encodedDocument carry the chosen
 * document from the upload step to the submit step.
 */
public class StaffDetailActivity extends AppCompatActivity {

    /**
     * Path of the photo the camera branch decodes and rewrites; it must point at the captured file
     * before a camera result arrives.
     */
    public File imageFile;
    public String responseString;
    public String documentPath;
    public Context context;
    public String documentText;
    public String encodedDocument;
    public String fileName;
    public String name;
    public String age;
    public String emgName;
    public String mobile;
    public String pincode;
    public String emgNumber;
    public String staffType;
    public String district;
    public String state;
    public String taluka;
    public String address;
    public String bloodGroup;
    public String  wishToDonate;
    public String donarCard;
    public String emgRelation;
    public String genderText;
    public TextView docTextView,staffTypeError, genderError,districtError,stateError,proofError;
    public Button uploadButton,submitButton;
    public AddStaffDetails staffDetails;
    /**
     * Request codes 0, 1 and 2 choose the gallery, camera and PDF branches in onActivityResult.
     */
    public static final int GALLERY_REQUEST_CODE = 0;
    public int cameraRequestCode = 1;
    public int pdfRequestCode = 2;
    public Spinner staffTypeSpinner, districtSpinner, stateSpinner,bloodGroupSpinner,wishToDonateSpinner,donarCardSpinner;
    public ArrayAdapter staffTypeAdapter, districtAdapter, stateAdapter,bloodGroupAdapter,wishToDonateAdapter,donarCardAdapter;
    public RadioGroup radiosGroup;
    public RadioButton selectedRadio;
    public TextInputLayout nameLayout, ageLayout, emgNameLayout, emgRelationLayout, emgNumberLayout, mobileLayout, pincodeLayout,addressLayout,talukaLayout;
    public TextInputEditText nameEditText, ageEditText, emgNameEditText, emgRelationEditText, emgNumberEditText, mobileEditText, pincodeEditText,addressEditText,talukaEditText;
    /**
     * A single AddStaffDetails is created here and reused, with its fields overwritten on each
     * successful submit.
     */
    public StaffDetailActivity() {
        // Required empty public constructor
        staffDetails = new AddStaffDetails();
    }
    /**
     * Dispatches a finished pick or capture by request code. Each successful branch ends with
     * encodedDocument holding the Base64 of the document bytes, fileName holding a generated name,
     * and docTextView showing either a path or that name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored and leaves the
        // previously chosen document in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY_REQUEST_CODE) {

                // The cursor is declared outside the try so the finally block can close it on
                // every exit path, including the early returns below.
                Cursor cursor = null;
                try {
                    Uri selectedImage = data.getData();
                    String mimeType = null;
                    if (selectedImage != null) {
                        // The MIME type comes from the content resolver, not from the file name,
                        // so a picked file is judged by what its provider reports.
                        mimeType = context.getContentResolver().getType(selectedImage);
                        cursor = context.getContentResolver().query(selectedImage, null, null, null, null);

                        if (cursor != null) {
                            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                            // With no size column or no row there is no size to check, so the
                            // pick is ignored.
                            if (sizeIndex < 0 || !cursor.moveToFirst()) return;
                            // Only image/jpeg, image/jpg and image/png are accepted; a null MIME
                            // type fails all three tests and lands in the type-error snackbar
                            // below.
                            if (null != mimeType && mimeType.equals("image/jpeg") || null != mimeType && mimeType.equals("image/jpg") || null != mimeType && mimeType.equals("image/png")) {
                                // The limit is in bytes of the original file, and the boundary is
                                // inclusive: a 1,500,000-byte PNG passes, while a 2,500,000-byte
                                // one shows the size snackbar.
                                if (cursor.getLong(sizeIndex) <= 2000000) {
                                    Bitmap bm = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(selectedImage));
                                    // A file that does not decode as an image is ignored.
                                    if (bm == null) return;
                                    String stringFilePath = null;
                                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                    // Every accepted image, PNG included, is re-encoded as JPEG at
                                    // quality 90, and those bytes, not the original file's, are
                                    // what get encoded and sent.
                                    bm.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                                    String mainFolder = this.getResources().getString(R.string.app_name);
                                    // The copy goes to <app files dir>/<app_name>/<documents
                                    // string>. The upload button asks for WRITE_EXTERNAL_STORAGE
                                    // before any picker can open.
                                    File root = new File(getFilesDir(), mainFolder);
                                    if (!root.exists()) {
                                        root.mkdirs();
                                    }
                                    File docDir = new File(root, this.getResources().getString(R.string.documents));
                                    if (!docDir.exists()) {
                                        docDir.mkdirs();
                                    }
                                    // This local imageFile shadows the field of the same name, so
                                    // the camera path kept in the field is not touched by a
                                    // gallery pick. The timestamp name keeps successive picks from
                                    // overwriting each other.
                                    File imageFile = new File(docDir, System.currentTimeMillis() + ".jpg");
                                    stringFilePath = String.valueOf(imageFile);
                                    try {
                                        imageFile.createNewFile();
                                        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                                        fileOutputStream.write(bytes.toByteArray());
                                        fileOutputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (!stringFilePath.equalsIgnoreCase("")) {
                                        // Re-checks the size after re-encoding, because JPEG
                                        // output can differ from the source size. If the
                                        // compressed bytes reach 2,000,000, the view falls back to
                                        // the no-file text and encodedDocument keeps its earlier
                                        // value.
                                        if (bytes.size()<2000000) {
                                            docTextView.setText(stringFilePath);
                                            encodedDocument = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
                                            // The name is the last path segment; for example, a
                                            // path ending in /12345.jpg gives 12345.jpg.
                                            fileName = stringFilePath.substring(stringFilePath.lastIndexOf('/') + 1);

                                        } else {
                                            docTextView.setText(R.string.strNoFileChosen);
                                        }
                                    }
                                    // The temporary copy is deleted once its bytes are held in
                                    // encodedDocument, so the path shown in docTextView no longer
                                    // exists on disk.
                                    imageFile.delete();

                                } else {
                                    // An indefinite snackbar stays until the user acts on it;
                                    // tapping OK dismisses it, since the action's own handler does
                                    // nothing.
                                    Snackbar mSnackBar = Snackbar.make(submitButton, "Document size Should be less than 2mb.", Snackbar.LENGTH_INDEFINITE);
                                    mSnackBar.setAction(R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                        }
                                    });
                                    mSnackBar.show();

                                }
                            } else {
                                Snackbar mSnackBar = Snackbar.make(submitButton, R.string.image_type, Snackbar.LENGTH_INDEFINITE);
                                mSnackBar.setAction(R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                                mSnackBar.show();
                            }
                        }

                    }
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                }finally {
                    if (cursor != null){
                        cursor.close();
                    }
                }
            }
            else if (requestCode == cameraRequestCode) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // If the file is not a decodable image, decodeFile returns null. compress then
                    // throws, and the catch below only logs it, leaving the earlier document in
                    // place.
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                    if (!imageFile.exists())
                        imageFile.createNewFile();
                    String imagePath = String.valueOf(imageFile);
                    try {
                        imageFile.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                        fileOutputStream.write(bytes.toByteArray());
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // On success, docTextView shows the full path, which passes the proof check on
                    // submit.
                    if (!imagePath.equalsIgnoreCase("")) {
                        encodedDocument = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
                        fileName = imagePath.substring(imagePath.lastIndexOf('/') + 1);
                        docTextView.setText(imagePath);
                    } else {
                        docTextView.setText(R.string.strNoFileChosen);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (requestCode ==pdfRequestCode) {
                Uri selectedPdf = data.getData();
                if (selectedPdf == null) {
                    return;
                }
                String type = context.getContentResolver().getType(selectedPdf);
                // Anything the resolver does not report as application/pdf, including a null type,
                // goes to the pdf-type snackbar and returns.
                if (type != null && !type.equals("") && type.equals("application/pdf")) {
                    String url = selectedPdf.toString();
                    File file = new File(url);
                    String displayName = null;
                    Cursor cursor = null;
                    int sizeIndex = 0;

                    if (url.startsWith("content://")) {

                        cursor = context.getContentResolver().query(selectedPdf, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // sizeIndex starts at 0 and is replaced by the SIZE column's index
                            // only when the cursor has a first row.
                            sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                            displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        }
                    } else if (url.startsWith("file://")) {
                        cursor = context.getContentResolver().query(selectedPdf, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                            displayName = file.getName();
                        }
                    }

                    try {
                        if (cursor == null) {
                            return;
                        }
                        // The PDF limit is strict: a size of exactly 2,000,000 bytes is rejected
                        // here, while the image branch accepts it.
                        if ((cursor.getLong(sizeIndex) < 2000000)){
                            String mainFolder = getResources().getString(R.string.app_name);
                            File root = new File(getFilesDir(), mainFolder);
                            if (!root.exists()) {
                                root.mkdirs();
                            }
                            // The PDF copy uses the literal folder name Documents, where the image
                            // branch uses the documents string resource, so both land in the same
                            // folder only if those names match.
                            File docDir = new File(root, "Documents");
                            if (!docDir.exists()) {
                                docDir.mkdirs();
                            }
                            // The timestamp-based name is what becomes fileName; the provider's
                            // display name is not used for it.
                            File pdfFile = new File(docDir, System.currentTimeMillis() + ".pdf");
                            String stringFilePath = String.valueOf(pdfFile);
                            try {
                                FileOutputStream out = new FileOutputStream(pdfFile);
                                try (BufferedOutputStream bos = new BufferedOutputStream(out);
                                     InputStream inputStream = context.getContentResolver().openInputStream(selectedPdf)) {
                                    if (inputStream != null) {
                                        byte[] buf = new byte[8192];
                                        int bytesRead;
                                        // read returns -1 at end of stream, which ends the loop;
                                        // each chunk of up to 8,192 bytes is written through the
                                        // buffered stream.
                                        while ((bytesRead = inputStream.read(buf)) >= 0) {
                                            bos.write(buf, 0, bytesRead);
                                        }

                                        bos.flush();
                                        // sync runs before the stream closes, so the copy is
                                        // forced to disk before its length is read below.
                                        out.getFD().sync();
                                    }
                                } finally {
                                    out.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reopens the picked document when the copy is over 1 MB; the stream is not used.
                            if (Integer.parseInt(String.valueOf(pdfFile.length() / 1024)) > 1024) {
                                try {
                                    context.getContentResolver().openInputStream(selectedPdf);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                FileInputStream fileInputStream = new FileInputStream(pdfFile.getAbsoluteFile());
                                // The buffer is sized to the copy's length and filled by a single
                                // read call; the cast to int is enough because the copy is under
                                // 2,000,000 bytes.
                                byte[] pdfBytes = new byte[(int) pdfFile.length()];
                                fileInputStream.read(pdfBytes);
                                encodedDocument = Base64.encodeToString(pdfBytes, Base64.DEFAULT);
                                fileName = stringFilePath.substring(stringFilePath.lastIndexOf('/') + 1);
                                // The PDF branch shows only the generated file name, not a full
                                // path; either way the proof check on submit passes.
                                docTextView.setText(fileName);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The copy is removed once encoded, as in the gallery branch.
                            pdfFile.delete();
                        } else {
                            // An oversize PDF resets the view to the no-file text, so submit will
                            // flag the proof as missing, though encodedDocument keeps its earlier
                            // value.
                            docTextView.setText(getResources().getString(R.string.no_file_chosen));
                            Toast.makeText(context, "Document Size Should be below 2mb .", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    Snackbar mSnackBar = Snackbar.make(submitButton, "Document Type Should be pdf .", Snackbar.LENGTH_INDEFINITE);
                    mSnackBar.setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    mSnackBar.show();

                    return;
                }
            }
        }
    }

    /**
     * Binds the form views, fills each spinner from its string array, and wires the upload and
     * submit buttons; all later state flows through the fields set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bottom_sheet_staff_detail);
        // context is set before any listener runs, because the result handler and both buttons use
        // it for the resolver, dialogs and permission checks.
        context = this;
        uploadButton = findViewById(R.id.uploadButton);
        docTextView = findViewById(R.id.docTextView);
        submitButton = findViewById(R.id.staffSubmitButton);
        nameLayout = findViewById(R.id.nameTextInputLayout);
        ageLayout = findViewById(R.id.ageTextInputLayout);
        addressLayout = findViewById(R.id.addressTextInputLayout);
        talukaLayout = findViewById(R.id.talukaTextInputLayout);
        pincodeLayout = findViewById(R.id.pincodeTextInputLayout);
        mobileLayout = findViewById(R.id.mobileNoTextInputLayout);
        emgNameLayout = findViewById(R.id.emgPersonNameTextInputLayout);
        emgRelationLayout = findViewById(R.id.emgRelationTextInputLayout);
        emgNumberLayout = findViewById(R.id.emgNoTextInputLayout);
        staffTypeError=findViewById(R.id.staffTypeErrorTextView);
        genderError=findViewById(R.id.genderErrorTextView);
        districtError=findViewById(R.id.districtTypeErrorTextView);
        stateError=findViewById(R.id.stateTypeErrorTextView);
        proofError=findViewById(R.id.proofErrorTextView);
        nameEditText = findViewById(R.id.nameEditText);
        ageEditText = findViewById(R.id.ageEditText);
        addressEditText = findViewById(R.id.addressEditText);
        talukaEditText = findViewById(R.id.talukaEditText);
        pincodeEditText = findViewById(R.id.pincodeEditText);
        mobileEditText = findViewById(R.id.mobileNumeEditText);
        emgNameEditText = findViewById(R.id.personNameEmergencyEditText);
        emgRelationEditText = findViewById(R.id.relationEmergencyEditText);
        emgNumberEditText = findViewById(R.id.numberEmergencyEditText);
        staffTypeSpinner = findViewById(R.id.staffTypeSpinner);
        districtSpinner = findViewById(R.id.districtSpinner);
        stateSpinner = findViewById(R.id.stateSpinner);
        bloodGroupSpinner=findViewById(R.id.staffBloodGroupSpinner);
        wishToDonateSpinner=findViewById(R.id.wishToDonateSpinner);
        donarCardSpinner=findViewById(R.id.donarCardSpinner);
        radiosGroup = findViewById(R.id.radiosGroup);
        RadioButton maleRadioButton=findViewById(R.id.maleRadioButton);
        RadioButton femaleRadioButton=findViewById(R.id.femaleRadioButton);

        // Each spinner's first array entry acts as a placeholder; submit compares the selected
        // text against literal placeholder strings to tell whether anything was chosen.
        staffTypeAdapter = ArrayAdapter.createFromResource(this, R.array.staffType,R.layout.spinner_item);
        staffTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        staffTypeSpinner.setAdapter(staffTypeAdapter);

        districtAdapter = ArrayAdapter.createFromResource(this, R.array.district,R.layout.spinner_item);
        districtAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        districtSpinner.setAdapter(districtAdapter);

        stateAdapter = ArrayAdapter.createFromResource(this, R.array.state,R.layout.spinner_item);
        stateAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);

        bloodGroupAdapter = ArrayAdapter.createFromResource(this, R.array.bloodGroup,R.layout.spinner_item);
        bloodGroupAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        bloodGroupSpinner.setAdapter(bloodGroupAdapter);

        wishToDonateAdapter = ArrayAdapter.createFromResource(this, R.array.spinner,R.layout.spinner_item);
        wishToDonateAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        wishToDonateSpinner.setAdapter(wishToDonateAdapter);

        donarCardAdapter = ArrayAdapter.createFromResource(this, R.array.donarCard,R.layout.spinner_item);
        donarCardAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        donarCardSpinner.setAdapter(donarCardAdapter);
        // The upload dialog opens only when both the camera and the write-storage permissions are
        // already granted. Otherwise one request is made per tap, camera first, and the user taps
        // again after granting.
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // These permission request codes, 1 and 2, are separate from the
                    // activity-result codes even though their values match cameraRequestCode and
                    // pdfRequestCode, because permission results are not delivered to
                    // onActivityResult.
                    ActivityCompat.requestPermissions(StaffDetailActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                }else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(StaffDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {

                    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                    builder.customView(R.layout.document_upload, true);
                    builder.title("Add Photo");
                    // With autoDismiss and cancelable both off, the dialog closes only through its
                    // listeners, which is why each row listener is given alertDialog.
                    builder.autoDismiss(false);
                    builder.cancelable(false);
                    builder.negativeText("Cancel");
                    builder.onNegative(new StaffDismissListener(StaffDetailActivity.this));
                    MaterialDialog alertDialog = builder.build();
                    View view = alertDialog.getCustomView();
                    RelativeLayout takePhotoRelativeLayout, selectPhotoRelativeLayout,pdfRelativeLayout;
                    // getCustomView can return null, in which case the dialog is shown with no
                    // working rows.
                    if (view != null) {
                        takePhotoRelativeLayout = view.findViewById(R.id.takephotoRelativeLayout);
                        selectPhotoRelativeLayout=view.findViewById(R.id.selectPhotoRelativeLayout);
                        pdfRelativeLayout = view.findViewById(R.id.pdfRelativeLayout);
                        takePhotoRelativeLayout.setOnClickListener(new StaffCameraListener(StaffDetailActivity.this,alertDialog));
                        selectPhotoRelativeLayout.setOnClickListener(new StaffPickerListener(StaffDetailActivity.this,alertDialog));
                        pdfRelativeLayout.setOnClickListener(new StaffPdfListener(StaffDetailActivity.this, alertDialog));
                    }
                    alertDialog.show();
                }
            }
        });
        // Reads every field, runs every check without stopping early so all errors show at once,
        // and sends the request only when all required checks passed.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = nameEditText.getText().toString().trim();
                age = ageEditText.getText().toString().trim();
                address = addressEditText.getText().toString().trim();
                taluka = talukaEditText.getText().toString().trim();
                pincode = pincodeEditText.getText().toString().trim();
                mobile = mobileEditText.getText().toString().trim();
                emgName = emgNameEditText.getText().toString().trim();
                emgRelation = emgRelationEditText.getText().toString().trim();
                emgNumber = emgNumberEditText.getText().toString().trim();
                // getSelectedItem on a spinner that has items returns the current entry, so these
                // reads assume each array resource is non-empty.
                staffType = staffTypeSpinner.getSelectedItem().toString();
                district = districtSpinner.getSelectedItem().toString();
                state = stateSpinner.getSelectedItem().toString();
                bloodGroup = bloodGroupSpinner.getSelectedItem().toString();
                wishToDonate = wishToDonateSpinner.getSelectedItem().toString();
                donarCard = donarCardSpinner.getSelectedItem().toString();
                documentText= docTextView.getText().toString().trim();
                boolean nameValidate = false;
                boolean ageValidate = false;
                boolean addressValidate = false;
                boolean talukaValidate = false;
                boolean emgNameValidate = false;
                boolean emgNumberValidate = false;
                boolean mobileValidate = false;
                boolean pincodeValidate = false;
                boolean emgRelationValidate = false;
                boolean genderValidate=false;
                boolean stateValidate=false;
                boolean districtValidate=false;
                boolean proofValidate=false;
                boolean staffTypeValidate=false;
                if (TextUtils.isEmpty(name)) {
                    nameLayout.setError("" + getResources().getString(R.string.cannotBeEmpty));

                } else {
                    nameLayout.setError(null);
                    nameValidate = true;

                }
                // Age must be from 18 to 60 inclusive: 17 and 61 get strAgeValidate, while 18 and
                // 60 pass.
                if (age.length()>0) {
                    if (Integer.parseInt(age)<18 || Integer.parseInt(age)>60) {
                        ageLayout.setError("" + getResources().getString(R.string.strAgeValidate));
                    } else {
                        ageLayout.setError(null);
                        ageValidate = true;
                    }
                } else {
                    ageLayout.setError("" + getResources().getString(R.string.cannotBeEmpty));
                }

                if (TextUtils.isEmpty(address)) {
                    addressLayout.setError("" + getResources().getString(R.string.cannotBeEmpty));
                } else {
                    addressLayout.setError(null);
                    addressValidate = true;
                }
                if (TextUtils.isEmpty(taluka)) {
                    talukaLayout.setError("" + getResources().getString(R.string.cannotBeEmpty));
                } else {
                    talukaLayout.setError(null);
                    talukaValidate = true;
                }

                // A mobile number is accepted at ten or more characters starting with 6, 7, 8 or
                // 9: 9876543210 passes, 5876543210 gets strValidNumStart, and 98765 gets
                // strEnterValidNo.
                if (mobile.length() > 0) {
                    if (mobile.length() < 10) {
                        mobileLayout.setError("" + getResources().getString(R.string.strEnterValidNo));
                    } else if (mobile.startsWith("6") || mobile.startsWith("7") || mobile.startsWith("8") || mobile.startsWith("9")) {
                        mobileLayout.setError(null);
                        mobileValidate = true;
                    } else {
                        mobileLayout.setError("" + getResources().getString(R.string.strValidNumStart));
                    }
                } else {
                    // The empty-mobile message uses strCannotBeEmpty, a different resource from
                    // the cannotBeEmpty used by the other text fields.
                    mobileLayout.setError("" + getResources().getString(R.string.strCannotBeEmpty));
                }

                // A pincode needs at least six characters and must not start with 0: 400001
                // passes, 012345 gets strValidPincodeWithZero, and 4000 gets strValidPincode,
                // which is also used when the field is empty.
                if (pincode.length() > 0) {
                    if (pincode.length() < 6) {
                        pincodeLayout.setError("" + getResources().getString(R.string.strValidPincode));
                    } else if (pincode.startsWith("0")) {
                        pincodeLayout.setError("" + getResources().getString(R.string.strValidPincodeWithZero));
                    } else {
                        pincodeLayout.setError(null);
                        pincodeValidate = true;
                    }

                } else {
                    pincodeLayout.setError("" + getResources().getString(R.string.strValidPincode));
                }
                if (TextUtils.isEmpty(emgName)){
                    emgNameLayout.setError("" + getResources().getString(R.string.cannotBeEmpty));
                } else {
                    emgNameLayout.setError(null);
                    emgNameValidate = true;

                }
                if (TextUtils.isEmpty(emgRelation)) {
                    emgRelationLayout.setError("" + getResources().getString(R.string.cannotBeEmpty));

                } else {
                    emgRelationLayout.setError(null);
                    emgRelationValidate = true;

                }
                if (TextUtils.isEmpty(emgNumber)) {
                    emgNumberLayout.setError("" + getResources().getString(R.string.cannotBeEmpty));
                } else {
                    emgNumberLayout.setError(null);
                    emgNumberValidate = true;
                }
                // The three required spinners count as unset only while their text equals the
                // placeholder, compared without regard to case; the error label is shown or hidden
                // to match.
                if (staffType.equalsIgnoreCase("Staff Type")) {

                    staffTypeError.setVisibility(View.VISIBLE);
                } else {
                    staffTypeError.setVisibility(View.GONE);
                    staffTypeValidate = true;
                }
                if (district.equalsIgnoreCase("District")) {

                    districtError.setVisibility(View.VISIBLE);
                } else {
                    districtError.setVisibility(View.GONE);
                    districtValidate = true;
                }
                if (state.equalsIgnoreCase("State")) {
                    stateError.setVisibility(View.VISIBLE);
                } else {
                    stateError.setVisibility(View.GONE);
                    stateValidate = true;
                }
                // Blood group, wish-to-donate and donor-card are optional: a placeholder becomes
                // the empty string, and any other entry is read again from its spinner unchanged.
                if (bloodGroup.equalsIgnoreCase("Blood Group")) {
                    bloodGroup ="";

                } else {
                    bloodGroup = bloodGroupSpinner.getSelectedItem().toString();
                }

                if (wishToDonate.equalsIgnoreCase("Wish to Donate")) {
                    wishToDonate = "";

                } else {
                    wishToDonate = wishToDonateSpinner.getSelectedItem().toString();
                }

                if (donarCard.equalsIgnoreCase("Donar Card Available")) {
                    donarCard = "";

                } else {
                    donarCard = donarCardSpinner.getSelectedItem().toString();
                }

                // The proof passes whenever docTextView's text differs from the literal No file
                // chosen, ignoring case, so any path or name set by the upload branches counts as
                // a chosen document.
                if (documentText.equalsIgnoreCase("No file chosen")) {
                    proofError.setVisibility(View.VISIBLE);
                } else {
                    proofError.setVisibility(View.GONE);
                    proofValidate = true;
                }
                // getCheckedRadioButtonId returns -1 when no gender button is checked.
                if (radiosGroup.getCheckedRadioButtonId()==-1){
                    genderError.setVisibility(View.VISIBLE);
                } else {
                    genderError.setVisibility(View.GONE);
                    genderValidate = true;
                }
                // Fourteen flags are required; blood group, wish-to-donate and donor-card are not
                // among them, so those may be sent empty.
                if ((emgNumberValidate) && (ageValidate) && (districtValidate) && (pincodeValidate)  && (emgNameValidate) && (emgRelationValidate) && (mobileValidate) && (nameValidate) && (genderValidate) && (stateValidate) && (addressValidate) && (talukaValidate)  &&(proofValidate) && (staffTypeValidate)) {

                    int selectedId = radiosGroup.getCheckedRadioButtonId();
                    selectedRadio = findViewById(selectedId);
                    // The gender value sent is the checked radio button's visible text.
                    genderText =String.valueOf(selectedRadio.getText());
                    staffDetails.staffName = name;
                    staffDetails.staffAge = age;
                    staffDetails.staffType = staffType;
                    staffDetails.staffGender = genderText;
                    staffDetails.staffAddress = address;
                    staffDetails.staffTaluka = taluka;
                    staffDetails.staffDistrict = district;
                    staffDetails.staffState = state;
                    staffDetails.staffPincode = pincode;
                    staffDetails.staffMobile = mobile;
                    staffDetails.staffEmgName = emgName;
                    staffDetails.staffEmgRelation = emgRelation;
                    staffDetails.staffEmgContact = emgNumber;
                    staffDetails.bloodGroup = bloodGroup;
                    staffDetails.wishToDonate = wishToDonate;
                    staffDetails.donarCard = donarCard;
                    // The content is whatever encodedDocument last held, from the most recent
                    // successful upload branch.
                    staffDetails.content = encodedDocument;
                    UserDataModel userDataModel = UserPrefs.getUser();
                    try {
                        ApiService apiService = RetrofitClient.getApiService();
                        // If no user is stored, requireNonNull throws, the catch below logs it,
                        // and no request or progress dialog is made.
                        Objects.requireNonNull(userDataModel);
                        Objects.requireNonNull(UserPrefs.getUser());
                        // The stored user's username and soc_key go with the staff record as
                        // separate arguments of the insert call.
                        Call<String> call = apiService.insertStaff(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, staffDetails);
                        MaterialDialog.Builder progressBuilder = new MaterialDialog.Builder(context);
                        progressBuilder.title("Submitting Data");
                        progressBuilder.content("Loading");
                        progressBuilder.cancelable(false);
                        progressBuilder.progress(true, 0);
                        progressBuilder.widgetColorRes(R.color.colorPrimary);
                        // The progress dialog is indeterminate and cannot be cancelled; it is
                        // handed to StaffCallback together with this activity.
                        MaterialDialog progressDialog = progressBuilder.show();
                        // enqueue runs the call asynchronously, so this handler returns at once
                        // and the outcome is handled in StaffCallback.
                        call.enqueue(new StaffCallback(StaffDetailActivity.this, progressDialog));
                    } catch (Exception e) {
                        // Any exception while building or sending the request is only logged under
                        // the tag Exception, and the form stays as it is.
                        Log.e("Exception", "" + e.getMessage());

                    }

                }
            }
        });
    }

}
