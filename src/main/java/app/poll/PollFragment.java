/*
 * Shows the user's polls in a single-column list with pull-to-refresh. onCreateView builds a
 * PollAdapter whose listener calls loadPolls after a vote, then posts a first load with the
 * spinner on. loadPolls asks the API for the stored user's polls. It then either refills the
 * adapter's list and fades the rows in, or swaps in an empty or error view with a message and
 * icon. Both network callbacks return early when the fragment is no longer added, so a late reply
 * never touches detached views.
 */
package app.poll;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.poll.adapter.PollAdapter;
import app.poll.model.PollModel;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PollFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public Context context;

    public RecyclerView recyclerView;

    public LinearLayout emptyView;

    public TextView emptyText;

    public AppCompatImageView emptyImage;

    public SwipeRefreshLayout swipeRefresh;

    public PollAdapter adapter;

    /**
     * Replaced by the response body on each successful load, so it becomes null when a successful
     * reply has no body.
     */
    public List<PollModel> polls = new ArrayList<>();

    public static PollFragment newInstance() {

        Bundle args = new Bundle();

        PollFragment fragment = new PollFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState
    )
    {

        View view = layoutInflater.inflate(R.layout.fragment_poll, container, false);

        // Set before the adapter is built, because the adapter keeps this context to inflate rows
        // and show toasts.
        context = getActivity();

        recyclerView = view.findViewById(R.id.pollRecycler);

        emptyView = view.findViewById(R.id.linear_empty_view);

        emptyText = view.findViewById(R.id.tv_empty);

        emptyImage = view.findViewById(R.id.im_empty);

        // After a vote the adapter asks for the list again.
        adapter = new PollAdapter(context, new PollAdapter.PollListener()
        {
            @Override
            public void refreshPolls()
            {
                loadPolls();
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark);

        // Posted so that it runs after the view is queued for layout, which lets the spinner
        // appear as the first load starts; loadPolls turns it off again.
        swipeRefresh.post(new Runnable()
        {
            @Override
            public void run()
            {

                swipeRefresh.setRefreshing(true);

                loadPolls();

            }
        });

        return view;

    }

    @Override
    public void onRefresh()
    {

        // A swipe only reloads, because SwipeRefreshLayout has already switched its own spinner
        // on.
        loadPolls();

    }

    /**
     * Starts one asynchronous request and returns at once. The first post, a swipe and the adapter
     * after a vote all call it, so requests can overlap and the last reply to arrive decides what
     * is shown.
     */
    public final void loadPolls()
    {

        try
        {

            ApiService apiService = RetrofitClient.getApiService();
            // Throws when no user is stored; the catch below then logs it and stops the spinner.
            Objects.requireNonNull(UserPrefs.getUser());
            Objects.requireNonNull(UserPrefs.getUser());

            apiService.getPolls("poll", UserPrefs.getUser().soc_key, UserPrefs.getUser().username).enqueue(new Callback<List<PollModel>>()
            {
                @Override
                public void onResponse(Call<List<PollModel>> call, Response<List<PollModel>> response)
                {
                    // getResources and the views cannot be used once the fragment is detached, so
                    // a late reply is ignored.
                    if (!isAdded()) return;

                    if (response.isSuccessful())
                    {

                        // An empty but non-null list still takes the list branch and shows no
                        // rows; only a null body shows the no-poll view.
                        polls = response.body();

                        if (polls != null)
                        {

                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);

                            // The adapter's own list is cleared and refilled in place, so the
                            // adapter keeps the list it was built with.
                            List<PollModel> adapterPolls = adapter.polls;
                            if (adapterPolls != null)
                            {

                                adapterPolls.clear();
                                adapter.notifyDataSetChanged();
                                adapter.polls.addAll(polls);
                                adapter.notifyDataSetChanged();

                            }

                            recyclerView.setAdapter(adapter);

                            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
                            {
                                @Override
                                public boolean onPreDraw()
                                {

                                    // Removed on its first call so the fade runs for this one
                                    // frame; otherwise every later frame would make the rows
                                    // transparent again.
                                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

                                    // fade the rows in one after another
                                    for (int i = 0; i < recyclerView.getChildCount(); i++)
                                    {

                                        View v = recyclerView.getChildAt(i);
                                        v.setAlpha(0.0f);
                                        // Each row waits 50 ms longer than the one above it and
                                        // fades over 800 ms, so with 4 visible rows the last one
                                        // starts at 150 ms and ends at 950 ms.
                                        v.animate().alpha(1.0f).setDuration(800).setStartDelay(i * 50).start();

                                    }

                                    return true;

                                }

                            });

                        }
                        else
                        {

                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyText.setText(getResources().getString(R.string.no_poll));
                            emptyImage.setImageResource(R.drawable.ic_poll);

                        }

                    }
                    else
                    {

                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);

                    }

                    // Runs after both a successful and an error status, so the spinner stops after
                    // any reply that arrives while the fragment is added.
                    swipeRefresh.setRefreshing(false);

                }

                @Override
                public void onFailure(Call<List<PollModel>> call, Throwable t)
                {
                    if (!isAdded()) return;

                    // A cancelled call changes nothing and leaves the spinner as it is; any other
                    // failure shows the connection message.
                    if (!call.isCanceled())
                    {

                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);

                        swipeRefresh.setRefreshing(false);

                    }

                }
            });

        }
        catch (Exception e)
        {

            // Concatenating with an empty string turns a null message into the text null.
            Log.e("Exception", "" + e.getMessage());
            swipeRefresh.setRefreshing(false);

        }

    }

}
