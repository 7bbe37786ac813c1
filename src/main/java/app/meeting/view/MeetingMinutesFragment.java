/*
 * Shows the signed-in user's meeting minutes in a pull-to-refresh list fetched asynchronously from
 * the API. onCreateView inflates the layout, wires the adapter and refresh listener, and posts a
 * first load with the spinner showing; a swipe runs the same load. loadMinutes sends username and
 * soc_key from UserPrefs.getUser() and enqueues a Retrofit callback. That callback either refills
 * the adapter and fades the rows in, or switches to the empty view with a message and icon. Both
 * callbacks return early once the fragment is detached, before touching views or resources.
 */
package app.meeting.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.meeting.list.MeetingMinutesAdapter;
import app.meeting.model.MeetingMinutesModel;

import app.util.AppUtils;

import retrofit2.Response;

import retrofit2.Call;
import retrofit2.Callback;
import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implementing OnRefreshListener lets the swipe gesture call onRefresh on the fragment itself.
 */
public class MeetingMinutesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    //Refresh Layout
    public SwipeRefreshLayout refreshLayout;

    //Context
    public Context context;

    //Recycler View
    public RecyclerView recyclerView;

    //Adapter and List
    public MeetingMinutesAdapter adapter;
    /**
     * Replaced by the response body on each successful call, so it can become null; rows are drawn
     * from the adapter's own list, not from this field.
     */
    public List<MeetingMinutesModel> minutes = new ArrayList<>();

    //View
    public LinearLayout emptyView;
    /**
     * Switched between ic_meeting when there is no data and ic_error on failures.
     */
    public ImageView emptyImage;
    public TextView emptyText;

    /**
     * The framework recreates fragments through a no-argument constructor, so one must stay
     * public.
     */
    public MeetingMinutesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //View
        View rootView= inflater.inflate(R.layout.fragment_meeting_minutes, container, false);

        //Get Context
        context = getActivity();

        //Initialize View
        emptyView=rootView.findViewById(R.id.linear_empty_view);
        emptyText=rootView.findViewById(R.id.tv_empty);
        emptyImage = rootView.findViewById(R.id.im_empty);

        //Initialize SwipeRefreshLayout
        refreshLayout = rootView.findViewById(R.id.meetingMinutesSwipeRefreshLayout);

        //Initialize RecyclerView
        recyclerView=rootView.findViewById(R.id.meetingMinutesRecyclerView);

        //Adapter
        adapter=new MeetingMinutesAdapter(context);

        //RecyclerView SetUp
        recyclerView.setHasFixedSize(true);
        // LinearLayoutManager's default orientation stacks the rows in one vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        //RefreshLayout and SetOnRefreshListener
        refreshLayout = rootView.findViewById(R.id.meetingMinutesSwipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        // The spinner cycles through these four colors while a load runs.
        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark);

        //Refresh View and Load Data
        refreshLayout.post(() -> {
            // Posting defers this until after onCreateView returns; the spinner is switched on
            // before the request so it shows while the call is in flight.
            refreshLayout.setRefreshing(true);
            loadMinutes();
        });

        //Return
        return rootView;
    }

    /**
     * The swipe gesture already shows the spinner itself, so only the load is started here.
     */
    @Override
    public void onRefresh() {

        //Load Data
        loadMinutes();
    }

    /**
     * Returns at once; results arrive later in the callbacks, which Retrofit on Android runs on
     * the main thread.
     */
    public void loadMinutes() {

        // An exception while building or sending the request is logged here, and only the spinner stops.
        try {
            //Service
            ApiService apiService = RetrofitClient.getApiService();

            //Preferences must be available
            Objects.requireNonNull(UserPrefs.getUser());
            // A missing user makes requireNonNull throw NullPointerException, which the catch
            // below logs before stopping the spinner.
            Objects.requireNonNull(UserPrefs.getUser());

            //CallBack for Retrofit
            Call<List<MeetingMinutesModel>> call = apiService.getMeetingMinutes(UserPrefs.getUser().username, UserPrefs.getUser().soc_key);
            // The callback writes recyclerView, emptyView, emptyText, emptyImage and
            // refreshLayout, which are all set in onCreateView, so onCreateView must run before any load.
            call.enqueue(new Callback<List<MeetingMinutesModel>>() {
                @Override
                public void onResponse(Call<List<MeetingMinutesModel>> call, Response<List<MeetingMinutesModel>> response) {
                    // getResources() throws IllegalStateException when the fragment is not
                    // attached, so a late response returns here and leaves the views untouched.
                    if (!isAdded()) return;

                    //Data Recieved
                    if (response.isSuccessful()) {

                        //Data List
                        minutes = response.body();

                        //Data Found
                        if (minutes!=null) {
                            // A non-null but empty list still lands here: the RecyclerView is
                            // shown with zero rows and the empty view stays hidden.
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);


                            //Add Data to Adapter and notify its observers
                            List<MeetingMinutesModel> adapterList = adapter.items;
                            // When adapter.items is null the list is not refilled, but the adapter
                            // is still attached below.
                            if (adapterList != null) {
                                adapterList.clear();
                                adapter.notifyDataSetChanged();
                                // addAll copies the element references into the adapter's list, so
                                // replacing the minutes field later does not change the rows.
                                adapter.items.addAll(minutes);
                                adapter.notifyDataSetChanged();
                            }

                            //Set Adapter to RecyclerView
                            recyclerView.setAdapter(adapter);

                            //Adding Animation to RecyclerView
                            recyclerView.getViewTreeObserver().addOnPreDrawListener(
                                    new ViewTreeObserver.OnPreDrawListener() {

                                        // Runs just before the frame that draws the new rows and
                                        // removes itself first, so the fade runs once per load.
                                        // Only laid-out children are animated; child i starts
                                        // after i*50 ms and runs 500 ms, so with four visible rows
                                        // the last starts at 150 ms and ends at 650 ms.
                                        @Override
                                        public boolean onPreDraw() {

                                            //Prevent multiple callbacks
                                            recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

                                            //Animate Each View
                                            for (int i = 0; i < recyclerView.getChildCount(); ) {

                                                //Alpha animation for each view, started delayed; returns the next index
                                                i = AppUtils.startDelayedAnimation(AppUtils.animateChildAlpha(recyclerView, i, 0f, 1f)
                                                        .setDuration(500L), i * 50, i, 1);

                                            }
                                            // Returning true lets the current frame draw.
                                            return true;
                                        }
                                    });
                        }

                        //Data Not Found
                        else {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            // A null body counts as no minutes rather than as an error.
                            emptyText.setText(getResources().getString(R.string.no_meeting_minutes));
                            emptyImage.setImageResource(R.drawable.ic_meeting);
                        }
                    }

                    else {
                        // An HTTP status outside 200–299 shows the generic error text and icon.
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }


                    //Stop Refresh Animation
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<List<MeetingMinutesModel>> call, Throwable t) {
                    // Same attachment guard as onResponse, since getResources() is called below.
                    if (!isAdded()) return;

                    // Only the error view depends on call.isCanceled(). The spinner stop after this block
                    // runs on every failure.
                    if(!call.isCanceled())
                    {
                        //Show Error View
                        recyclerView.setVisibility(View.GONE);
                        // Network and response-parsing failures both arrive here and share the
                        // connectivity message.
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }

                    //Stop Refresh Animation
                    refreshLayout.setRefreshing(false);

                }
            });

        }
        catch (Exception e) {

            //Log Exception
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""),"Exception");
            // Views keep whatever state they had; only the spinner is stopped so it does not keep
            // running.
            refreshLayout.setRefreshing(false);
        }
    }

}
