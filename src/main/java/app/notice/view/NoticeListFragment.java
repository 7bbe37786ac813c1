/*
 * Loads the notice list for the stored user's soc_key and shows it with pull-to-refresh.
 * onCreateView builds the list and the empty panel, attaches a NoticeAdapter, and posts the first
 * load so the spinner can appear once the view is attached. Swiping calls onRefresh, which runs
 * the same loadNotices. That method enqueues an asynchronous request, and its callbacks either
 * bind the returned notices and fade the rows in, or show a "no notices", error or connection
 * message in the empty panel. A detached fragment ignores any late response.
 */
package app.notice.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import retrofit2.Response;

import retrofit2.Call;
import retrofit2.Callback;
import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.notice.model.NoticeListModel;
import app.util.AppUtils;
import app.notice.adapter.NoticeAdapter;

public class NoticeListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    public NoticeAdapter adapter;
    public Context context;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Overwritten by each successful response body, so it can hold null after a successful
     * response without content.
     */
    public List<NoticeListModel> notices = new ArrayList<>();
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public AppCompatImageView emptyImage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        this.context =  getActivity();
        recyclerView = view.findViewById(R.id.recyclerNoticeList);
        emptyLayout = view.findViewById(R.id.linear_empty_view);
        emptyText = view.findViewById(R.id.tv_empty);
        emptyImage = view.findViewById(R.id.im_empty);
        adapter = new NoticeAdapter(context);
        // Lets RecyclerView skip measuring itself again when its items change, since its size does
        // not depend on them.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark);
        // Runs on the next pass of the message loop, after attachment, so the spinner set here is
        // visible during the first request.
        refreshLayout.post(new Runnable() {
                               @Override
                               public void run() {
                                   refreshLayout.setRefreshing(true);
                                   loadNotices();
                               }
                           }
        );
        return view;
    }

    @Override
    public void onRefresh() {
        this.loadNotices();
    }

    /**
     * Starts a fresh request on every call without cancelling any earlier one, so responses that
     * arrive late can overwrite newer ones.
     */
    public final void loadNotices() {
        try {
            ApiService service = RetrofitClient.getApiService();
            // With no stored user this throws and the catch below logs it. No request is
            // sent, and the catch stops the spinner.
            Objects.requireNonNull(UserPrefs.getUser());
            // Only soc_key and the "notice" type are sent, so every user with the same soc_key
            // gets the same list.
            Call<List<NoticeListModel>> call = service.getNotices("notice", UserPrefs.getUser().soc_key);
            call.enqueue(new Callback<List<NoticeListModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<NoticeListModel>> call, @NonNull Response<List<NoticeListModel>> response) {
                    // Returns when the fragment is no longer attached, since getResources() would
                    // then throw and the views may be gone.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        notices = response.body();
                        // An empty but non-null list still takes this branch, so the user sees a
                        // blank list instead of the no-notices panel.
                        if (notices != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            adapter.setNotices(notices);
                            // Setting the adapter again after each success makes the list rebind
                            // and scroll from the start.
                            recyclerView.setAdapter(adapter);
                            // The listener detaches itself on its first call, so the fade-in plays
                            // once per successful load. Returning true lets that frame be drawn.
                            recyclerView.getViewTreeObserver().addOnPreDrawListener(
                                    new ViewTreeObserver.OnPreDrawListener() {
                                        @Override
                                        public boolean onPreDraw() {
                                            recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                            // fades each visible child in, staggered by 50 ms; the helper returns the next index
                                            for (int i = 0; i < recyclerView.getChildCount(); ) {
                                                i = AppUtils.startDelayedAnimation(AppUtils.animateChildAlpha(recyclerView, i, 0.0f, 1.0f).setDuration(800),
                                                        i * 50, i, 1);
                                            }
                                            return true;
                                        }
                                    }
                            );
                            // Stops the spinner only after the adapter and the fade listener are
                            // in place.
                            refreshLayout.setRefreshing(false);
                        } else {
                            // A success with a null body shows the no-notices panel with the
                            // notice icon rather than an error.
                            refreshLayout.setRefreshing(false);
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText(getResources().getString(R.string.no_notices));
                            emptyImage.setImageResource(R.drawable.ic_notice);
                        }
                    } else {
                        // Any response for which response.isSuccessful() is false gets the generic error
                        // text. This is kept apart from the connection message in the failure
                        // callback.
                        refreshLayout.setRefreshing(false);
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<NoticeListModel>> call, @NonNull Throwable t) {
                    if (!isAdded()) return;
                    // When call.isCanceled() is true nothing here runs, so the views and the spinner keep
                    // their current state.
                    if (!call.isCanceled()) {
                        refreshLayout.setRefreshing(false);
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }
            });
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            refreshLayout.setRefreshing(false);
        }
    }
}
