/*
 * Opens a chooser titled "Select Picture" over content pickers for images, then dismisses the
 * dialog; the result comes back under the activity's static SELECT_PHOTO_REQUEST_CODE.
 */
package app.ui.staff;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Intent;
import android.view.View;

import in.alderia.chsvishva.StaffDetails.EditStaffDetailActivity;

/**
 * Select From Gallery.
 */
public class EditStaffPickerListener implements View.OnClickListener {

  public final EditStaffDetailActivity activity;
  public final MaterialDialog dialog;

  public EditStaffPickerListener(EditStaffDetailActivity activity, MaterialDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    String[] mimeTypes = {"image/jpeg", "image/png", "image/jpg"};
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    intent.setType("image/*");
    intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
    activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), EditStaffDetailActivity.SELECT_PHOTO_REQUEST_CODE);
    dialog.dismiss();
  }
}
