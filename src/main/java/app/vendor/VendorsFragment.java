/*
 * Shows vendors fetched from the API in a two-column grid with pull-to-refresh. onCreateView wires
 * the views and posts an initial load, so the spinner is visible while the first request runs; a
 * swipe calls the same loadVendors. loadVendors sends the stored user's username and soc_key. The
 * callback then either copies the result into the adapter's own list and fades in the visible
 * cells, or swaps the grid for an empty view. The empty view's text and icon tell no data, server
 * error and connection failure apart. Both callbacks return early once the fragment is detached,
 * because they use views and resources.
 */
package app.vendor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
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
import app.download.UserPrefs;
import app.vendor.model.VendorModel;
import app.vendor.ui.VendorAdapter;

import in.alderia.chsvishva.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VendorsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView vendorRecycler;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public ImageView emptyImage;
    public VendorAdapter adapter;
    public Context context;
    /**
     * Holds the last loaded list. It is overwritten with the response body, so it becomes null
     * when a successful response has no body.
     */
    public List<VendorModel> vendors = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_vendors, container, false);
        context = getContext();

        vendorRecycler = view.findViewById(R.id.vendorRecycler);

        emptyLayout = view.findViewById(R.id.linear_empty_view);
        emptyText = view.findViewById(R.id.tv_empty);
        emptyImage = view.findViewById(R.id.im_empty);

        adapter = new VendorAdapter(context);
        // Two columns, so each vendor takes one cell and the rows fill left to right.
        vendorRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        vendorRecycler.setItemAnimator(new DefaultItemAnimator());
        vendorRecycler.setAdapter(adapter);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Posting defers setRefreshing(true) and the first load until the view is attached and
        // laid out. The spinner may not appear if it is switched on directly during onCreateView.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadVendors();
            }
        });

        return view;
    }

    @Override
    public void onRefresh() {
        loadVendors();
    }

    /**
     * Exceptions thrown while building or enqueuing the request are only logged, and the views are
     * left as they were except the spinner, which stops.
     */
    public final void loadVendors() {
        try {
            ApiService apiService = RetrofitClient.getApiService();
            // Throws NullPointerException when no user is stored. The catch at the end then logs
            // it and stops the spinner instead of letting it crash the screen.
            Objects.requireNonNull(UserPrefs.getUser());
            Objects.requireNonNull(UserPrefs.getUser());
            apiService.getVendors(UserPrefs.getUser().username, UserPrefs.getUser().soc_key)
                    .enqueue(new Callback<List<VendorModel>>() {
                        @Override
                        public void onResponse(Call<List<VendorModel>> call, Response<List<VendorModel>> response) {
                            // A response can arrive after the fragment is detached, when
                            // getResources() would throw. In that case the result is dropped.
                            if (!isAdded()) return;
                            if (response.isSuccessful()) {
                                // The body is null when the successful response carries no
                                // content. That case falls through to the no-vendor empty view.
                                vendors = response.body();

                                if (vendors != null) {
                                    vendorRecycler.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.GONE);

                                    // Replace the adapter's items with the loaded vendors
                                    List<VendorModel> adapterItems = adapter.vendors;
                                    // The adapter's list is cleared and refilled in place, so the
                                    // adapter keeps its own list object and the items are copied
                                    // into it. If that list is null, no items are added and the
                                    // grid stays empty.
                                    if (adapterItems != null) {
                                        adapterItems.clear();
                                        adapter.notifyDataSetChanged();
                                        adapter.vendors.addAll(vendors);
                                        adapter.notifyDataSetChanged();
                                    }

                                    // Attaching the adapter again makes the grid lay out its
                                    // children afresh before the next frame. The pre-draw listener
                                    // below then finds the new cells.
                                    vendorRecycler.setAdapter(adapter);
                                    vendorRecycler.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                        @Override
                                        public boolean onPreDraw() {
                                            // The listener removes itself on its first call, so
                                            // the fade runs once per load rather than on every
                                            // frame.
                                            vendorRecycler.getViewTreeObserver().removeOnPreDrawListener(this);
                                            for (int i = 0; i < vendorRecycler.getChildCount(); i++) {

                                                // Only children already laid out, meaning the
                                                // visible cells, are animated. Each starts fully
                                                // transparent.
                                                vendorRecycler.getChildAt(i).setAlpha(0f);
                                                ViewPropertyAnimator animator = vendorRecycler.getChildAt(i).animate().alpha(1f)
                                                        .setDuration(800);
                                                // Fades last 800 ms and are staggered by 50 ms per
                                                // position. For example, the fourth child (i = 3)
                                                // starts fading after 150 ms.
                                                animator.setStartDelay(i * 50).start();
                                            }

                                            // Returning true lets this frame draw, with the
                                            // children at alpha 0 as the fade's starting state.
                                            return true;
                                        }
                                    });

                                    swipeRefreshLayout.setRefreshing(false);
                                } else {
                                    // Empty view for a null body: the no-vendor text with the
                                    // vendor icon.
                                    swipeRefreshLayout.setRefreshing(false);
                                    vendorRecycler.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    emptyText.setText(getResources().getString(R.string.no_vendor));
                                    emptyImage.setImageResource(R.drawable.ic_vendor);
                                }

                            } else {
                                // Non-2xx status: the grid is hidden and the generic error text is
                                // shown with the error icon.
                                swipeRefreshLayout.setRefreshing(false);
                                vendorRecycler.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyText.setText(getResources().getString(R.string.something_went_wrong));
                                emptyImage.setImageResource(R.drawable.ic_error);
                            }
                        }

                        @Override
                        public void onFailure(Call<List<VendorModel>> call, Throwable throwable) {
                            if (!isAdded()) return;
                            // A cancelled call leaves every view as it is, including the spinner.
                            if (!call.isCanceled()){
                                swipeRefreshLayout.setRefreshing(false);
                                vendorRecycler.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyText.setText(getResources().getString(R.string.chck_internet));
                                emptyImage.setImageResource(R.drawable.ic_error);
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
