/*
 * Shows the vendors for one vendor id, taken with its title from the launching intent, as a
 * two-column grid inside a swipe-to-refresh layout. A pull and the first pass after onCreate both
 * lead to loadVendors, which sends one asynchronous request keyed by that id and the stored user's
 * soc_key. The reply decides which view is shown: the grid with a staggered fade-in, or the empty
 * view with a message and icon for a missing id, an empty result, an HTTP error or a network
 * failure. The refresh spinner is turned on before a load and turned off in the outcomes that
 * reach the views.
 */
package in.alderia.chsvishva.Vendor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.download.UserPrefs;
import app.vendor.ui.VendorDetailsAdapter;
import app.vendor.model.VendorDetailsModel;
import app.api.ApiService;
import app.api.RetrofitClient;
import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Serves as its own refresh listener, so a pull on the swipe layout calls onRefresh on this
 * activity.
 */
public class VendorDetailsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public VendorDetailsAdapter adapter;
    public Context context;
    public LinearLayout emptyView;
    public TextView emptyText;
    public ImageView emptyImage;
    /**
     * Reset to a new empty list at the start of each load and then replaced by the response body,
     * which may be null.
     */
    public List<VendorDetailsModel> vendors;
    public RecyclerView recyclerView;
    /**
     * Both come from intent extras: vendorType becomes the action bar title and vendorId is the
     * key sent with the request.
     */
    public String vendorType, vendorId;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onRefresh() {
        // A pull reloads at once; the check for missing extras runs only in the first pass posted
        // from onCreate.
        loadVendors();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_details);

        context = this;

        // If reading the extras throws, the error is only logged and both fields stay null, so the
        // posted check below shows the error view.
        try {
            vendorType = getIntent().getStringExtra("name");
            vendorId = getIntent().getStringExtra("vendorId");
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }

        recyclerView = findViewById(R.id.vendorDetailRecyclerView);
        emptyView = findViewById(R.id.linear_empty_view);
        emptyText = findViewById(R.id.tv_empty);
        emptyImage = findViewById(R.id.im_empty);

        recyclerView.setHasFixedSize(true);
        // Two columns, so vendor cards are laid out in pairs per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        adapter = new VendorDetailsAdapter(context);


        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_red_dark);

        // Posting queues this block on the swipe layout's message queue, so the spinner and the
        // first load start after onCreate has finished.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);

                //check if vendor type or vendor id is missing
                if (vendorType == null || vendorType.equals("") || vendorId == null || vendorId.equals(""))
                {
                    // A null or empty type or id shows the generic error view, and no request is
                    // sent.
                    swipeRefreshLayout.setRefreshing(false);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyText.setText(getResources().getString(R.string.something_went_wrong));
                    emptyImage.setImageResource(R.drawable.ic_error);
                } else {
                    loadVendors();
                }

            }
        });
    }

    /**
     * Sets the title, sends the request and lets the callback below decide which view to show; it
     * returns before the reply arrives.
     */
    public final void loadVendors() {
        try {
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(vendorType);

            vendors = new ArrayList<>();

            ApiService apiService = RetrofitClient.getApiService();
            // With no stored user this throws, the catch below only logs it and no request is
            // sent.
            Objects.requireNonNull(UserPrefs.getUser());
            Call<List<VendorDetailsModel>> call = apiService.getResiVendor(vendorId, UserPrefs.getUser().soc_key);


            // Retrofit runs the call in the background and, on Android, delivers both callbacks on
            // the main thread, so they may touch views directly.
            call.enqueue(new Callback<List<VendorDetailsModel>>() {
                @Override
                public void onResponse(Call<List<VendorDetailsModel>> call, Response<List<VendorDetailsModel>> response) {
                    if (response.isSuccessful()) {
                        // A successful status can still carry a null body; the else branch below
                        // treats that as having no vendors.
                        vendors = response.body();

                        if (vendors != null) {

                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);

                            // replace the adapter's data with the loaded list
                            List<VendorDetailsModel> vendorList = adapter.details;
                            // The adapter's own list is emptied and refilled rather than replaced;
                            // if it is null nothing is copied, yet the adapter is still attached
                            // below.
                            if (vendorList != null) {
                                vendorList.clear();
                                adapter.notifyDataSetChanged();
                                adapter.details.addAll(vendors);
                                adapter.notifyDataSetChanged();
                            }
                            // Set on every successful load, so a refresh reattaches the same
                            // adapter instance.
                            recyclerView.setAdapter(adapter);

                            //this code is used to show animation in recycler-view items
                            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    // Removing the listener first limits the fade-in to the first
                                    // draw after this response.
                                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

                                    // fade in each child with a staggered delay; the helper yields the next index
                                    for (int i = 0; i < recyclerView.getChildCount(); ) {
                                        // The delay grows by 50 for each index, so with three
                                        // children the delays are 0, 50 and 100, each fade lasting
                                        // 800.
                                        i = AppUtils.startDelayedAnimation(
                                                AppUtils.animateChildAlpha(recyclerView, i, 0f, 1f).setDuration(800L),
                                                i * 50, i, 1);
                                    }
                                    // Returning true lets the frame that triggered the listener be
                                    // drawn.
                                    return true;
                                }
                            });

                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            // An empty body shows the "no vendor" message with the vendor icon
                            // rather than the error icon.
                            swipeRefreshLayout.setRefreshing(false);
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyText.setText(getResources().getString(R.string.no_vendor));
                            emptyImage.setImageResource(R.drawable.ic_vendor);
                        }
                    } else {
                        // A non-success status shows the generic error message.
                        swipeRefreshLayout.setRefreshing(false);
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }

                @Override
                public void onFailure(Call<List<VendorDetailsModel>> call, Throwable t) {
                    // When call.isCanceled() is true, the views and the refresh spinner are left as they
                    // are.
                    if (!call.isCanceled()) {
                        swipeRefreshLayout.setRefreshing(false);
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception thrown while building or sending the request is only logged; the
            // spinner state is left untouched.
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }
}
