/*
 * Dialog button callback that dismisses the dialog it belongs to, whichever action fired it.
 */
package app.ui.staff;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import in.alderia.chsvishva.StaffDetails.StaffDetailActivity;

/**
 * Dismiss Dialog.
 */
public class StaffDismissListener
    implements MaterialDialog.SingleButtonCallback {
  public StaffDismissListener(StaffDetailActivity activity) {}

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    dialog.dismiss();
  }
}
