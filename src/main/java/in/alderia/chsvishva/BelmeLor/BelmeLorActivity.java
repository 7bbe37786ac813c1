/*
 * Sets up the unit summary screen. It binds the layout's views, prepares a horizontal dues list,
 * then starts an asynchronous summary request for the stored user while an indeterminate progress
 * dialog is shown. The fields are public, so code that is handed the activity, such as
 * BelmeLorCallback, can read and update the views, the adapter and the summary.
 */
package in.alderia.chsvishva.BelmeLor;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.belmelor.BelmeLorCallback;
import app.dues.adapter.DuesAdapter;
import app.dues.model.SummaryModel;
import app.download.UserPrefs;

import in.alderia.chsvishva.R;

import java.util.Objects;

import app.util.AppUtils;
import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;

/**
 * Shows a summary for the user's unit. The data is requested once in onCreate, and
 * BelmeLorCallback receives the reply together with this activity and the progress dialog.
 */
public class BelmeLorActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate. The adapter, the layout manager and the dialog builder are
     * all built from it.
     */
    public Context context;


    public AppCompatImageView emptyImageView;
    public AppCompatImageView fullEmptyImageView;

    public TextView emptyTextView;
    public TextView fullEmptyTextView;

    public LinearLayout emptyView;
    public LinearLayout fullEmptyView;

    public LinearLayout fullLinearLayout;


    public TextView unitNumberTextView;
    public TextView memberTextView;
    public TextView vehiclesTextView;
    public TextView staffTextView;
    public TextView complaintsTextView;
    public TextView visitorTextView;
    public TextView duesAmountTextView;


    public RecyclerView duesRecyclerView;
    public DuesAdapter duesAdapter;


    /**
     * Starts as an empty model, so the field is not null before any reply arrives.
     */
    public SummaryModel summary = new SummaryModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, because they look up views
        // in it.
        setContentView(R.layout.activity_unit_summary);
        context = this;
        // Removes the action bar's shadow so that it sits flush with the content below.
        getSupportActionBar().setElevation(0f);

        duesRecyclerView = findViewById(R.id.duesRecyclerView);

        emptyView = findViewById(R.id.empty_view);

        emptyTextView = findViewById(R.id.tv_empty);

        emptyImageView = findViewById(R.id.im_empty);


        fullLinearLayout = findViewById(R.id.fullLinearLayout);

        fullEmptyView = findViewById(R.id.full_empty_view);

        fullEmptyImageView = findViewById(R.id.full_im_empty);

        fullEmptyTextView = findViewById(R.id.full_tv_empty);


        unitNumberTextView = findViewById(R.id.unitNumberTextView);
        memberTextView = findViewById(R.id.memberTextView);
        vehiclesTextView = findViewById(R.id.vehiclesTextView);
        staffTextView = findViewById(R.id.staffTextView);
        complaintsTextView = findViewById(R.id.complaintsTextView);
        visitorTextView = findViewById(R.id.visitorTextView);
        duesAmountTextView = findViewById(R.id.duesAmountTextView);


        duesAdapter = new DuesAdapter(context);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout on updates.
        duesRecyclerView.setHasFixedSize(true);
        // The false argument keeps the item order unreversed, so the first dues entry is on the
        // left.
        duesRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // A NullPointerException from requireNonNull when no user is stored, or any other
        // exception while building the request or dialog, is logged here. The screen then stays
        // open with no request started.
        try {
            ApiService apiService = RetrofitClient.getApiService();
            Objects.requireNonNull(UserPrefs.getUser());
            Objects.requireNonNull(UserPrefs.getUser());
            // The stored user's username and soc_key are sent as the request parameters.
            Call<SummaryModel> summaryCall = apiService.getUserSummary(UserPrefs.getUser().username, UserPrefs.getUser().soc_key);
            // cancelable is left at the builder's default here. The dialog is passed to
            // BelmeLorCallback along with the call.
            MaterialDialog.Builder builderDialog = new MaterialDialog.Builder(context);
            builderDialog.content("Getting Summary Details");
            // The true argument selects an indeterminate spinner, so the maximum of 0 plays no
            // part.
            builderDialog.progress(true, 0);
            builderDialog.widgetColorRes(R.color.colorPrimary);
            // show() displays the dialog and returns it before the call is enqueued, so the dialog
            // is visible for the whole request.
            MaterialDialog dialog = builderDialog.show();
            // enqueue returns at once and the reply is delivered later to BelmeLorCallback,
            // together with this activity and the open dialog.
            summaryCall.enqueue(new BelmeLorCallback(this, dialog));
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }
}
