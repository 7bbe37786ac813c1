/*
 * Receives the string reply to a staff edit request. A successful reply with a non-empty body is
 * stored on the activity's responseString, shown as a toast, and closes the activity with
 * RESULT_OK. A null or empty body asks the user to try again, an HTTP error shows a generic
 * message, and a network failure shows a connection message unless the call was canceled.
 */
package app.ui.staff;

import com.afollestad.materialdialogs.MaterialDialog;
import retrofit2.Call;
import retrofit2.Callback;

import android.app.Activity;
import android.widget.Toast;

import retrofit2.Response;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.StaffDetails.EditStaffDetailActivity;

public class EditStaffCallback implements Callback<String> {

  public final EditStaffDetailActivity activity;
  public final MaterialDialog dialog;

  public EditStaffCallback(EditStaffDetailActivity activity, MaterialDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onResponse(Call<String> call, Response<String> response) {
    if (response.isSuccessful()) {
      activity.responseString = response.body();
      if (null != activity.responseString &&
          !activity.responseString.equals("")) {
        Toast.makeText(activity.activityContext,
                activity.responseString, Toast.LENGTH_SHORT)
            .show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
      } else {
        Toast.makeText(activity.activityContext,
                R.string.plsTryAgain, Toast.LENGTH_SHORT)
            .show();
      }
    } else {
      Toast.makeText(activity.activityContext,
              R.string.something_went_wrong, Toast.LENGTH_SHORT)
          .show();
    }
    // Reached after every branch above, so the dialog closes whatever the reply.
    dialog.dismiss();
  }

  @Override
  public void onFailure(Call<String> call, Throwable t) {
    // A canceled call shows no toast, but the dialog is still closed below.
    if (!call.isCanceled()) {
      Toast.makeText(activity.activityContext,
              R.string.chck_internet, Toast.LENGTH_SHORT)
          .show();
    }
    dialog.dismiss();
  }
}
