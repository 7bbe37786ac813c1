package app.ui.staff;

import in.alderia.chsvishva.StaffDetails.EditStaffDetailActivity;

/**
 * Dismiss Dialog.
 */
public class EditStaffDismissListener
    implements c.a.a.g_2.e_2 {

  /**
   * The activity argument is not kept; only the dialog passed in is dismissed.
   */
  public EditStaffDismissListener(EditStaffDetailActivity activity) {
  }

  @Override
  public void a(c.a.a.g_2 dialog, c.a.a.b_2 which) {
    dialog.dismiss();
  }
}
