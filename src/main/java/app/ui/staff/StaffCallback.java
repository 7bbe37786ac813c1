package app.ui.staff;

import android.app.Activity;
import android.widget.Toast;

import i.x;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.StaffDetails.StaffDetailActivity;

/**
 * Handles the reply to saving staff details. A non-empty body is shown and the screen closes with
 * RESULT_OK; every path dismisses the dialog.
 */
public class StaffCallback implements i.d_2<String> {

  public final StaffDetailActivity activity;
  public final c.a.a.g_2 dialog;

  public StaffCallback(StaffDetailActivity activity, c.a.a.g_2 dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void a(i.b_2<String> call, x<String> response) {
    if (response.a()) {
      activity.responseString = response.b;
      // A null or empty body counts as failure and keeps the screen open.
      if (null != activity.responseString && !activity.responseString.equals("")) {
        Toast.makeText(activity.activityContext, activity.responseString, Toast.LENGTH_SHORT)
            .show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
      } else {
        Toast.makeText(activity.activityContext, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(activity.activityContext, R.string.something_went_wrong, Toast.LENGTH_SHORT)
          .show();
    }
    dialog.dismiss();
  }

  @Override
  public void b(i.b_2<String> call, Throwable t) {
    // No message when this check on the call fails, but the dialog still closes.
    if (!call.z()) {
      Toast.makeText(activity.activityContext, R.string.chck_internet, Toast.LENGTH_SHORT).show();
    }
    dialog.dismiss();
  }
}
