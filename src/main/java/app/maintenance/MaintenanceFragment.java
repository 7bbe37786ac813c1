/*
 * Fragment that lists the signed-in member's maintenance bills, fetching them with Retrofit when
 * first shown and on each swipe-to-refresh. onCreateView finds the views and builds the adapter,
 * then posts a task that turns the spinner on and calls loadMaintenance. loadMaintenance enqueues
 * a request with the stored user's username and society key. Its callback either refills the
 * adapter and fades the rows in, or shows the empty view with a no-data, error or check-internet
 * message. Callbacks stop early once the fragment is detached. The spinner is cleared on every
 * outcome except a cancelled call or a detached fragment.
 */
package app.maintenance;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.maintenance.adapter.MaintenanceAdapter;
import app.maintenance.model.MaintainModel;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaintenanceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public Context context;
    public LinearLayout emptyView;
    public TextView emptyText;
    public RecyclerView recyclerView;
    public MaintenanceAdapter adapter;
    /**
     * Replaced by each successful response body, so it is null after a 2xx reply with no body; the
     * adapter keeps its own copy of the rows.
     */
    public List<MaintainModel> maintenanceList = new ArrayList<>();
    public SwipeRefreshLayout swipeRefreshLayout;
    public AppCompatImageView emptyImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_maintain, container, false);

        recyclerView = view.findViewById(R.id.maintenanceRecyclerView);

        emptyView = view.findViewById(R.id.maintenance_empty_view);
        emptyText = view.findViewById(R.id.tv_empty);
        emptyImage = view.findViewById(R.id.im_empty);

        swipeRefreshLayout = view.findViewById(R.id.maintenanceSwipeRefreshLayout);

        // The hosting activity, used as context for the adapter, the layout manager and later by
        // the adapter to start BillActivity.
        context = getActivity();

        adapter = new MaintenanceAdapter(context);

        // A one-column grid lays the bills out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        swipeRefreshLayout = view.findViewById(R.id.maintenanceSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark);

        // Posting runs the first load from the UI thread's queue after this view has been returned
        // and attached, so the spinner is visible while it loads.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        swipeRefreshLayout.setRefreshing(true);
                                        loadMaintenance();
                                    }
                                }
        );


        return view;
    }

    @Override
    public void onRefresh() {
        // A pull gesture has already shown the spinner, so only the reload is needed here.
        loadMaintenance();
    }

    /**
     * Exceptions from building or enqueuing the call are logged. No callback then runs, so
     * the spinner is cleared here.
     */
    public final void loadMaintenance() {

        try {


            // With no stored user this throws into the catch below, which only clears the spinner
            // and keeps any rows already shown.
            Objects.requireNonNull(UserPrefs.getUser());
            ApiService apiService = RetrofitClient.getApiService();
            Objects.requireNonNull(UserPrefs.getUser());
            // Both arguments come from the same stored user that the adapter uses for the member
            // name.
            Call<List<MaintainModel>> call = apiService
                    .getMaintenanceList(UserPrefs.getUser().username, UserPrefs.getUser().soc_key);


            // enqueue sends the request off the main thread, and Retrofit on Android delivers both
            // callbacks on the main thread, so they can touch views directly.
            call.enqueue(new Callback<List<MaintainModel>>() {

                @Override
                public void onResponse(Call<List<MaintainModel>> call, Response<List<MaintainModel>> response) {
                    // getResources() below needs an attached fragment, so a reply that arrives
                    // after the fragment has left its activity is dropped.
                    if (!isAdded()) return;


                    if (response.isSuccessful()) {
                        // Assigns first, then tests; a null body goes to the no-maintenance
                        // message.
                        if ((maintenanceList = response.body()) != null) {

                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            List<MaintainModel> items = adapter.items;
                            // MaintenanceAdapter creates items in its constructor; clearing and
                            // then adding replaces the old rows in place.
                            if (items != null) {
                                items.clear();
                                adapter.notifyDataSetChanged();
                                adapter.items.addAll(maintenanceList);
                                adapter.notifyDataSetChanged();
                            }
                            // Setting the adapter each time makes the RecyclerView lay out fresh
                            // rows from the new items.
                            recyclerView.setAdapter(adapter);

                            // Runs once before the next frame, when the rows for the new data have
                            // been laid out but not yet drawn.
                            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    // Removed first so the fade runs on this frame only, not on
                                    // every later draw.
                                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // fade the rows in one after another
                                    for (int i = 0; i < recyclerView.getChildCount(); i++) {

                                        View child = recyclerView.getChildAt(i);
                                        child.setAlpha(0.0f);
                                        // Row i waits i × 50 ms, so the fourth row (i = 3) starts
                                        // at 150 ms and is fully shown at 650 ms.
                                        child.animate().alpha(1.0f).setDuration(500).setStartDelay(i * 50).start();

                                    }
                                    // Returning true lets this frame draw.
                                    return true;
                                }
                            });

                            swipeRefreshLayout.setRefreshing(false);

                        } else {

                            // A 2xx reply with no body.
                            swipeRefreshLayout.setRefreshing(false);

                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyText.setText(getResources().getString(R.string.no_maintenance));

                            emptyImage.setImageResource(R.drawable.ic_maintenance);
                        }
                    } else {

                        // Any non-2xx status code.
                        swipeRefreshLayout.setRefreshing(false);

                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.something_went_wrong));

                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }


                @Override
                public void onFailure(Call<List<MaintainModel>> call, Throwable t) {
                    // Same detached-fragment check as onResponse.
                    if (!isAdded()) return;


                    // A cancelled call returns without touching the spinner or the views.
                    if (call.isCanceled()) {
                        return;
                    }

                    swipeRefreshLayout.setRefreshing(false);

                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                    emptyText.setText(getResources().getString(R.string.chck_internet));

                    emptyImage.setImageResource(R.drawable.ic_error);
                }
            });
        } catch (Exception e) {
            // The empty view is not shown on this path, so the previous rows stay visible.
            Log.e("Exception", "" + e.getMessage());
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
