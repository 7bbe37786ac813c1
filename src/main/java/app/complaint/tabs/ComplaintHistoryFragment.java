/*
 * Shows the user's past complaints in a pull-to-refresh list and offers no way to add one.
 * onCreateView wires the views and posts the first load. loadComplaints asks for the history of
 * type "complaint" and switches between the recycler and an empty view that holds a message and an
 * image. A row tap opens the details screen, and a return with request code 2 loads the list
 * again.
 */
package app.complaint.tabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.complaint.adapter.ComplaintAdapter;
import app.complaint.model.ComplaintModel;
import app.download.UserPrefs;
import app.util.AppUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import retrofit2.Response;

import in.alderia.chsvishva.ComplaintAndRequest.Complaint.ComplaintDetails.ComplaintDetailsActivity;
import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ComplaintHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Replaced by the server's list on each successful reply, and left null when that reply has no
     * body.
     */
    public List<ComplaintModel> complaints = new ArrayList<>();

    public RecyclerView recyclerView;
    public TextView emptyText;
    public AppCompatImageView emptyImage;
    public LinearLayout emptyLayout;
    /**
     * The hosting activity, taken in onCreateView and used to build intents and to resolve
     * strings.
     */
    public Context context;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Created in onCreateView, but attached to the recycler only after a successful load with a
     * body.
     */
    public ComplaintAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint_history, container, false);
        context = getActivity();
        recyclerView = view.findViewById(R.id.complaintRecycler);
        emptyLayout = view.findViewById(R.id.linear_empty_view);
        emptyText = view.findViewById(R.id.tv_empty);
        emptyImage = view.findViewById(R.id.im_empty);

        // Tapping a row builds an intent for ComplaintDetailsActivity and starts it for a result with request code 2.
        adapter = new ComplaintAdapter(context, new ComplaintAdapter.ComplaintSelectionCallback() {
            @Override
            public void onComplaintSelected(String complaintId) {
                Intent intent = new Intent(context, ComplaintDetailsActivity.class);
                intent.putExtra("complaintId", complaintId);
                startActivityForResult(intent, 2);
            }
        });

        // A grid with a single column lays the rows out like a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark);

        // Posting runs the first load after the view has been attached, so the spinner shows while
        // the request runs.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                loadComplaints();
            }
        });

        return view;
    }

    /**
     * Called by the swipe gesture, which has already shown the spinner; loadComplaints hides it.
     */
    @Override
    public void onRefresh() {
        loadComplaints();
    }

    /**
     * Every branch of both handlers stops the spinner, except a failure where the call was
     * cancelled.
     */
    public void loadComplaints() {
        try {
            // UserPrefs.getUser() must be non-null. If it is null, the exception is logged
            // and the spinner stops.
            Objects.requireNonNull(UserPrefs.getUser());
            ApiService apiService = RetrofitClient.getApiService();
            Objects.requireNonNull(UserPrefs.getUser());
            // The literal "complaint" is sent between the user's username and soc_key and selects
            // the kind of history returned.
            retrofit2.Call<List<ComplaintModel>> call = apiService.getComplaintHistory(UserPrefs.getUser().username, "complaint", UserPrefs.getUser().soc_key);

            // Retrofit on Android delivers these callbacks on the main thread, so they can change
            // views directly.
            call.enqueue(new retrofit2.Callback<List<ComplaintModel>>() {
                @Override
                public void onResponse(retrofit2.Call<List<ComplaintModel>> call, Response<List<ComplaintModel>> response) {
                    // When the reply is successful, a non-null body fills the list and a null body shows
                    // no_complaints. Otherwise something_went_wrong is shown.
                    if (response.isSuccessful()) {
                        // The field now points at the server's list; a null body leaves it null,
                        // and the else branch below handles that.
                        complaints = response.body();

                        if (complaints != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            // The adapter gets its data before it is attached, so the first layout
                            // pass already has rows to show.
                            adapter.setComplaints(complaints);
                            recyclerView.setAdapter(adapter);
                            // Runs just before the next frame is drawn, after the new rows are
                            // laid out but before they appear.
                            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    // Removing the listener first makes the fade run once per load
                                    // instead of on every frame.
                                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // Fade the visible rows in one after another
                                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                        View v = recyclerView.getChildAt(i);
                                        v.setAlpha(0.0f);
                                        // Each row fades over 800 ms and starts 50 ms after the
                                        // row above it; the third row (i = 2) starts at 100 ms.
                                        v.animate().alpha(1.0f)
                                                .setDuration(800)
                                                .setStartDelay(i * 50)
                                                .start();
                                    }
                                    // Returning true lets this frame draw, with every row starting
                                    // at zero alpha.
                                    return true;
                                }
                            });

                            swipeRefresh.setRefreshing(false);
                        } else {
                            swipeRefresh.setRefreshing(false);
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            AppUtils.setStringResource(context, R.string.no_complaints, emptyText);
                            // An empty body uses ic_complaint here, unlike the error branches,
                            // which show ic_error.
                            emptyImage.setImageResource(R.drawable.ic_complaint);
                        }
                    } else {
                        swipeRefresh.setRefreshing(false);
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        AppUtils.setStringResource(context, R.string.something_went_wrong, emptyText);
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<List<ComplaintModel>> call, Throwable t) {
                    // When the call was cancelled the UI is left as it is, including the spinner.
                    if (!call.isCanceled()) {
                        swipeRefresh.setRefreshing(false);
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        AppUtils.setStringResource(context, R.string.chck_internet, emptyText);
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueuing the request reach this block;
            // network errors go to onFailure.
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Back from ComplaintDetailsActivity (request code 2): its status may have changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the details screen reloads the history.
        if (requestCode == 2) loadComplaints();
    }
}
