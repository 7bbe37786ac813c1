/*
 * Shows committee entries in a two-column grid, fetched from the directory endpoint with the
 * stored user's soc_key. onCreateView wires the views and posts a first load behind the refresh
 * spinner, and a pull-to-refresh runs the same loadCommittee. The enqueued callback either refills
 * the adapter's member list and fades the rows in, or hides the grid behind an empty view. That
 * view's text and image tell apart a missing body, an HTTP error status and a network failure.
 */
package app.committee;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.committee.adapter.CommitteeAdapter;
import app.download.UserPrefs;
import app.govt.model.GovtBodyDetailsModel;
import app.util.AppUtils;

import in.alderia.chsvishva.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ManagementCommitteeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    public Context context;
    public RecyclerView recyclerView;
    public CommitteeAdapter adapter;
    /**
     * Replaced by the response body on each successful call; the adapter keeps its own copy of the
     * elements in members.
     */
    public List<GovtBodyDetailsModel> committeeList = new ArrayList<>();
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public ImageView emptyImage;

    public static ManagementCommitteeFragment newInstance() {
        ManagementCommitteeFragment fragment = new ManagementCommitteeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_management_committee, container, false);
        context = getContext();
        recyclerView = view.findViewById(R.id.committeeRecycler);
        emptyLayout = view.findViewById(R.id.linear_empty_view);
        emptyText = view.findViewById(R.id.tv_empty);
        emptyImage = view.findViewById(R.id.im_empty);
        adapter = new CommitteeAdapter(context);
        // Two columns per row; each cell is a row view built by CommitteeAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark);
        // Posted so setRefreshing(true) runs once the layout is attached, which lets the spinner
        // show during the first load.
        swipeRefreshLayout.post(() -> {
            swipeRefreshLayout.setRefreshing(true);
            loadCommittee();
        });
        return view;
    }

    /**
     * The layout already shows its spinner for a pull, so this only reloads.
     */
    @Override
    public void onRefresh() {
        loadCommittee();
    }

    public final void loadCommittee() {
        try {
            ApiService apiService = RetrofitClient.getApiService();
            // Throws when no user is stored; the catch below logs it, nothing is requested,
            // and the indicator stops.
            Objects.requireNonNull(UserPrefs.getUser());
            // Requests entries of type "type1" for the user's soc_key; the result arrives on the
            // callback below.
            Call<List<GovtBodyDetailsModel>> call = apiService.getDirectory("type1", UserPrefs.getUser().soc_key);
                call.enqueue(new Callback<List<GovtBodyDetailsModel>>() {
                    @Override
                    public void onResponse(Call<List<GovtBodyDetailsModel>> call, Response<List<GovtBodyDetailsModel>> response) {
                        // A response can arrive after the fragment is detached; returning here
                        // keeps requireContext() from throwing and avoids touching views that are
                        // no longer shown.
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            // Only a null body counts as no data; an empty list still takes this
                            // branch and shows an empty grid rather than the empty view.
                            committeeList = response.body();

                            if (committeeList != null) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                // Clears and refills the adapter's list in place, so the adapter
                                // keeps its own list object instead of sharing committeeList.
                                if (adapter.members != null) {
                                    adapter.members.clear();
                                    adapter.notifyDataSetChanged();
                                    adapter.members.addAll(committeeList);
                                    adapter.notifyDataSetChanged();
                                }
                                recyclerView.setAdapter(adapter);
                                // Runs once before the next frame because the listener removes
                                // itself first. It then fades each visible child in from
                                // transparent over 800 ms, starting child i after i*50 ms, so
                                // child 3 begins at 150 ms and is fully opaque at 950 ms.
                                // Returning true lets that frame draw.
                                recyclerView.getViewTreeObserver().addOnPreDrawListener(
                                        new ViewTreeObserver.OnPreDrawListener() {
                                            @Override
                                            public boolean onPreDraw() {
                                                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                                    View v = recyclerView.getChildAt(i);
                                                    v.setAlpha(0.0f);
                                                    v.animate().alpha(1.0f)
                                                            .setDuration(800)
                                                            .setStartDelay(i * 50)
                                                            .start();
                                                }
                                                return true;
                                            }
                                        });
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                                recyclerView.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyText.setText(requireContext().getString(R.string.no_committee));
                                emptyImage.setImageResource(R.drawable.ic_management_committee);
                            }
                        } else {
                            // A non-2xx status shows the generic error text with the error image.
                            swipeRefreshLayout.setRefreshing(false);
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText(requireContext().getString(R.string.something_went_wrong));
                            emptyImage.setImageResource(R.drawable.ic_error);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<GovtBodyDetailsModel>> call, Throwable t) {
                        if (!isAdded()) return;
                        // A cancelled call leaves the views as they are; any other failure shows
                        // the connection message.
                        if (!call.isCanceled()) {
                            swipeRefreshLayout.setRefreshing(false);
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText(requireContext().getString(R.string.chck_internet));
                            emptyImage.setImageResource(R.drawable.ic_error);
                        }
                    }
                });
        } catch (Exception e) {
            // Exceptions raised while building or sending the request are logged; the indicator stops.
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            swipeRefreshLayout.setRefreshing(false);
        }

    }
}
