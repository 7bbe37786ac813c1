/*
 * Loads one news-feed response for the signed-in user's soc_key and shows its news rows and
 * birthday rows in two stacked lists inside a scroll view, with a separate error view that can
 * replace the whole scroll area. onCreateView finds the views and builds both adapters. Loads then
 * start from the posted runnable, from onResume and from the swipe gesture, all through
 * loadNewsFeed. Each callback copies the response lists into the adapters' public lists and
 * switches between each list, its own empty view and the whole-screen error view. Every later load
 * uses the views found in onCreateView, so onCreateView must run before loadNewsFeed.
 */
package app.newsfeed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.newsfeed.adapter.BirthdayAdapter;
import app.newsfeed.adapter.NewsAdapter;
import app.newsfeed.model.NewsFeedModel;
import app.util.AppUtils;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.DefaultItemAnimator;

import retrofit2.Call;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.Objects;
import retrofit2.Callback;

/**
 * Shows the news and birthday lists with swipe-to-refresh. Every request outcome ends with the
 * refresh indicator cleared, except a failure where call.isCanceled() is true, which leaves the views and
 * indicator as they were.
 */
public class NewsFeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The hosting activity, taken in onCreateView and passed to both adapters for their inflaters.
     */
    public Context context;
    public NewsAdapter newsAdapter;
    public RecyclerView newsFeedRecycler;
    /**
     * The last parsed response. It starts as an empty model and is replaced by each successful
     * response's body, which can be null.
     */
    public NewsFeedModel newsFeedModel = new NewsFeedModel();
    public RecyclerView birthdayRecycler;
    public BirthdayAdapter birthdayAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * emptyView covers the whole screen in place of scrollView, while emptyBirthView and
     * emptyNewsView each stand in for one list inside scrollView.
     */
    public LinearLayout emptyView, emptyBirthView, emptyNewsView;
    public NestedScrollView scrollView;
    public ImageView emptyImage, emptyBirthImage, emptyNewsImage;
    public TextView emptyText, emptyBirthText, emptyNewsText;
    public RelativeLayout birthdayLayout;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public NewsFeedFragment() {
    }

    /**
     * onResume follows onCreateView in the lifecycle, so the views that loadNewsFeed touches have
     * already been found by this point.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the feed each time this override runs. This is separate from the load posted in
        // onCreateView and the one from onRefresh, so each entry point sends its own request.
        loadNewsFeed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_news_feed, container, false);

        context = getActivity();
        emptyNewsView = view.findViewById(R.id.linear_empty_view_news);
        emptyBirthView = view.findViewById(R.id.linear_empty_view_birth);

        emptyView = view.findViewById(R.id.linear_empty_view);

        scrollView = view.findViewById(R.id.scrollView);

        emptyNewsImage = view.findViewById(R.id.im_empty_news);
        emptyBirthImage = view.findViewById(R.id.im_empty_birth);

        emptyNewsText = view.findViewById(R.id.tv_empty_news);
        emptyBirthText = view.findViewById(R.id.tv_empty_birth);

        emptyText = view.findViewById(R.id.tv_empty);
        emptyImage = view.findViewById(R.id.im_empty);

        newsFeedRecycler = view.findViewById(R.id.newsFeedRecylcer);

        birthdayLayout = view.findViewById(R.id.birthdayRelative);

        birthdayRecycler = view.findViewById(R.id.birthRecylcer);
        swipeRefreshLayout = view.findViewById(R.id.swipe_container);

        newsAdapter = new NewsAdapter(context);  //initalised new ADapter
        // A one-column grid lays the rows out like a vertical list.
        newsFeedRecycler.setLayoutManager(new GridLayoutManager(context, 1));
        newsFeedRecycler.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off so the enclosing NestedScrollView scrolls both lists together as
        // one page.
        newsFeedRecycler.setNestedScrollingEnabled(false);

        birthdayAdapter = new BirthdayAdapter(context);
        birthdayRecycler.setLayoutManager(new GridLayoutManager(context, 1));
        birthdayRecycler.setItemAnimator(new DefaultItemAnimator());
        birthdayRecycler.setNestedScrollingEnabled(false);

        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        // The swipe gesture calls onRefresh on this fragment.
        swipeRefreshLayout.setOnRefreshListener(this);

        // The spinner cycles through these four colors while it is refreshing.
        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark);

        // SwipeRefreshLayout
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // This runs on the UI thread after the current message, once the view is attached,
                // so the indicator set here is shown. loadNewsFeed then sets it again, which
                // changes nothing.
                swipeRefreshLayout.setRefreshing(true);
                loadNewsFeed();
            }
        });


        return view;
    }

    @Override
    public void onRefresh() {
        // Called after the user pulls down, when the layout is already showing the indicator.
        loadNewsFeed();
    }


    /**
     * Turns the indicator on before sending the request. All view updates happen in the callbacks,
     * so an exception while building the request is only logged and the catch turns the indicator off.
     */
    public final void loadNewsFeed() {
        swipeRefreshLayout.setRefreshing(true);

        try {
            // The service and the current user are read on every call, so if the user changes, the
            // new soc_key is used on the next load.
            ApiService service= RetrofitClient.getApiService();
            // With no user this throws NullPointerException, which goes to the catch: the
            // indicator turns off and the views keep their last state.
            Objects.requireNonNull(UserPrefs.getUser());
            Call<NewsFeedModel> call = service.getNewsFeed(UserPrefs.getUser().soc_key);
            // enqueue returns at once. Retrofit on Android runs these callbacks on the main
            // thread, so they can change views directly.
            call.enqueue(new Callback<NewsFeedModel>() {
                @Override
                public void onResponse(@NonNull Call<NewsFeedModel> call, @NonNull Response<NewsFeedModel> response) {
                    // A callback can arrive after the fragment is detached. Returning early avoids
                    // getResources, which throws when no host is attached, and leaves the
                    // indicator as it was.
                    if (!isAdded()) return;
                    // When response.isSuccessful() is false, the whole scroll area is replaced by the error
                    // view.
                    if (response.isSuccessful()) {
                        // body() can be null even when the status is successful; the null branch
                        // below handles that case.
                        newsFeedModel = response.body();

                        // Each list shows its rows, or its own empty view when it has none. Only
                        // this branch restores scrollView and hides emptyView. In the null branch,
                        // whichever of them was visible before stays visible.
                        if (newsFeedModel != null) {
                            scrollView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);

                            // Example: three news items and an empty birthday list show three news
                            // rows, hide birthdayLayout and show emptyBirthView with the cake
                            // icon.
                            if (newsFeedModel.getNewsModelList() != null && !newsFeedModel.getNewsModelList().isEmpty()) {
                                newsFeedRecycler.setVisibility(View.VISIBLE);
                                emptyNewsView.setVisibility(View.GONE);
                                // Clearing before addAll replaces the rows instead of appending
                                // them, so repeated loads do not duplicate items. setAdapter then
                                // rebinds every row.
                                newsAdapter.newsList.clear();
                                newsAdapter.newsList.addAll(newsFeedModel.getNewsModelList());
                                newsFeedRecycler.setAdapter(newsAdapter);
                            } else {
                            newsFeedRecycler.setVisibility(View.GONE);
                            emptyNewsView.setVisibility(View.VISIBLE);
                            emptyNewsText.setText(getResources().getString(R.string.no_news));
                            emptyNewsImage.setImageResource(R.drawable.ic_news_feeds);
                            }

                            if (newsFeedModel.getBirthdayModels() != null && !newsFeedModel.getBirthdayModels().isEmpty()) {
                                birthdayLayout.setVisibility(View.VISIBLE);
                                birthdayRecycler.setVisibility(View.VISIBLE);
                                emptyBirthView.setVisibility(View.GONE);
                                birthdayAdapter.birthdays.clear();
                                birthdayAdapter.birthdays.addAll(newsFeedModel.getBirthdayModels());
                                birthdayRecycler.setAdapter(birthdayAdapter);
                            } else {
                            // birthdayLayout is hidden along with the list, so the birthday
                            // section shows only its empty view.
                            birthdayLayout.setVisibility(View.GONE);
                            birthdayRecycler.setVisibility(View.GONE);
                            emptyBirthView.setVisibility(View.VISIBLE);
                            emptyBirthText.setText(getResources().getString(R.string.no_birth));
                            emptyBirthImage.setImageResource(R.drawable.ic_birthday_cake);
                            }
                        } else {

                            // The adapters' lists are not cleared here, so the old rows stay in
                            // them while their recyclers are hidden. The icons used here differ
                            // from the empty-list case above.
                            birthdayLayout.setVisibility(View.GONE);
                            birthdayRecycler.setVisibility(View.GONE);
                            emptyBirthView.setVisibility(View.VISIBLE);
                            emptyBirthText.setText(getResources().getString(R.string.no_birth));
                            emptyBirthImage.setImageResource(R.drawable.ic_invitation);
                            newsFeedRecycler.setVisibility(View.GONE);
                            emptyNewsView.setVisibility(View.VISIBLE);
                            emptyNewsText.setText(getResources().getString(R.string.no_news));
                            emptyNewsImage.setImageResource(R.drawable.ic_newspaper);
                        }
                    } else {
                        // A non-2xx status hides both lists at once. The adapters keep the rows of
                        // the last good response for when scrollView is shown again.
                        scrollView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                    // Reached for the success, null-body and error branches alike.
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(@NonNull Call<NewsFeedModel> call, @NonNull Throwable t) {
                    if (!isAdded()) return;
                    // Only when call.isCanceled() is false are the offline message shown and the indicator
                    // cleared.
                    if (!call.isCanceled()) {
                        // Any failure that is not a cancel, such as no connection or a body that
                        // cannot be parsed, gets the same offline message.
                        scrollView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            // Logs with an empty builder and leaves the views unchanged, so the last shown state
            // stays on screen.
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}
