/*
 * Shows a two-column grid of directory entries for the stored user's society, fetched from the
 * server as directory type "type2". onCreateView builds the views and posts a first load with the
 * spinner on, and pulling to refresh calls loadDetails again. Each load runs asynchronously
 * through Retrofit. Its callback either fills the adapter's list and fades the rows in, or swaps
 * the grid for an empty view whose message and icon mark no data, a server error or a network
 * failure. The spinner is cleared on every outcome except a canceled call or a detached fragment.
 */
package app.govt;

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
import app.govt.adapter.GovtBodyAdapter;
import app.govt.model.GovtBodyDetailsModel;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.DefaultItemAnimator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GovtBodyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    public GovtBodyAdapter adapter;
    public Context context;
    public LinearLayout emptyView;
    public TextView emptyText;
    public AppCompatImageView emptyImage;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced by each successful response body, so it holds the last loaded list or null; the
     * adapter keeps its own list, into which these items are copied.
     */
    public List<GovtBodyDetailsModel> details = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_govt_body_details, container, false);
        context = getContext();

        recyclerView = view.findViewById(R.id.govtRecycler);

        emptyView = view.findViewById(R.id.linear_empty_view);
        emptyText = view.findViewById(R.id.tv_empty);
        emptyImage = view.findViewById(R.id.im_empty);

        // A fresh adapter for each created view; its list starts empty and each load refills it in
        // place.
        adapter = new GovtBodyAdapter(context);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // SwipeRefreshLayout
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setOnRefreshListener(this);
        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark);

        // Posting defers the work until the layout is attached, so setRefreshing(true) shows the
        // spinner; the first load therefore starts every time the view is created, not only on a
        // swipe.
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        // Fetching data from server
                        loadDetails();
                    }
                }
        );

        return view;
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture after the layout has already shown its spinner, so only the
        // request is needed here.
        loadDetails();
    }

    /**
     * Can run while an earlier request is still pending; every callback writes to the same views,
     * so whichever response arrives last decides what is shown.
     */
    public final void loadDetails() {

        try {
            // prepare the Retrofit call
            ApiService apiService = RetrofitClient.getApiService();
            // With no stored user this throws before the request is built. The catch below only
            // logs it and clears the spinner, as no callback runs.
            Objects.requireNonNull(UserPrefs.getUser());
            // Asks for directory type "type2" of the user's society.
            Call<List<GovtBodyDetailsModel>> call = apiService.getDirectory("type2", UserPrefs.getUser().soc_key);
            //asynchronous call
            call.enqueue(new Callback<List<GovtBodyDetailsModel>>() {
                @Override
                public void onResponse(Call<List<GovtBodyDetailsModel>> call, Response<List<GovtBodyDetailsModel>> response) {
                    // The reply may arrive after the fragment is detached; returning early keeps
                    // requireContext from throwing and leaves the views and spinner untouched.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        details = response.body();

                        // An empty list is not null, so it takes this branch and shows the grid
                        // with no rows rather than the empty view.
                        if (details != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);

                            // Replace the adapter's items with the loaded ones
                            List<GovtBodyDetailsModel> items = adapter.items;
                            // Clearing and then adding leaves the list holding exactly the
                            // response items, e.g. 5 old rows and 3 new ones end as 3.
                            if (items != null) {
                                items.clear();
                                adapter.notifyDataSetChanged();
                                adapter.items.addAll(details);
                                adapter.notifyDataSetChanged();
                            }
                            // Setting the adapter on every load makes the grid rebind all rows
                            // from the refilled list.
                            recyclerView.setAdapter(adapter);

                            // Runs before the next frame, once the new rows are laid out, to fade
                            // them in one after another.
                            recyclerView.getViewTreeObserver().addOnPreDrawListener(
                                    new ViewTreeObserver.OnPreDrawListener() {
                                        @Override
                                        public boolean onPreDraw() {
                                            // Remove this listener before animating the children
                                            recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

                                            // Only children currently on screen are animated:
                                            // child i starts at i*50 ms and reaches full opacity
                                            // 800 ms later, so with six visible rows the last
                                            // (i=5) starts at 250 ms and ends at 1050 ms.
                                            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                                View v = recyclerView.getChildAt(i);
                                                v.setAlpha(0.0f);
                                                v.animate().alpha(1.0f)
                                                        .setDuration(800)
                                                        .setStartDelay(i * 50)
                                                        .start();
                                            }

                                            // Returning true lets this frame draw, with the rows
                                            // at alpha 0 as the animation's starting point.
                                            return true;
                                        }
                                    }
                            );

                            swipeRefreshLayout.setRefreshing(false);

                        } else {
                            // A successful reply with no body is treated as no entries found.
                            swipeRefreshLayout.setRefreshing(false);

                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyText.setText(requireContext().getString(R.string.no_govt_detail_found));
                            emptyImage.setImageResource(R.drawable.ic_government);
                        }
                    } else {
                        // Any non-2xx status ends here; its body is not read.
                        swipeRefreshLayout.setRefreshing(false);

                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(requireContext().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }

                @Override
                public void onFailure(Call<List<GovtBodyDetailsModel>> call, Throwable t) {
                    if (!isAdded()) return;
                    // A canceled call changes nothing on screen.
                    if (!call.isCanceled()) {

                        swipeRefreshLayout.setRefreshing(false);

                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(requireContext().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);

                    }
                }
            });

        } catch (Exception e) {
            // Concatenating with "" turns a null exception message into the text "null" for the
            // log.
            Log.e("Exception", "" + e.getMessage());
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
