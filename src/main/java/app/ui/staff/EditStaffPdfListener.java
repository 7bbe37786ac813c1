/*
 * Opens the system content picker for PDF files only, tagged with the activity's pdfRequestCode so
 * its result handler can tell this pick from the image ones, then dismisses the dialog.
 */
package app.ui.staff;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Intent;
import android.view.View;

import in.alderia.chsvishva.StaffDetails.EditStaffDetailActivity;

/**
 * Select From PDF.
 */
public class EditStaffPdfListener implements View.OnClickListener {

  public final EditStaffDetailActivity activity;
  public final MaterialDialog dialog;

  public EditStaffPdfListener(EditStaffDetailActivity activity, MaterialDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    intent.setType("application/pdf");
    activity.startActivityForResult(intent, activity.pdfRequestCode);
    dialog.dismiss();
  }
}
