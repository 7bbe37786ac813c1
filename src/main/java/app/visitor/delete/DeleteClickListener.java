package app.visitor.delete;

import android.text.Html;
import android.view.View;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.util.AppUtils;
import app.visitor.model.VisitorModel;

import c.a.a.g_2;

import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Asks for confirmation before deleting. Only the first handler set below starts the request; the
 * other only closes the dialog.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final VisitorAdapter adapter;
    public final VisitorModel visitor;

    @Override
    public void onClick(View v) {
        final g_2.a_2 builder = new g_2.a_2(adapter.context);
        builder.j(R.string.app_name);
        Objects.requireNonNull(visitor);
        builder.b(Html.fromHtml("Are you sure you want to Delete : <b>null<b/>"));
        builder.m = "Yes";
        builder.o = "Cancel";
        builder.v = new g_2.e_2() {
            @Override
            public void a(g_2 dialog, c.a.a.b_2 which) {
                deleteVisitor(adapter, visitor);
            }
        };
        builder.w = new g_2.e_2() {
            @Override
            public void a(g_2 dialog, c.a.a.b_2 which) {
                dialog.dismiss();
            }
        };
        builder.i();
    }

    public DeleteClickListener(VisitorAdapter adapter, VisitorModel visitor) {
        this.adapter = adapter;
        this.visitor = visitor;
    }

    /**
     * Builds the request, shows a progress dialog, then enqueues the call. An exception is only
     * logged, and one thrown before the dialog appears leaves no dialog.
     */
    private void deleteVisitor(VisitorAdapter adapter, VisitorModel visitor) {
        try {
            ApiService apiService = RetrofitClient.getApiService();
            Objects.requireNonNull(UserPrefs.getUser());
            Objects.requireNonNull(visitor);
            i.b_2<String> responseCall = apiService.deleteExpectedVisitor(null, null);
            final g_2.a_2 builder = new g_2.a_2(adapter.context);
            builder.j(R.string.app_name);
            builder.b("Please wait while we delete visitor....");
            builder.A = false;
            builder.h(true, 0);
            builder.m(R.color.colorPrimary);
            final g_2 dialog = builder.i();
            // The callback receives the dialog so it can dismiss it when the reply or failure
            // arrives.
            responseCall.w(new DeleteVisitorCallback(adapter, dialog));
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }
}
