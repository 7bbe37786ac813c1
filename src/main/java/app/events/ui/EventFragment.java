/*
 * Shows the signed-in user's events in a single-column list with pull-to-refresh. onCreateView
 * binds the views, creates the adapter and queues the first load, and each swipe calls loadEvents
 * again. loadEvents sends an asynchronous request keyed by the user's soc_key. On a successful
 * reply with a body, the rows are copied into the adapter's own list and faded in. Otherwise the
 * list is swapped for a panel with a message and icon. The events field and adapter.events hold
 * the data, and every finished request replaces both.
 */
package app.events.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.events.model.EventModel;
import app.events.ui.adapter.EventAdapter;
import app.util.AppUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EventFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public Context context;
    public EventAdapter adapter;
    /**
     * Replaced by each successful response body, so it can become null when the server sends no
     * body; the adapter keeps its own separate list.
     */
    public List<EventModel> events = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public TextView emptyText;
    public AppCompatImageView emptyImage;

    public EventFragment() {
        // Required empty public constructor
    }

    public static EventFragment newInstance() {
        EventFragment fragment = new EventFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        loadEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_event, container, false);

        recyclerView = view.findViewById(R.id.eventrecycler);
        emptyView = view.findViewById(R.id.linear_empty_view);
        emptyText = view.findViewById(R.id.tv_empty);
        emptyImage = view.findViewById(R.id.im_empty);
        // The host activity is captured here and used for the adapter, Glide loads and the layout
        // manager, so it is only valid while the fragment is attached.
        context = getActivity();
        adapter = new EventAdapter(context);

        // A GridLayoutManager with a span count of 1 lays the rows out as one column.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark);

        // View.post defers the first load until the layout is attached, so the refresh spinner can
        // actually show before the request starts.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                loadEvents();
            }
        });
        return view;
    }

    /**
     * Both callbacks hide the spinner on every path, except when call.isCanceled() is true in the failure
     * callback.
     */
    public final void loadEvents()
    {
        try
        {
            ApiService apiService = RetrofitClient.getApiService();
            // When no user is stored this throws NullPointerException, which the catch below logs
            // before stopping the spinner.
            Objects.requireNonNull(UserPrefs.getUser());
            Call<List<EventModel>> call = apiService.getEvents("event", UserPrefs.getUser().soc_key);
            call.enqueue(new Callback<List<EventModel>>()
            {
                @Override
                public void onResponse(Call<List<EventModel>> call, Response<List<EventModel>> response)
                {
                    // The reply can arrive after the fragment has left its activity, where
                    // getResources() would throw; such late replies are dropped.
                    if (!isAdded()) return;
                    if (response.isSuccessful())
                    {
                        // A successful status can still carry a null body, which falls to the
                        // no-events branch.
                        events = response.body();
                        if (events != null)
                        {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // The adapter's list is cleared and refilled in place rather than
                            // replaced, because the adapter reads that list directly in
                            // getItemCount and onBindViewHolder.
                            List<EventModel> adapterEvents = adapter.events;
                            if (adapterEvents != null)
                            {
                                adapterEvents.clear();
                                adapter.notifyDataSetChanged();
                                adapter.events.addAll(events);
                                adapter.notifyDataSetChanged();
                            }
                            // The adapter is attached again on every successful load, which makes
                            // the RecyclerView rebuild its rows from the refilled list.
                            recyclerView.setAdapter(adapter);
                            // The listener runs just before the next frame, once the new rows
                            // exist as children, and removes itself first so later frames do not
                            // replay the fade.
                            recyclerView.getViewTreeObserver().addOnPreDrawListener(
                                    new ViewTreeObserver.OnPreDrawListener() {
                                        @Override
                                        public boolean onPreDraw() {
                                            recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                            // Each step starts one child's fade-in and yields the next index
                                            for (int i = 0; i < recyclerView.getChildCount(); ) {
                                                // Child i starts after i * 50 ms and fades over 800
                                                // ms, so child 0 starts at once and child 3 starts
                                                // at 150 ms.
                                                i = AppUtils.startDelayedAnimation(AppUtils.animateChildAlpha(recyclerView, i, 0.0f, 1.0f).setDuration(800), i * 50, i, 1);
                                            }
                                            // Returning true lets the frame that triggered this
                                            // listener draw normally.
                                            return true;
                                        }
                                    }
                            );
                        }
                        else
                        {
                            // Only a null body reaches this branch; a non-null empty list takes
                            // the branch above and leaves an empty, visible list.
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyText.setText(getResources().getString(R.string.no_events));
                            emptyImage.setImageResource(R.drawable.ic_events);
                        }
                    }
                    else
                    {
                        // Any non-2xx status shows the generic error message and error icon.
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }

                    // Runs after either branch of the status check, so the spinner stops for every
                    // reply that reaches this point.
                    swipeRefresh.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<List<EventModel>> call, Throwable t)
                {
                    if (!isAdded()) return;
                    // When call.isCanceled() is true, the panel, the text and the spinner are left as they
                    // were.
                    if (!call.isCanceled())
                    {
                        // A failure that was not cancelled, such as a network or parse error, is
                        // shown as a connectivity message.
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        }
        catch (Exception exception)
        {
            // Exceptions thrown while building or sending the request are logged. The view
            // keeps its current state, and the spinner stops.
            AppUtils.logErrorMessage(exception, AppUtils.newBuilder(""), "Exception");
            swipeRefresh.setRefreshing(false);
        }
    }
}
