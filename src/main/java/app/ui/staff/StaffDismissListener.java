package app.ui.staff;

import in.alderia.chsvishva.StaffDetails.StaffDetailActivity;

/**
 * Dismiss Dialog.
 */
public class StaffDismissListener
    implements c.a.a.g_2.e_2 {
  /**
   * The activity argument is not kept; only the dialog passed in is dismissed.
   */
  public StaffDismissListener(StaffDetailActivity activity) {}

  @Override
  public void a(c.a.a.g_2 dialog, c.a.a.b_2 which) {
    dialog.dismiss();
  }
}
