/*
 * Opens the system content picker limited to PDF files, using the activity's pdfRequestCode so the
 * returned document can be told apart from image results, and dismisses the dialog.
 */
package app.ui.staff;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Intent;
import android.view.View;

import in.alderia.chsvishva.StaffDetails.StaffDetailActivity;

/**
 * Select From PDF.
 */
public class StaffPdfListener implements View.OnClickListener {

  public final StaffDetailActivity activity;
  public final MaterialDialog dialog;

  public StaffPdfListener(StaffDetailActivity activity, MaterialDialog dialog) {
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
