/*
 * Asks the user to confirm deleting one visitor row. On Yes, it sends a delete request for that
 * visitor with a blocking progress dialog. DeleteVisitorCallback receives the reply together with
 * the same adapter and that dialog, so it can close the dialog and reload the list.
 */
package app.visitor.delete;

import retrofit2.Call;
import com.afollestad.materialdialogs.DialogAction;
import android.text.Html;
import android.view.View;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.util.AppUtils;
import app.visitor.model.VisitorModel;

import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.R;

import java.util.Objects;

public class DeleteClickListener implements View.OnClickListener {
    public final VisitorAdapter adapter;
    public final VisitorModel visitor;

    @Override
    public void onClick(View v) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.context);
        builder.title(R.string.app_name);
        Objects.requireNonNull(visitor);
        // The visitor name is put into HTML markup and rendered by Html.fromHtml, so markup inside
        // the name is interpreted too.
        builder.content(Html.fromHtml("Are you sure you want to Delete : <b>" + visitor.name + "<b/>"));
        builder.positiveText("Yes");
        builder.negativeText("Cancel");
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The confirm dialog is left for the library's default handling; only the delete
                // request is started here.
                deleteVisitor(adapter, visitor);
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public DeleteClickListener(VisitorAdapter adapter, VisitorModel visitor) {
        this.adapter = adapter;
        this.visitor = visitor;
    }

    /**
     * The call is built before any dialog is shown. If the stored user or the visitor is null,
     * requireNonNull throws, the exception is logged, and no progress dialog or request follows.
     */
    private void deleteVisitor(VisitorAdapter adapter, VisitorModel visitor) {
        try {
            ApiService apiService = RetrofitClient.getApiService();
            Objects.requireNonNull(UserPrefs.getUser());
            Objects.requireNonNull(visitor);
            // The request is keyed by the logged-in user's soc_key and the row's visitor_id.
            Call<String> responseCall = apiService.deleteExpectedVisitor(UserPrefs.getUser().soc_key, visitor.visitor_id);
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.context);
            builder.title(R.string.app_name);
            builder.content("Please wait while we delete visitor....");
            // The dialog cannot be dismissed by the user, so it stays until DeleteVisitorCallback
            // closes it.
            builder.cancelable(false);
            builder.progress(true, 0);
            builder.widgetColorRes(R.color.colorPrimary);
            final MaterialDialog dialog = builder.show();
            responseCall.enqueue(new DeleteVisitorCallback(adapter, dialog));
        } catch (Exception e) {
            // Failures here are only logged, and the user sees no message.
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }
}
