package app.meeting.view;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.meeting.list.MeetingListAdapter;
import app.meeting.model.MeetingListModel;

import app.util.AppUtils;

import retrofit2.Response;

import retrofit2.Call;
import retrofit2.Callback;
import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Lists past meetings with pull-to-refresh. The list is fetched from getMeetingHistory when the
 * view is created and on every swipe.
 */
public class MeetingHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    //Refresh Layout
    public SwipeRefreshLayout refreshLayout;

    //Recycler View
    public RecyclerView recyclerView;

    //Adapter and List
    public MeetingListAdapter adapter;
    /**
     * Each success replaces this list with the response body, so after a load it may be null. It
     * is read only after the null check below.
     */
    public List<MeetingListModel> historyMeetings = new ArrayList<>();
    public LinearLayout emptyView;
    public AppCompatImageView emptyImage;
    public TextView emptyText;

    //Context
    public Context context;

    public MeetingHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //View
        View rootView = inflater.inflate(R.layout.fragment_meeting_history, container,false);

        //Get Context
        context = getActivity();

        //Initialize View
        emptyView=rootView.findViewById(R.id.linear_empty_view);
        emptyText=rootView.findViewById(R.id.tv_empty);
        emptyImage = rootView.findViewById(R.id.im_empty);

        //Initialize RecyclerView
        recyclerView=rootView.findViewById(R.id.recyclerMeetingList);

        //Adapter
        adapter=new MeetingListAdapter(context);

        //RecyclerView SetUp
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        //RefreshLayout and SetOnRefreshListener
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);

        //Color Scheme for SwipeRefreshLayout
        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark);

        //Refresh View and Load Data
        refreshLayout.post(() -> {
            // Calling setRefreshing(true) from code does not fire onRefresh, so the first load is
            // started here directly. Posting the block lets the layout attach first, so the
            // spinner can appear.
            refreshLayout.setRefreshing(true);
            loadHistory();
        });

        //Return
        return rootView;
    }

    /**
     * A swipe reaches this method after the layout has already shown its spinner, so only the load
     * is needed.
     */
    @Override
    public void onRefresh() {

        //Load Data
        loadHistory();
    }

    /**
     * Each call sends one request, and views change only in the callback.
     */
    public void loadHistory() {

        // An exception while building or sending the request is logged here, and only the spinner stops.
        try {
            //Service
            ApiService apiService = RetrofitClient.getApiService();

            //Preferences must be available
            Objects.requireNonNull(UserPrefs.getUser());
            Objects.requireNonNull(UserPrefs.getUser());

            //CallBack for Retrofit
            Call<List<MeetingListModel>> call = apiService.getMeetingHistory(UserPrefs.getUser().username, "meeting", UserPrefs.getUser().soc_key);
            // The callback writes recyclerView, emptyView, emptyText, emptyImage and
            // refreshLayout, which are all set in onCreateView, so onCreateView must run before any load.
            call.enqueue(new Callback<List<MeetingListModel>>() {
                // Success and non-success responses both end by stopping the spinner.
                @Override
                public void onResponse(Call<List<MeetingListModel>> call, Response<List<MeetingListModel>> response) {

                    //Data Recieved
                    if (response.isSuccessful()) {

                        //Data List
                        historyMeetings = response.body();

                        //Log data
                        Log.d("check","data="+historyMeetings);

                        //Data Found
                        if (historyMeetings!=null) {
                            // An empty but non-null list also takes this branch, so the empty view
                            // appears only when the body itself is null.
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);


                            //Add Data to Adapter and notify its observers
                            List<MeetingListModel> adapterList = adapter.items;
                            // If the adapter has no list, the new data is not copied, but the
                            // adapter is still attached below.
                            if (adapterList != null) {
                                adapterList.clear();
                                adapter.notifyDataSetChanged();
                                adapter.items.addAll(historyMeetings);
                                adapter.notifyDataSetChanged();
                            }

                            //Set Adapter to RecyclerView
                            recyclerView.setAdapter(adapter);

                            //Adding Animation to RecyclerView
                            recyclerView.getViewTreeObserver().addOnPreDrawListener(
                                    new ViewTreeObserver.OnPreDrawListener() {

                                        // Child i starts i * 50 ms late and fades in over 800 ms,
                                        // so the third child (i = 2) runs from 100 ms to 900 ms.
                                        // Without the removal below, the fade would replay on
                                        // later draws, and each successful load adds another
                                        // listener.
                                        @Override
                                        public boolean onPreDraw() {

                                            //Prevent multiple callbacks
                                            recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

                                            //Animate Each View
                                            for (int i = 0; i < recyclerView.getChildCount(); ) {

                                                //Alpha animation for each view, started delayed; returns the next index
                                                i = AppUtils.startDelayedAnimation(AppUtils.animateChildAlpha(recyclerView, i, 0f, 1f)
                                                        .setDuration(800L), i * 50, i, 1);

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
                            AppUtils.setStringResource(context, R.string.no_meeting, emptyText);
                            emptyImage.setImageResource(R.drawable.ic_meeting);
                        }
                    }

                    else {
                        // A non-success response keeps the previous historyMeetings value and
                        // shows the generic error.
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        AppUtils.setStringResource(context, R.string.something_went_wrong, emptyText);
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }


                    //Stop Refresh Animation
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<List<MeetingListModel>> call, Throwable t) {

                    // The spinner stop and the error view run only when call.isCanceled() is false.
                    // Otherwise the views keep their current state.
                    if(!call.isCanceled())
                    {
                        //Stop Refresh Animation
                        refreshLayout.setRefreshing(false);

                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        AppUtils.setStringResource(context, R.string.chck_internet, emptyText);
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }
            });

        }
        catch (Exception e) {

            //Log Exception
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""),"Exception");
            refreshLayout.setRefreshing(false);
        }
    }
}
