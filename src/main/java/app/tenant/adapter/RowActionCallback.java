/*
 * Provides row actions for tenant lists. showRowSheet fills a bottom sheet whose edit item starts
 * the given Intent. Its delete item shows a yes/no dialog, and only after yes does it take a Call
 * from the Callable and enqueue it with a RowActionCallback. That callback toasts the server's
 * text and runs onDone only on a successful, non-empty reply, so the caller's follow-up happens
 * only after the server has accepted the delete.
 */
package app.tenant.adapter;

import android.content.Context;
import android.widget.Toast;

import in.alderia.chsvishva.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to a row's delete: a non-empty body is shown and the list is reloaded.
 */
public class RowActionCallback implements Callback<String> {
    private final Context context;
    /**
     * Invoked only on the accepted branch of onResponse; a refusal or a failure leaves the
     * caller's list untouched.
     */
    private final Runnable onDone;

    public RowActionCallback(Context context, Runnable onDone) {
        this.context = context;
        this.onDone = onDone;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // The checks run in order: HTTP failure first, then an empty body. A 2xx reply with no
        // text is therefore treated as a retry case, not as success.
        if (!response.isSuccessful()) {
            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        } else if (response.body() == null || response.body().isEmpty()) {
            Toast.makeText(context, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, response.body(), Toast.LENGTH_SHORT).show();
            onDone.run();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Toast.makeText(context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a row's sheet with edit and delete; delete asks first, then runs the given call.
     */
    public static void showRowSheet(final Context context, final com.google.android.material.bottomsheet.BottomSheetDialog dialog,
                                    final android.content.Intent edit, final java.util.concurrent.Callable<Call<String>> delete,
                                    final Runnable onDone) {
        // The sheet is inflated without a parent because setContentView on the dialog supplies the
        // container.
        android.view.View sheet = android.view.LayoutInflater.from(context).inflate(R.layout.bottom_sheet_row_actions, null);
        dialog.setContentView(sheet);
        sheet.findViewById(R.id.editRowTextView).setOnClickListener(v -> {
            dialog.dismiss();
            context.startActivity(edit);
        });
        sheet.findViewById(R.id.deleteRowTextView).setOnClickListener(v -> {
            // The sheet is dismissed before the confirmation opens, so only one dialog is on
            // screen at a time.
            dialog.dismiss();
            new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                    .content(R.string.areYouSureYouWantToDelete)
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .onPositive((d, which) -> {
                        try {
                            // The Callable runs only after the user confirms, so no request is
                            // built when they answer no. Any exception it throws is logged, and
                            // nothing is sent.
                            delete.call().enqueue(new RowActionCallback(context, onDone));
                        } catch (Exception e) {
                            app.util.AppUtils.logErrorMessage(e, app.util.AppUtils.newBuilder(""), "Exception");
                        }
                    })
                    .show();
        });
        dialog.show();
    }
}
