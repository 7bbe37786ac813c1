/*
 * Dialog button callback whose only effect is to dismiss the dialog that fired it, whichever
 * action was pressed.
 */
package app.ui.staff;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import in.alderia.chsvishva.StaffDetails.EditStaffDetailActivity;

/**
 * Dismiss Dialog.
 */
public class EditStaffDismissListener
    implements MaterialDialog.SingleButtonCallback {

  public EditStaffDismissListener(EditStaffDetailActivity activity) {
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    dialog.dismiss();
  }
}
