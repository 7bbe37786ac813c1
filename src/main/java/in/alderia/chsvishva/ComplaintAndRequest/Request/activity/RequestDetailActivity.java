/*
 * Fetches one request's details from the server and shows them, with a swipe-to-refresh that
 * repeats the fetch. onCreate reads the id and subject from the intent, binds the views, then
 * posts a runnable that shows the refresh indicator and either finishes or calls loadRequest;
 * onRefresh calls loadRequest too. loadRequest enqueues an asynchronous call whose callback either
 * fills the detail views or shows the empty layout with a message, then stops the indicator. The
 * detail field holds the latest successful response body, which can be null.
 */
package in.alderia.chsvishva.ComplaintAndRequest.Request.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.request.model.RequestDetailModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Implementing the listener lets setOnRefreshListener(this) route every swipe gesture to
 * onRefresh.
 */
public class RequestDetailActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set once from the "reqId" and "reqSub" intent extras; both must be non-empty or the posted
     * runnable finishes the activity.
     */
    public String requestId, requestSubject;
    public TextView requestSubjectTextView, requestIdTextView, messageTextView, dateTextView, statusTextView, adminTextView, adminMessageTextView, adminMessageDateTextView, emptyTextView;
    public CardView adminCardView;
    public ImageView emptyImageView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ScrollView scrollView;
    public LinearLayout emptyLayout;
    /**
     * Starts as an empty model and is replaced by every successful response body, including a null
     * one.
     */
    public RequestDetailModel detail = new RequestDetailModel();

    @Override
    public void onRefresh() {
        loadRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_detail);

        //to get request id from intent
        requestId = getIntent().getStringExtra("reqId");
        //to get request subject from intent
        requestSubject = getIntent().getStringExtra("reqSub");

        //to define textview from request detail
        requestSubjectTextView = findViewById(R.id.requestSubjectTextView);
        requestIdTextView = findViewById(R.id.requestIdTextView);
        messageTextView = findViewById(R.id.msgTextView);
        dateTextView = findViewById(R.id.dateTextView);
        statusTextView = findViewById(R.id.statusTextView);
        adminTextView = findViewById(R.id.adminTextView);
        adminMessageTextView = findViewById(R.id.adminMsgTextView);
        adminMessageDateTextView = findViewById(R.id.adminMsgDateTextView);
        scrollView = findViewById(R.id.scrollView);
        emptyLayout = findViewById(R.id.linear_empty_view);
        emptyTextView = findViewById(R.id.tv_empty);
        emptyImageView = findViewById(R.id.im_empty);
        adminCardView = findViewById(R.id.adminCardView);

        //to define swipe refresh layout
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark);
        // Posting defers the check and the first load until the view's queue runs it after
        // onCreate returns; the indicator is turned on before the network call starts.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                // If either extra is missing or empty, for example reqId "" with any subject, the
                // activity finishes without making a request.
                if (requestId == null || requestId.equals("") || (requestSubject == null || requestSubject.equals(""))) {
                    finish();
                } else {
                    //to set title of activity
                    if (getSupportActionBar() != null) {
                        // The title comes from the intent's subject, not from the server's
                        // response.
                        getSupportActionBar().setTitle(requestSubject);
                    }
                    loadRequest();
                }
            }
        });
    }

    /*
        to create or define method to load request details
     */
    public final void loadRequest() {
        try {
            //to get instance of api service
            final ApiService service = RetrofitClient.getApiService();
            // If no user is stored these checks throw before any call is made; the outer catch
            // only logs it, so no callback runs and the indicator stays on.
            Objects.requireNonNull(UserPrefs.getUser());
            Objects.requireNonNull(UserPrefs.getUser());
            //to execute get request detail
            service.getRequestData(UserPrefs.getUser().username, requestId, UserPrefs.getUser().soc_key).enqueue(new Callback<RequestDetailModel>() {
                // Retrofit on Android delivers this callback on the main thread, so the views are
                // updated directly here.
                @Override
                public void onResponse(Call<RequestDetailModel> call, Response<RequestDetailModel> response) {
                    //to check if response is successful or not
                    if (response.isSuccessful()) {
                        //to get data from response
                        detail = response.body();
                        //to check if data is not null
                        if (detail != null) {
                            // A non-null body shows the details and hides the empty layout.
                            scrollView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            //to set data to views
                            try {
                                // An exception from any setter is logged and skips the remaining
                                // setters, but the indicator is still stopped below because this
                                // catch sits inside onResponse.
                                requestSubjectTextView.setText(detail.usr_reqSubject);
                                // For example, a usr_reqId of "42" is shown as "#42 (Request Id)".
                                requestIdTextView.setText("#" + detail.usr_reqId + " (Request Id)");
                                dateTextView.setText(detail.usr_reqDate);
                                messageTextView.setText(detail.usr_reqMeessage);
                                statusTextView.setText(detail.usr_reqStatus);
                                // The admin's card shows once the committee has replied.
                                adminCardView.setVisibility(TextUtils.isEmpty(detail.usr_reqreply) ? View.GONE : View.VISIBLE);
                                // The admin's name and designation are set even when the card is
                                // hidden because there is no reply yet.
                                adminTextView.setText(detail.Ad_name + " (" + detail.designation + ")");
                                adminMessageTextView.setText(detail.usr_reqreply);
                                adminMessageDateTextView.setText(detail.usr_reqIdadminDate);
                            } catch (Exception e) {
                                Log.e("Exception", "" + e.getMessage());
                            }
                        } else {
                            // A successful response with an empty body shows the "no request
                            // found" text with the complaint icon.
                            scrollView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyTextView.setText(getResources().getString(R.string.no_req_found));
                            emptyImageView.setImageResource(R.drawable.ic_complaint);
                        }
                    } else {
                        // A non-2xx HTTP status shows the generic error text with the error icon.
                        scrollView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyTextView.setText(getResources().getString(R.string.something_went_wrong));
                        emptyImageView.setImageResource(R.drawable.ic_error);
                    }
                    // Every path through onResponse reaches this line, so the indicator stops
                    // whichever view ends up shown.
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<RequestDetailModel> call, Throwable t) {
                    // The empty view and the indicator are only updated when call.isCanceled() is false.
                    // Otherwise the screen, including the refresh indicator, is left unchanged.
                    if (!call.isCanceled()) {
                        // Any failure that is not a cancellation, network or otherwise, is
                        // reported with the check-internet text.
                        scrollView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyTextView.setText(getResources().getString(R.string.chck_internet));
                        emptyImageView.setImageResource(R.drawable.ic_error);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            // Errors thrown before the call is enqueued are only logged, and the screen keeps its
            // current state.
            Log.e("Exception", "" + e.getMessage());
        }
    }
}
