/*
 * Lets the user edit one vehicle record and attach a document to it before sending the update to
 * the server. onCreate reads the record from the launching intent, fills the form, and wires two
 * buttons. The upload button opens a dialog offering a camera photo, a gallery image or a PDF;
 * each result arrives in onActivityResult, keyed by cameraRequestCode, imageRequestCode or
 * pdfRequestCode. Every branch that succeeds leaves the bytes as Base64 in the shared docBase64
 * and docName fields. Submit validates the form, packs those fields with the form values into an
 * UpdateVehicleModel, and sends it through Retrofit while a blocking progress dialog is shown.
 */
package in.alderia.chsvishva.Vehicle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.login.model.UserDataModel;
import app.params.UpdateVehicleModel;
import app.util.AppUtils;
import app.vehicle.dialog.CameraCaptureClickListener;
import app.vehicle.dialog.DismissDialogListener;
import app.vehicle.dialog.GalleryPickClickListener;
import app.vehicle.dialog.PdfPickClickListener;
import app.vehicle.dialog.VehicleRequestCallback;

import com.afollestad.materialdialogs.MaterialDialog;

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

public class VehicleDetailsActivity extends AppCompatActivity {
    public static final int ZERO =0;
    public RadioGroup vehicleRadioGroup;
    public RadioButton twoRadioButton, fourRadioButton, selectedRadio;

    public TextInputEditText brandNameEdit, vehicleNumberEdit;
    public TextInputLayout brandNameLayout, vehicleNoLayout;
    public MaterialButton uploadButton;
    public TextView submitButton, docTextView, radioErrorText;
    public Context context;

    //Camera Editor
    public int cameraRequestCode = 55, rotation;
    /**
     * Gallery image results come back under 1000, camera results under 55 (declared above) and PDF
     * results under 1002.
     */
    public int imageRequestCode = 1000;
    public Uri photoUri;
    /**
     * The camera branch reads the captured image from this file and then overwrites it with the
     * rotated, reduced JPEG, so it has to point at the capture before the camera result arrives.
     */
    public File photoFile;
    public int pdfRequestCode = 1002;

    /**
     * docBase64 and docName hold the last attached document, and every successful pick replaces
     * both. Submit sends whatever they hold, which is null for docBase64 if nothing was picked;
     * docName starts from the intent's docStr extra.
     */
    public String vehicleId, modelName, vehicleNumber, vehicleType, docBase64, docName;

    /**
     * Replaced with a freshly built model on each valid submit.
     */
    public UpdateVehicleModel updateRequest = new UpdateVehicleModel();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == imageRequestCode) {
                Cursor returnCursor = null;
                try {
                    Uri selectedImageUri = data.getData();
                    if (selectedImageUri != null) {
                        // The type comes from the content resolver, not from the file name's
                        // extension.
                        String mimeType = context.getContentResolver().getType(selectedImageUri);
                        returnCursor = context.getContentResolver().query(selectedImageUri, null, null, null, null);
                        if (returnCursor != null) {
                            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                            // With no size column or no row there is no size to check, so the
                            // pick is ignored.
                            if (sizeIndex < 0 || !returnCursor.moveToFirst()) return;

                            // Only image/jpeg, image/jpg and image/png are accepted; a null or any
                            // other type falls to the image-type snackbar.
                            if ((mimeType != null && mimeType.equals("image/jpeg")) || (mimeType != null && mimeType.equals("image/jpg")) || (mimeType != null && mimeType.equals("image/png"))) {
                                // The limit is the provider-reported size of the original file, in
                                // bytes: 2,000,000, which is slightly under 2 MiB.
                                if (returnCursor.getLong(sizeIndex) <= 2000000) {
                                    Bitmap bmpSelectedImage = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(selectedImageUri));
                                    // A file that does not decode as an image is ignored.
                                    if (bmpSelectedImage == null) return;
                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                    // Re-encoding at quality 90 turns PNG input into JPEG as well,
                                    // so this branch always uploads JPEG bytes.
                                    bmpSelectedImage.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);

                                    // The bytes are written to a file named after the current time
                                    // in milliseconds plus .jpg, in a private folder under
                                    // getFilesDir(). Only the path and name are kept, because the
                                    // file is deleted right after.
                                    File mediaStorageDir = new File(getFilesDir(), getResources().getString(R.string.app_name));
                                    if (!mediaStorageDir.exists()) {
                                        mediaStorageDir.mkdirs();
                                    }
                                    File documentsDir = new File(mediaStorageDir, getResources().getString(R.string.documents));
                                    if (!documentsDir.exists()) {
                                        documentsDir.mkdirs();
                                    }
                                    File file = new File(documentsDir, System.currentTimeMillis() + ".jpg");
                                    String filePath = String.valueOf(file);
                                    try {
                                        file.createNewFile();
                                        FileOutputStream fos = new FileOutputStream(file);
                                        fos.write(byteArrayOutputStream.toByteArray());
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (!filePath.equalsIgnoreCase("")) {
                                        // This second check is on the re-encoded JPEG bytes. At
                                        // 2,000,000 bytes or more, docBase64 and docName keep
                                        // their earlier values and the label shows the no-file
                                        // text.
                                        if (byteArrayOutputStream.size() < 2000000) {

                                            docBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                                            docName = filePath.substring(filePath.lastIndexOf('/') + 1);

                                            // Here the label shows the full path, while the camera
                                            // and PDF branches show only the file name.
                                            docTextView.setText(filePath);
                                        } else {
                                            docTextView.setText(R.string.strNoFileChosen);
                                        }
                                    }
                                    // Deletion runs whether or not the write succeeded, because
                                    // the Base64 string already holds the bytes.
                                    file.delete();
                                } else {
                                    // The indefinite snackbar stays on screen until OK is tapped;
                                    // the empty handler relies on the action's default dismissal.
                                    Snackbar snackbar = Snackbar.make(submitButton, "Document size Should be less than 2mb.", Snackbar.LENGTH_INDEFINITE);
                                    snackbar.setAction(R.string.ok, new View.OnClickListener() {
                                        public void onClick(View view) {


                                        }
                                    });
                                    snackbar.show();
                                }
                            } else {
                                Snackbar snackbar = Snackbar.make(submitButton, R.string.image_type, Snackbar.LENGTH_INDEFINITE);
                                snackbar.setAction(R.string.ok, new View.OnClickListener() {
                                    public void onClick(View view) {


                                    }
                                });
                                snackbar.show();
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the cursor on every exit from this branch,
                    // including the early returns above.
                    if (returnCursor != null) {
                        returnCursor.close();
                    }
                }
            }


            //If Camera is Opened to Take Photo
            else if (requestCode == cameraRequestCode) {
                try {

                    // The EXIF orientation is mapped to a clockwise angle. Any other tag value,
                    // including flipped orientations, or an unreadable file leaves it at 0.
                    int rotate = 0;
                    if (photoFile != null) {
                        try {
                            ExifInterface exif = new ExifInterface(photoFile.getAbsolutePath());
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

                            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                                rotate = 90;
                            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                                rotate = 180;
                            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                rotate = 270;
                            }
                        } catch (IOException e) {
                            rotate = 0;
                        }
                    }
                    rotation = rotate;

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);

                    // Each side is divided by 4 with integer division, so a 4000x3000 capture
                    // becomes 1000x750, one sixteenth of the pixels.
                    int newHeight = (bitmap.getHeight() / (4));
                    int newWidth = (bitmap.getWidth() / (4));

                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);

                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                    // Scaling comes before rotating, so the rotation works on the small bitmap.
                    // With rotate 90, the 1000x750 example ends up 750x1000.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);

                    // The reduced JPEG overwrites the original capture, so photoFile then holds
                    // exactly the bytes that are uploaded.
                    if (!photoFile.exists()) {
                        try {
                            photoFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    String filePath = String.valueOf(photoFile);
                    try {
                        FileOutputStream fos = new FileOutputStream(photoFile);
                        fos.write(byteArrayOutputStream.toByteArray());
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!filePath.equals("")) {
                        // The Base64 comes from the in-memory bytes, so it is set even if writing
                        // the file failed above.
                        docBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                        docName = filePath.substring(filePath.lastIndexOf('/') + 1);
                        docTextView.setText(docName);
                        Log.d("check", "" + docName);
                        Log.d("check", "" + docBase64);
                    }
                } catch (Exception e) {
                    AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "check");
                    Toast toast = Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG);
                    toast.show();
                }
            } else if (requestCode == pdfRequestCode) {
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                String mimeType = context.getContentResolver().getType(uri);

                // Only application/pdf is accepted; any other type, or an unknown one, gets the
                // PDF-type snackbar at the end.
                if (mimeType != null && mimeType.equals("application/pdf")) {

                    Cursor returnCursor = null;
                    File file = new File(uri.toString());
                    int sizeIndex = 0;
                    if (uri.toString().startsWith("content://")) {
                        returnCursor = context.getContentResolver().query(uri, null, null, null, null);
                        if (returnCursor != null && returnCursor.moveToFirst()) {
                            // sizeIndex stays 0 when the query returns no rows.
                            sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                            String displayName = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        }
                    } else if (uri.toString().startsWith("file://")) {
                        returnCursor = context.getContentResolver().query(uri, null, null, null, null);
                        if (returnCursor != null && returnCursor.moveToFirst()) {
                            sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                            String displayName = file.getName();

                        }
                    }
                    if (returnCursor != null) {
                        // The size comes from the provider row. At 2,000,000 bytes or more the
                        // pick is refused with a toast, and the cursor is closed here because the
                        // return skips the finally below.
                        if (returnCursor.getLong(sizeIndex) >= 2000000) {
                            Toast.makeText(context, "Document Size Should be below 2mb .", Toast.LENGTH_SHORT).show();
                            returnCursor.close();
                            return;
                        }
                    } else return;

                    // The PDF is copied into a private Documents folder so that its length can be
                    // read and its bytes loaded. This folder name is a literal, while the image
                    // branch takes its folder name from a string resource.
                    File mediaStorageDir = new File(getFilesDir(), getResources().getString(R.string.app_name));
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }
                    File documentsDir = new File(mediaStorageDir, "Documents");
                    if (!documentsDir.exists()) {
                        documentsDir.mkdirs();
                    }
                    File destFile = new File(documentsDir, System.currentTimeMillis() + ".pdf");
                    String pdfPath = String.valueOf(destFile);
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(destFile);
                        try {
                            try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream)) {
                                try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                                    if (inputStream != null) {
                                        // The copy runs in 8 KiB chunks until read returns -1. A
                                        // null stream leaves an empty file, which encodes to an
                                        // empty Base64 string.
                                        byte[] buffer = new byte[8192];
                                        while (true) {
                                            int n = inputStream.read(buffer);
                                            if (n < 0) {
                                                break;
                                            }
                                            bufferedOutputStream.write(buffer, 0, n);
                                        }
                                        bufferedOutputStream.flush();
                                    }
                                }
                            }
                        } finally {
                            // sync forces the written bytes to storage before the file is read
                            // back, and it runs even if the copy throws.
                            fileOutputStream.getFD().sync();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // length is the copy's size in whole KiB; for example, 1,536,000 bytes
                        // gives 1500.
                        int length = Integer.parseInt(String.valueOf((destFile).length() / 1024));
                        if (length > 1024) {
                            try {
                                context.getContentResolver().openInputStream(uri);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            FileInputStream fileInputStream = new FileInputStream(destFile.getAbsoluteFile());
                            // The array is sized from the copied file's length. The size check
                            // above keeps that below 2,000,000 bytes, well within the int cast.
                            byte[] pdfBytes = new byte[((int) destFile.length())];
                            //convert file into array of bytes
                            fileInputStream.read(pdfBytes);
                            docBase64 = Base64.encodeToString(pdfBytes, Base64.DEFAULT);
                            docName = pdfPath.substring(pdfPath.lastIndexOf('/') + 1);

                            docTextView.setText(docName);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Only the encoded string is kept, so the temporary copy is removed.
                        destFile.delete();
                    } finally {
                        // This closes the cursor on the paths that get past the size check.
                        if (returnCursor != null) {
                            returnCursor.close();
                        }
                    }
                } else {
                    // Like the other snackbars, this one stays until OK is tapped.
                    Snackbar snackbar = Snackbar.make(submitButton, "Document Type Should be pdf .", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(R.string.ok, new View.OnClickListener() {
                        public void onClick(View view) {


                        }
                    });
                    snackbar.show();
                }
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_details);
        context = VehicleDetailsActivity.this;


        try {

            // The id extra is carried unchanged into the update request as the record to change.
            vehicleId = getIntent().getStringExtra("id");
            modelName = getIntent().getStringExtra("modelStr");
            vehicleNumber = getIntent().getStringExtra("numberStr");
            vehicleType = getIntent().getStringExtra("typeStr");
            docName = getIntent().getStringExtra("docStr");
            getIntent().getStringExtra("areaStr");
            getIntent().getStringExtra("spotStr");


        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }

        vehicleRadioGroup = findViewById(R.id.vehicleRadioGroup);
        twoRadioButton = findViewById(R.id.twoRadioButton);
        fourRadioButton = findViewById(R.id.fourRadioButton);
        brandNameLayout = findViewById(R.id.brandNameTextInputLayout);
        vehicleNoLayout = findViewById(R.id.vehicleNoTextInputLayout);
        brandNameEdit = findViewById(R.id.brandNameEditText);
        vehicleNumberEdit = findViewById(R.id.vehicleNumberEditText);
        uploadButton = findViewById(R.id.vehicleUploadButton);
        submitButton = findViewById(R.id.submitButton);
        docTextView = findViewById(R.id.docTextView);
        radioErrorText = findViewById(R.id.vehicleRadioErrorTextView);


        // The match ignores case, so "Two Wheeler" checks the two-wheeler button. Any other text
        // leaves both buttons unchecked, and submit then requires a choice.
        if (vehicleType.toLowerCase().equals("two wheeler")) {
            twoRadioButton.setChecked(true);
        } else if (vehicleType.toLowerCase().equals("four wheeler")) {
            fourRadioButton.setChecked(true);
        }


        if (modelName != null) {
            brandNameEdit.setText(modelName);
        }
        if (vehicleNumber != null) {
            vehicleNumberEdit.setText(vehicleNumber);
        }
        docTextView.setText("No File Chosen");


        submitButton.setOnClickListener(v -> {

            // The trimmed text replaces the values from the intent, so input of only spaces counts
            // as empty.
            modelName = AppUtils.getTrimmedText(brandNameEdit);
            vehicleNumber = AppUtils.getTrimmedText(vehicleNumberEdit);

            // All three checks run even after one fails, so every invalid field shows its error at
            // the same time.
            boolean isReadyToSave = true;

            if (TextUtils.isEmpty(modelName)) {
                brandNameLayout.setError(getResources().getString(R.string.cannotBeEmpty));
                isReadyToSave = false;
            } else {
                brandNameLayout.setError(null);
            }
            if (TextUtils.isEmpty(vehicleNumber)) {
                vehicleNoLayout.setError(getResources().getString(R.string.cannotBeEmpty));
                isReadyToSave = false;
            } else {
                vehicleNoLayout.setError(null);
            }
            // -1 means no radio button in the group is checked.
            if (vehicleRadioGroup.getCheckedRadioButtonId() == -1) {
                radioErrorText.setVisibility(View.VISIBLE);

                isReadyToSave = false;
            } else {
                radioErrorText.setVisibility(View.GONE);
            }


            if (isReadyToSave) {
                // get selected radio button from radioGroup
                int selectedId = vehicleRadioGroup.getCheckedRadioButtonId();

                // find the radiobutton by returned id
                selectedRadio = findViewById(selectedId);
                // The type sent to the server is the selected button's label text exactly as the
                // layout shows it.
                vehicleType = String.valueOf(selectedRadio.getText());


                // A new body is built on every submit, so each request carries the values as
                // they were at that tap.
                updateRequest = new UpdateVehicleModel(vehicleId, modelName, vehicleNumber, vehicleType, docBase64, docName,null);
                // With no stored user, requireNonNull throws below; the catch only logs it, so no
                // request is sent and no dialog appears.
                UserDataModel userData = UserPrefs.getUser();
                try {
                    Call<String> responseCall;
                    ApiService api = RetrofitClient.getApiService();
                    Objects.requireNonNull(userData);
                    Objects.requireNonNull(UserPrefs.getUser());
                    // The stored user's username and soc_key go with the body built above.
                    responseCall = api.updateVehicle(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, updateRequest);
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                    builder.content("Please wait while we update details");
                    builder.progress(true,0);
                    builder.widgetColorRes(R.color.colorPrimary);
                    builder.cancelable(false);
                    // The dialog cannot be cancelled by the user. It is handed, together with the
                    // activity, to VehicleRequestCallback, which receives the asynchronous result
                    // of enqueue; nothing in this listener dismisses it.
                    MaterialDialog progressDialog = builder.show();
                    responseCall.enqueue(new VehicleRequestCallback(VehicleDetailsActivity.this, progressDialog));

                } catch (Exception e) {
                    AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                }

            }
        });

        uploadButton.setOnClickListener(v -> {
            // Camera permission is requested first, then storage. Each tap requests at most one,
            // so the picker dialog opens only on a tap made after both are granted.
            if (ContextCompat.checkSelfPermission(VehicleDetailsActivity.this.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 11);
            } else if (ContextCompat.checkSelfPermission(VehicleDetailsActivity.this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 155);
            } else {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                builder.customView(R.layout.document_upload, true);
                builder.title("Add Photo");
                // With autoDismiss off, tapping an option does not close the dialog by itself;
                // each option listener receives the dialog, and Cancel goes through
                // DismissDialogListener.
                builder.autoDismiss(false);
                builder.cancelable(false);
                builder.negativeText("Cancel");
                builder.onNegative(new DismissDialogListener(this));
                MaterialDialog documentUploadDialog = builder.build();
                View dialogView =documentUploadDialog.getCustomView();
                // If dialogView is null, the dialog still shows, but none of the three options gets
                // a click listener.
                if(dialogView!=null){
                    RelativeLayout takePhotoLayout, selectPhotoLayout, pdfLayout;

                    takePhotoLayout = dialogView.findViewById(R.id.takephotoRelativeLayout);
                    selectPhotoLayout = dialogView.findViewById(R.id.selectPhotoRelativeLayout);
                    pdfLayout = dialogView.findViewById(R.id.pdfRelativeLayout);

                    // Each option's listener gets the activity and the dialog, and its result
                    // returns through onActivityResult above.
                    takePhotoLayout.setOnClickListener(new CameraCaptureClickListener(this, documentUploadDialog));
                    selectPhotoLayout.setOnClickListener(new GalleryPickClickListener(this, documentUploadDialog));
                    pdfLayout.setOnClickListener(new PdfPickClickListener(this, documentUploadDialog));
                }
                documentUploadDialog.show();
            }
        });


    }
}
