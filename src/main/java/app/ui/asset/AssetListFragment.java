/*
 * Shows the society's assets in a single-column list with pull-to-refresh. onCreateView binds the
 * views, builds the adapter and sets the spinner colours, then posts a first load that turns the
 * spinner on; later swipes reach onRefresh, which runs the same loadAssets. loadAssets sends an
 * asynchronous request keyed by the stored user's username and soc_key. Its callback copies the
 * result into the adapter's list, or hides the list and fills the empty view with a message and
 * image for a null body, an HTTP error or a network failure. Each callback first checks that the
 * fragment is still added.
 */
package app.ui.asset;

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
import app.model.asset.AssetListModel;
import app.ui.asset.adapter.AssetAdapter;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Loads the asset list when the screen opens and displays it.
 */
public class AssetListFragment extends Fragment
    implements SwipeRefreshLayout.OnRefreshListener {

  public RecyclerView recyclerView;
  public AppCompatImageView emptyImage;
  public TextView emptyText;
  public LinearLayout emptyView;
  public AssetAdapter assetAdapter;
  /**
   * Replaced by each successful response body; the rows come from the adapter's own list, which
   * the callback copies this into.
   */
  public List<AssetListModel> assets = new ArrayList<>();
  public Context context;
  public SwipeRefreshLayout refreshLayout;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_asset, container, false);
    // The host activity, used below as the context for the adapter and the layout manager.
    context = getActivity();
    try {

      recyclerView = view.findViewById(R.id.assetRecyclerView);
      emptyView = view.findViewById(R.id.linear_empty_view);
      emptyText = view.findViewById(R.id.tv_empty);
      emptyImage = view.findViewById(R.id.im_empty);
      assetAdapter = new AssetAdapter(context);
      // A grid with span count 1 places one row per line.
      recyclerView.setLayoutManager(new GridLayoutManager(
           context, 1));
      recyclerView.setItemAnimator(new DefaultItemAnimator());

      refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
      refreshLayout.setOnRefreshListener(this);
      refreshLayout.setColorSchemeResources(R.color.colorPrimary,
          android.R.color.holo_green_dark, android.R.color.holo_orange_dark,
          android.R.color.holo_red_dark);

      // Posted so the spinner is switched on and the first load starts once the view is attached,
      // rather than during inflation.
      refreshLayout.post(new Runnable() {
        @Override
        public void run() {
          refreshLayout.setRefreshing(true);
          loadAssets();
        }
      });
    } catch (Exception e) {
      // Any setup exception is only logged, and the inflated view is still returned.
      Log.e("Exception", "" + e.getMessage());
    }
    return view;
  }

  @Override
  public void onRefresh() {
    // The swipe gesture already shows the spinner, so only the load is started here.
    loadAssets();
  }

  /**
   * Call Asset List Api and Display.
   */
  public final void loadAssets() {
    // An exception while starting the request is logged, and the spinner stops.
    try {
      ApiService apiService = RetrofitClient.getApiService();
      // requireNonNull throws if no user is stored; the catch at the end logs it, stops the
      // spinner, and no request is sent.
      Objects.requireNonNull(UserPrefs.getUser());
      Objects.requireNonNull(UserPrefs.getUser());
      apiService
          .getSocietyAssets(UserPrefs.getUser().username, UserPrefs.getUser().soc_key)
          .enqueue(new retrofit2.Callback<List<AssetListModel>>() {
            @Override
            public void onResponse(retrofit2.Call<List<AssetListModel>> call,
                          Response<List<AssetListModel>> response) {
              // The reply can arrive after the fragment is detached, when getResources would
              // throw, so late results are dropped.
              if (!isAdded()) return;
              if (response.isSuccessful()) {
                assets = response.body();
                // Only a null body counts as no assets; an empty but non-null list takes this
                // branch and shows the list with no rows.
                if (assets != null) {
                  recyclerView.setVisibility(View.VISIBLE);
                  emptyView.setVisibility(View.GONE);
                  // The adapter's own list is cleared and refilled in place, because getItemCount
                  // reads that list and not this fragment's field.
                  List<AssetListModel> currentAssets = assetAdapter.assets;
                  if (currentAssets != null) {
                    currentAssets.clear();
                    assetAdapter.notifyDataSetChanged();
                    assetAdapter.assets.addAll(assets);
                    assetAdapter.notifyDataSetChanged();
                  }
                  // Setting the adapter again makes the list lay out fresh rows, which the
                  // pre-draw listener below then fades in.
                  recyclerView.setAdapter(assetAdapter);
                  //  Layout Animation
                  recyclerView.getViewTreeObserver().addOnPreDrawListener(
                      new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                          // Removed at once so the fade runs only for the first frame after this
                          // data change, not on every redraw.
                          recyclerView.getViewTreeObserver()
                              .removeOnPreDrawListener(this);
                          // Only rows currently laid out are animated. Each fades from transparent
                          // over 800 ms, starting 50 ms after the row above it: row 0 starts at 0
                          // ms and row 4 at 200 ms, so row 4 is fully shown at 1000 ms.
                          for (int i = 0; i < recyclerView.getChildCount();
                               i++) {
                            View v = recyclerView.getChildAt(i);
                            v.setAlpha(0.0f);
                            v.animate()
                                .alpha(1.0f)
                                .setDuration(800L)
                                .setStartDelay(i * 50)
                                .start();
                          }
                          // Returning true lets this frame draw.
                          return true;
                        }
                      });
                  refreshLayout.setRefreshing(false);
                } else {
                  refreshLayout.setRefreshing(false);
                  recyclerView.setVisibility(View.GONE);
                  emptyView.setVisibility(View.VISIBLE);
                  emptyText.setText(getResources().
                      getString(R.string.no_assets_found));
                  emptyImage.setImageResource(R.drawable.ic_lender);
                }
              } else {
                refreshLayout.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText(getResources().
                    getString(R.string.something_went_wrong));
                emptyImage.setImageResource(R.drawable.ic_error);
              }
            }

            @Override
            public void onFailure(retrofit2.Call<List<AssetListModel>> call,
                          Throwable t) {
              if (!isAdded()) return;
              t.printStackTrace();
              // A canceled call leaves the screen as it is.
              if (!call.isCanceled()) {
                refreshLayout.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText(getResources().
                    getString(R.string.chck_internet));
                emptyImage.setImageResource(R.drawable.ic_error);
              }
            }
          });
    } catch (Exception e) {
      // Reached when building or sending the request throws, for example with no stored user.
      Log.e("Exception", "" + e.getMessage());
      refreshLayout.setRefreshing(false);
    }
  }
}
