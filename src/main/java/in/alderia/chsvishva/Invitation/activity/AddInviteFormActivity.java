/*
 * Collects an invitation's topic, description, date, time, target unit numbers and an optional
 * image on one Android screen, then submits them through Retrofit. Unit numbers come from one of
 * three choices in a dialog. Two of them fetch the society's unit list and hand it to separate
 * callback classes, and the third opens a wing picker whose wings load through loadWings. Images
 * come from the camera or the gallery through listener classes, and their results return through
 * onActivityResult, which re-encodes the picture and leaves its Base64 text and file name in
 * encodedDocument and documentName. The save button checks every field, copies the values into the
 * invite model and enqueues the upload, with InviteResponseCallback receiving the reply and the
 * progress dialog.
 */
package in.alderia.chsvishva.Invitation.activity;

import retrofit2.Call;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.material.snackbar.Snackbar;

import app.util.AppUtils;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.invitation.ui.UnitNumAdapter;
import app.invitation.form.listeners.CaptureImageListener;
import app.invitation.form.listeners.CloseDialogListener;
import app.invitation.form.listeners.DismissDialogListener;
import app.invitation.form.listeners.InviteResponseCallback;
import app.invitation.form.listeners.UnitNumbersCallback;
import app.invitation.form.listeners.PickImageListener;
import app.invitation.form.listeners.AllUnitListCallback;
import app.invitation.form.listeners.WingSpinnerListener;
import app.invitation.form.listeners.WingSpinnerCallback;
import app.invitation.model.AddInvitationModel;
import app.invitation.model.UnitNumberModel;
import app.invitation.model.WingModel;
import app.download.UserPrefs;

import in.alderia.chsvishva.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class AddInviteFormActivity extends AppCompatActivity {
    public Context context;
    public TextView addUnitNumTextView;
    public EditText topicEditText, descriptionEditText, dateEditText, timeEditText;
    public TextView docTextView;
    public RecyclerView unitNumRecyclerView;
    public UnitNumAdapter unitNumAdapter;
    public Button saveButton, uploadButton;
    /**
     * One model is reused by every save tap. A valid save overwrites each of its fields except
     * unitNum, which is set only when the collected unit string is non-empty.
     */
    public AddInvitationModel invite = new AddInvitationModel();
    public String topic, description, date, time;
    /**
     * onActivityResult reads and then rewrites this file for CAMERA_REQUEST_CODE, so it must be
     * set before that result arrives. If it is still null, the dereference is caught by the
     * generic catch and nothing is attached.
     */
    public File photoFile;
    /**
     * onActivityResult treats this value as a camera capture, while an image picked from storage
     * uses 0.
     */
    public int CAMERA_REQUEST_CODE = 1;
    /**
     * Both stay null until an image result succeeds, and the save copies them as they are, so an
     * invitation without an image sends a null pic and picName.
     */
    public String documentName, encodedDocument;
    /**
     * Keeps the last chosen date, so the date picker reopens on that day rather than on today.
     */
    public Calendar calendar;
    /**
     * These fields are static, so they are shared by every instance of the activity and can be
     * reached by class name. wingNames and unitNames start as null, unlike units and wings.
     */
    public static List<String> wingNames, unitNames;
    public ArrayAdapter spinnerAdapter;
    public static List<UnitNumberModel> units = new ArrayList<>();
    public static List<WingModel> wings = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invite_form);

        // Dialogs, adapters and the content resolver all use this activity as their context.
        context = AddInviteFormActivity.this;
        calendar = Calendar.getInstance();
        addUnitNumTextView = findViewById(R.id.addUnitNumTextView);
        topicEditText = findViewById(R.id.topicEditText);
        descriptionEditText = findViewById(R.id.descriptionEditText);
        dateEditText = findViewById(R.id.dateEditText);
        timeEditText = findViewById(R.id.timeEditText);
        saveButton = findViewById(R.id.saveButton);
        uploadButton = findViewById(R.id.uploadButton);
        docTextView = findViewById(R.id.docTextView);
        unitNumRecyclerView = findViewById(R.id.unitNumRecyclerView);

        unitNumAdapter = new UnitNumAdapter(context);
        unitNumAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
            }
        });

        // The picker's month is zero-based, like Calendar.MONTH, so it is passed through
        // unchanged. The text is year, two-digit month and two-digit day joined by hyphens, and
        // Locale.US keeps the digits ASCII whatever the device locale.
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                dateEditText.setText(sdf.format(calendar.getTime()));
            }

        };

        dateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(context, dateListener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // The minimum is the current moment, so earlier days cannot be picked while today
                // stays selectable.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis());
                dialog.show();
            }
        });

        timeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The time picker always opens at the current clock time, not at an earlier
                // choice, and the false flag shows it in 12-hour style.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // The listener hour is 0–23 whatever the display style, and neither part
                        // is zero-padded: hour 14 and minute 30 give "14:30", and hour 9 and
                        // minute 5 give "9:5".
                        timeEditText.setText(String.valueOf(selectedHour) + ":" + String.valueOf(selectedMinute));
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        // Chosen unit numbers are laid out two per row.
        unitNumRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        unitNumRecyclerView.setItemAnimator(new DefaultItemAnimator());
        unitNumRecyclerView.setAdapter(unitNumAdapter);

        addUnitNumTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // autoDismiss is off, so only explicit dismiss calls close this dialog, which is
                // why each branch and the Cancel handler call dismiss themselves.
                MaterialDialog.Builder unitNumberOption = new MaterialDialog.Builder(context);
                unitNumberOption.customView(R.layout.add_unit_num_dialog, true);
                unitNumberOption.title(R.string.app_name);
                unitNumberOption.autoDismiss(false);
                unitNumberOption.cancelable(false);
                unitNumberOption.positiveText("Add ");
                unitNumberOption.negativeText("Cancel");
                unitNumberOption.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        View dialogView = dialog.getCustomView();
                        if (dialogView != null) {
                             // An empty value or the placeholder entry is rejected with a toast,
                             // and the dialog stays open because nothing dismisses it on that
                             // path.
                             String unitNumberOptionValue = ((Spinner) dialogView.findViewById(R.id.optionSpinner)).getSelectedItem().toString();
                            if (unitNumberOptionValue != null && !unitNumberOptionValue.isEmpty() && !unitNumberOptionValue.equals("--Select Option--")) {
                                // The cases match the exact entry texts, so any other
                                // non-placeholder value matches no case and the dialog simply
                                // stays open.
                                switch (unitNumberOptionValue) {
                                    case "Send to All Unit Number":
                                        dialog.dismiss();
                                        try {
                                            ApiService apiService = RetrofitClient.getApiService();
                                            // With no stored user, requireNonNull throws before
                                            // the progress dialog is built, and the catch only
                                            // logs it, so the choice dialog closes and no request
                                            // is made.
                                            Objects.requireNonNull(UserPrefs.getUser());
                                            Objects.requireNonNull(UserPrefs.getUser());
                                            Call<List<UnitNumberModel>> call = apiService.getUserIds(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, null);
                                            MaterialDialog.Builder progressBuilder = new MaterialDialog.Builder(context);
                                            progressBuilder.title("Getting Data");
                                            progressBuilder.content("Loading");
                                            progressBuilder.cancelable(false);
                                            progressBuilder.progress(true, 0);
                                            progressBuilder.widgetColorRes(R.color.colorPrimary);
                                            // The progress dialog cannot be cancelled, so closing
                                            // it is left to the callback that receives it.
                                            MaterialDialog progressDialog = progressBuilder.show();
                                            // The response arrives asynchronously, and
                                            // AllUnitListCallback gets both this activity and the
                                            // progress dialog to act on it.
                                            call.enqueue(new AllUnitListCallback(AddInviteFormActivity.this, progressDialog));
                                        } catch (Exception e) {
                                            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                                        }
                                        break;
                                    // Same request as above; UnitNumbersCallback decides what
                                    // happens with the result.
                                    case "Select Unit Number Manually":
                                        dialog.dismiss();
                                        try {
                                            ApiService apiService = RetrofitClient.getApiService();
                                            Objects.requireNonNull(UserPrefs.getUser());
                                            Objects.requireNonNull(UserPrefs.getUser());
                                            Call<List<UnitNumberModel>> call = apiService.getUserIds(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, null);
                                            MaterialDialog.Builder progressBuilder = new MaterialDialog.Builder(context);
                                            progressBuilder.title("Getting Data");
                                            progressBuilder.content("Loading");
                                            progressBuilder.cancelable(false);
                                            progressBuilder.progress(true, 0);
                                            progressBuilder.widgetColorRes(R.color.colorPrimary);
                                            MaterialDialog progressDialog = progressBuilder.show();
                                            call.enqueue(new UnitNumbersCallback(AddInviteFormActivity.this, progressDialog));
                                        } catch (Exception e) {
                                            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                                        }

                                        break;
                                    // Opens a second dialog where a wing is chosen. Its positive
                                    // button goes to WingSpinnerListener and its negative button
                                    // to DismissDialogListener.
                                    case "Select Unit Number Wing Wise":
                                        dialog.dismiss();
                                        MaterialDialog.Builder wingDialogBuilder = new MaterialDialog.Builder(context);
                                        wingDialogBuilder.customView(R.layout.unit_num_dialog, true);
                                        wingDialogBuilder.title(R.string.app_name);
                                        wingDialogBuilder.positiveText(R.string.add);
                                        wingDialogBuilder.autoDismiss(false);
                                        wingDialogBuilder.cancelable(false);
                                        wingDialogBuilder = wingDialogBuilder.negativeText(R.string.cancel);

                                        WingSpinnerListener wingListener = new WingSpinnerListener(AddInviteFormActivity.this);
                                        DismissDialogListener dismissListener = new DismissDialogListener(AddInviteFormActivity.this);
                                        wingDialogBuilder.onPositive(wingListener);
                                        wingDialogBuilder.onNegative(dismissListener);
                                        MaterialDialog spinnerDialog = wingDialogBuilder.build();

                                        // The custom view exists once the dialog is built, so its
                                        // spinner and label are prepared before the dialog is
                                        // shown.
                                        View sdView = spinnerDialog.getCustomView();
                                        if (sdView != null) {
                                            Spinner spinner = sdView.findViewById(R.id.unitNumberSpinner);
                                            TextView unitNumText = sdView.findViewById(R.id.textView);
                                            unitNumText.setText("Select Wing From Below List");
                                            // loadWings returns at once after enqueuing its
                                            // request, so this dialog is shown before the wings
                                            // arrive, and its spinner is filled later by the
                                            // callback that receives it.
                                            loadWings(sdView);
                                        }
                                        spinnerDialog.show();
                                        break;
                                }
                            } else {

                                Toast.makeText(context, R.string.aboveFields, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                unitNumberOption.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
                MaterialDialog infoDialog = unitNumberOption.build();

                // The option spinner is filled after build and before show, from the
                // unitNumberOption string array with custom row and dropdown layouts.
                View dialogView = infoDialog.getCustomView();
                if (dialogView != null) {
                    Spinner optionSpinner = dialogView.findViewById(R.id.optionSpinner);
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.unitNumberOption, R.layout.spinner_item);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    optionSpinner.setAdapter(adapter);
                }
                infoDialog.show();
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permissions are checked one at a time. A missing camera permission triggers only
                // the camera request (code 1) and ends the tap, and a later tap checks storage
                // (code 2), so the photo dialog opens only on a tap made once both are granted.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddInviteFormActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddInviteFormActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    MaterialDialog.Builder takePhotoDialog = new MaterialDialog.Builder(context);
                    takePhotoDialog.customView(R.layout.document_upload, true);
                    takePhotoDialog.title("Add Photo");
                    takePhotoDialog.autoDismiss(false);
                    takePhotoDialog.cancelable(false);
                    takePhotoDialog.negativeText("Cancel");
                    // Cancel is the only button, and with autoDismiss off the dialog closes only
                    // through CloseDialogListener or the listeners that are handed infoDialog.
                    takePhotoDialog.onNegative(new CloseDialogListener(AddInviteFormActivity.this));
                    MaterialDialog infoDialog = takePhotoDialog.build();
                    View dialogView = infoDialog.getCustomView();
                    if (dialogView != null) {
                        final RelativeLayout camera = dialogView.findViewById(R.id.takephotoRelativeLayout);
                        final RelativeLayout openPhoto = dialogView.findViewById(R.id.selectPhotoRelativeLayout);
                        RelativeLayout pdfRelativeLayout = dialogView.findViewById(R.id.pdfRelativeLayout);
                        // The PDF choice is hidden, so only the camera and gallery choices are
                        // offered.
                        pdfRelativeLayout.setVisibility(View.GONE);
                        camera.setOnClickListener(new CaptureImageListener(AddInviteFormActivity.this, infoDialog));
                        openPhoto.setOnClickListener(new PickImageListener(AddInviteFormActivity.this, infoDialog));
                    }
                    infoDialog.show();
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field is checked on its own rather than stopping at the first empty one, so
                // every empty field shows its error in one tap, and the flags gather the results
                // for the final check.
                boolean topicFlag = false, descriptionFlag = false, dateFlag = false, timeFlag = false, unitNumFlag = false;
                topic = topicEditText.getText().toString();
                description = descriptionEditText.getText().toString();
                date = dateEditText.getText().toString();
                time = timeEditText.getText().toString();
                String doc = docTextView.getText().toString();

                if (TextUtils.isEmpty(topic)) {
                    topicEditText.setError(AppUtils.newBuilder("").append(getResources().getString(R.string.cannotBeEmpty)).toString());
                } else {
                    topicEditText.setError(null);
                    topicFlag = true;
                }
                if (TextUtils.isEmpty(description)) {
                    descriptionEditText.setError(AppUtils.newBuilder("").append(getResources().getString(R.string.cannotBeEmpty)).toString());
                } else {
                    descriptionEditText.setError(null);
                    descriptionFlag = true;
                }
                if (TextUtils.isEmpty(date)) {
                    dateEditText.setError(AppUtils.newBuilder("").append(getResources().getString(R.string.cannotBeEmpty)).toString());
                } else {
                    dateEditText.setError(null);
                    dateFlag = true;
                }
                if (TextUtils.isEmpty(time)) {
                    timeEditText.setError(AppUtils.newBuilder("").append(getResources().getString(R.string.cannotBeEmpty)).toString());
                } else {
                    timeEditText.setError(null);
                    timeFlag = true;
                }
                // The unit field gets its error cleared only when unitNumAdapter.getItemCount() is positive.
                if (unitNumAdapter.getItemCount() > 0) {
                    addUnitNumTextView.setError(null);
                    unitNumFlag = true;
                } else {
                    addUnitNumTextView.setError(AppUtils.newBuilder("").append(getResources().getString(R.string.cannotBeEmpty)).toString());
                }
                if (dateFlag && descriptionFlag && timeFlag && topicFlag && unitNumFlag) {
                    // Each non-null unitNo is prepended together with a space, so the order is
                    // reversed and a trailing space remains. Items A101 and B202 give "A101 " and
                    // then "B202 A101 ".
                    String uncheckedUnitNumber = "";
                    for (UnitNumberModel unitNumberModel : unitNumAdapter.items) {
                        if (unitNumberModel != null) {
                            uncheckedUnitNumber = unitNumberModel.unitNo + " " + uncheckedUnitNumber;
                        }
                    }
                    // Null entries add nothing, so unitNum is replaced only when at least one unit
                    // number was collected.
                    if (uncheckedUnitNumber != null && !uncheckedUnitNumber.equals("")) {
                        invite.unitNum = uncheckedUnitNumber;
                    }
                    invite.invitationDate = date;
                    invite.description = description;
                    // pic and picName come from the last successful image result, and the camera
                    // and gallery paths both fill them.
                    invite.pic = encodedDocument;
                    invite.picName = documentName;
                    invite.invitationTime = time;
                    invite.topic = topic;

                    try {
                        ApiService apiService = RetrofitClient.getApiService();
                        Objects.requireNonNull(UserPrefs.getUser());
                        Objects.requireNonNull(UserPrefs.getUser());
                        // With no stored user, requireNonNull throws and the catch logs it, so no
                        // progress dialog appears, nothing is sent and the form keeps its input.
                        Call<String> call = apiService.inviteUser(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, invite);
                        MaterialDialog.Builder inviteDialog = new MaterialDialog.Builder(context);
                        inviteDialog.title("Submitting Data");
                        inviteDialog.content("Loading");
                        inviteDialog.cancelable(false);
                        inviteDialog.progress(true, 0);
                        inviteDialog.widgetColorRes(R.color.colorPrimary);
                        MaterialDialog progressDialog = inviteDialog.show();
                        // Because the progress dialog cannot be cancelled, closing it depends on
                        // InviteResponseCallback, which receives it with this activity.
                        call.enqueue(new InviteResponseCallback(AddInviteFormActivity.this, progressDialog));
                    } catch (Exception e) {
                        AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                    }
                }
            }
        });


    }

    /**
     * Requests the wing list for the stored user's society key, shows a non-cancelable progress
     * dialog and hands both the spinner and that dialog to WingSpinnerCallback. The given view
     * must contain unitNumberSpinner. A missing user or any other exception is only logged, and in
     * that case no progress dialog is shown.
     */
    public final void loadWings(View dialogView) {

        try {
            Spinner spinner = dialogView.findViewById(R.id.unitNumberSpinner);
            ApiService apiService = RetrofitClient.getApiService();
            Objects.requireNonNull(UserPrefs.getUser());
            // Only soc_key is sent here, while the unit-number requests also send the username.
            Call<List<WingModel>> call = apiService.getWings(UserPrefs.getUser().soc_key);
            MaterialDialog.Builder progressBuilder = new MaterialDialog.Builder(context);
            progressBuilder.title("Getting Data");
            progressBuilder.content("Loading");
            progressBuilder.cancelable(false);
            progressBuilder.progress(true, 0);
            progressBuilder.widgetColorRes(R.color.colorPrimary);
            MaterialDialog progressDialog = progressBuilder.show();
            call.enqueue(new WingSpinnerCallback(this, spinner, progressDialog));
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }

    // handles an image picked from storage (request 0) or a photo taken with the camera
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, so any earlier attachment stays in
        // place.
        if (resultCode == Activity.RESULT_OK) {


            if (requestCode == 0) {

                // The cursor is declared outside the try so the finally block can close it whether
                // or not an exception occurs.
                Cursor cursor = null;
                try {
                    Uri fullPhotoUri = data.getData();
                    if (fullPhotoUri != null) {
                        String doctype = context.getContentResolver().getType(fullPhotoUri);
                        cursor = context.getContentResolver().query(fullPhotoUri, null, null, null, null);
                        if (cursor != null) {
                            // The provider's SIZE column gives the source length in bytes, read
                            // from the result's first row.
                            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                            cursor.moveToFirst();
                            // && binds tighter than ||, so this is three null-guarded comparisons
                            // for jpeg, jpg and png. Any other type, or no type at all, leads to
                            // the image-type snackbar.
                            if (doctype != null && doctype.equals("image/jpeg") || doctype != null && doctype.equals("image/jpg") || doctype != null && doctype.equals("image/png")) {
                                long sizeInLong = cursor.getLong(sizeIndex);
                                // The limit applies to the source size as the provider reports it:
                                // 2,000,000 bytes passes, and 2,000,001 shows the size snackbar.
                                if (sizeInLong <= 2000000) {
                                    Bitmap bitmap;
                                    // try-with-resources closes the input stream as soon as
                                    // decoding ends.
                                    try (InputStream imageStream = context.getContentResolver().openInputStream(fullPhotoUri)) {
                                        bitmap = BitmapFactory.decodeStream(imageStream);
                                    }
                                    // A file that only claims an image type decodes to null. Like a missing
                                    // file it is dropped, and nothing is attached.
                                    if (bitmap == null) throw new IOException("Cannot decode " + fullPhotoUri);
                                    ByteArrayOutputStream fullPhotoUriStream = new ByteArrayOutputStream();
                                    // The image is re-encoded as JPEG at quality 90 whatever its
                                    // source format, so a PNG becomes JPEG bytes, and these bytes,
                                    // not the original file, are saved and uploaded.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fullPhotoUriStream);
                                    // The copy goes into a folder named after app_name under
                                    // external storage, then into a documents subfolder, and each
                                    // level is created when absent.
                                    File storageDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
                                    if (!storageDir.exists()) {
                                        storageDir.mkdirs();
                                    }
                                    storageDir = new File(storageDir, getResources().getString(R.string.documents));
                                    if (!storageDir.exists()) {
                                        storageDir.mkdirs();
                                    }
                                    // The file is named after the current time in milliseconds
                                    // with a .jpg suffix, so picks made at different milliseconds
                                    // never share a name.
                                    File file = new File(storageDir, System.currentTimeMillis() + ".jpg");
                                    String realPath = String.valueOf(file);
                                    // A write failure is only printed, and since the bytes are
                                    // still in memory the attachment below is set all the same.
                                    try {
                                        file.createNewFile();
                                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                                        fileOutputStream.write(fullPhotoUriStream.toByteArray());
                                        fileOutputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (!realPath.equalsIgnoreCase("")) {
                                        // A second limit checks the re-encoded bytes, since JPEG
                                        // at quality 90 can be larger or smaller than the source.
                                        // Going over it shows the no-file text and leaves
                                        // encodedDocument and documentName from any earlier pick.
                                        if (fullPhotoUriStream.size() < 2000000) {
                                            docTextView.setText(realPath);
                                            // Base64.DEFAULT wraps its output with line breaks,
                                            // and that wrapped text is what the invitation sends.
                                            encodedDocument = Base64.encodeToString(fullPhotoUriStream.toByteArray(), Base64.DEFAULT);
                                            Log.d("check", "encodedBase64="+encodedDocument);
                                            // The name is everything after the last '/', so a path
                                            // ending in "documents/<millis>.jpg" gives
                                            // "<millis>.jpg".
                                            documentName = realPath.substring(realPath.lastIndexOf('/') + 1);
                                        } else {
                                            docTextView.setText(R.string.strNoFileChosen);
                                        }
                                    }
                                } else {
                                    // The snackbar is indefinite and stays until OK is tapped. The
                                    // empty action handler is still needed, because tapping the
                                    // action is what dismisses it.
                                    Snackbar snackbar = Snackbar.make(uploadButton, "Document size Should be less than 2mb.", Snackbar.LENGTH_INDEFINITE);
                                    snackbar.setAction(R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    snackbar.show();

                                }
                            } else {
                                // This is the same indefinite snackbar with an OK action, shown
                                // for any type other than the three accepted ones.
                                Snackbar snackbar = Snackbar.make(uploadButton, R.string.image_type, Snackbar.LENGTH_INDEFINITE);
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
                    // Stream errors and the decode failure thrown above end here, so nothing is
                    // attached, while the finally block still closes the cursor.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (requestCode == CAMERA_REQUEST_CODE) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The captured file is decoded with default options. If it is missing or
                    // unreadable the bitmap is null, compress then throws, and the outer catch
                    // drops the result.
                    Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Camera photos use quality 50, lower than the gallery path's 90, and this
                    // path applies no size limit.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                    if (!photoFile.exists()) {
                        photoFile.createNewFile();
                    }
                    String realPath = String.valueOf(photoFile);
                    try {
                        photoFile.createNewFile();
                        // The captured photo is overwritten in place with the compressed bytes, so
                        // the file on disk matches what is uploaded.
                        FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
                        fileOutputStream.write(bytes.toByteArray());
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (realPath.equalsIgnoreCase("")) {
                        docTextView.setText(R.string.strNoFileChosen);
                    } else {
                        // Encoding and naming follow the gallery path: Base64.DEFAULT text, and
                        // the file name after the last '/'.
                        encodedDocument = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
                        documentName = realPath.substring(realPath.lastIndexOf('/') + 1);
                        docTextView.setText(realPath);
                    }


                } catch (Exception e) {
                    // Any failure, such as a null photoFile or an undecodable image, is only
                    // printed, and the earlier attachment fields stay unchanged.
                    e.printStackTrace();

                }
            }
        }

    }
}
