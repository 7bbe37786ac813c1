/*
 * Shows the invitations the stored user has received, in a swipe-to-refresh list. onCreateView
 * sets up the views and posts a first load, and each swipe calls the same loadInvitations. A load
 * requests invitations of type "other" for the stored user and society. On success it fills the
 * adapter and fades the rows in. Otherwise it replaces the list with an empty view whose message
 * and icon distinguish no data, a server error and a network failure.
 */
package app.invitation.form;

import retrofit2.Callback;
import androidx.recyclerview.widget.DefaultItemAnimator;
import android.content.Context;
import android.os.Bundle;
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
import app.invitation.model.InviteListModel;
import app.invitation.ui.InvitationAdapter;
import app.util.AppUtils;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import retrofit2.Call;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReceivedInvitationFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public Context context;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView inviteList;
    public LinearLayout emptyView;
    public TextView emptyText;
    public AppCompatImageView emptyImage;
    public InvitationAdapter inviteAdapter;
    /**
     * Replaced by each successful response body, null included.
     */
    public List<InviteListModel> invitations = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recieved_invitation_tab, container, false);
        context = getActivity();
        FloatingActionButton mFloatingActionButton = root.findViewById(R.id.fab);
        inviteList = root.findViewById(R.id.invite_list_recycler);
        emptyView = root.findViewById(R.id.linear_empty_view);
        emptyText = root.findViewById(R.id.tv_empty);
        emptyImage = root.findViewById(R.id.im_empty);
        // The adapter is created here but attached to the RecyclerView only after a successful
        // response.
        inviteAdapter = new InvitationAdapter(context);
        // A one-column grid lays the rows out as a plain vertical list.
        inviteList.setLayoutManager(new GridLayoutManager(context, 1));
        inviteList.setItemAnimator(new DefaultItemAnimator());

        refreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(ReceivedInvitationFragment.this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark);

        // Runs on the UI thread after onCreateView returns. It turns the indicator on by hand,
        // because a user swipe is the only thing that turns it on automatically.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                loadInvitations();
            }
        });
        return root;
    }

    @Override
    public void onRefresh() {
        // The swipe has already turned the indicator on. loadInvitations turns it off on every
        // path except a canceled call.
        loadInvitations();
    }

    public final void loadInvitations() {
        try {
            ApiService service = RetrofitClient.getApiService();

            // A missing user throws; the catch stops the indicator and only logs it.
            Objects.requireNonNull(UserPrefs.getUser());
            Objects.requireNonNull(UserPrefs.getUser());
            // The third argument, "other", is the invitation type sent with the request.
            final Call<List<InviteListModel>> call = service.getInvitations(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, "other");
            call.enqueue(new Callback<List<InviteListModel>>() {
                @Override
                public void onResponse(Call<List<InviteListModel>> call, Response<List<InviteListModel>> response) {
                    // Fragment.getResources throws once the fragment is detached, so a late
                    // response must stop here.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        // The body is stored in invitations before the null test, so a null body
                        // also clears that field.
                        if ((invitations = response.body()) != null) {
                            emptyView.setVisibility(View.GONE);
                            inviteList.setVisibility(View.VISIBLE);
                            // The rows are replaced in place in the adapter's own list; if that
                            // list is null, no rows are added.
                            List<InviteListModel> items = inviteAdapter.items;
                            if (items != null) {
                                items.clear();
                                inviteAdapter.notifyDataSetChanged();
                                inviteAdapter.items.addAll(invitations);
                                inviteAdapter.notifyDataSetChanged();
                            }
                            // The adapter is attached again on every successful load.
                            inviteList.setAdapter(inviteAdapter);
                            // The pre-draw callback runs before the next frame, once child views
                            // exist for the new rows, so the fade can target them.
                            inviteList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    // Removed first so the fade runs only on the first frame after
                                    // this load, not on every redraw. Each row fades from 0 to 1
                                    // over 500 ms; the row at position 2 is given a 100 ms delay.
                                    inviteList.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // staggered animation for each row, 50 ms apart
                                    for (int position = 0; position < inviteList.getChildCount();
                                         position = AppUtils.startDelayedAnimation(AppUtils.animateChildAlpha(inviteList, position, 0.0F, 1.0F).setDuration(500L), position * 50, position, 1)) {
                                    }

                                    // Returning true lets the frame draw.
                                    return true;
                                }
                            });
                            // The indicator stops only after the rows and their animation are set
                            // up.
                            refreshLayout.setRefreshing(false);
                        } else {
                            // A successful response with no body shows the no-invitations message
                            // and icon.
                            refreshLayout.setRefreshing(false);
                            inviteList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyText.setText(getResources().getString(R.string.no_invite_list));
                            emptyImage.setImageResource(R.drawable.ic_invitation);
                        }
                    } else {
                        // A non-success status shows the generic error message instead of the
                        // list.
                        refreshLayout.setRefreshing(false);
                        inviteList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }

                @Override
                public void onFailure(Call<List<InviteListModel>> call, Throwable t) {
                    if (!isAdded()) return;
                    // When call.isCanceled() holds nothing changes, and the indicator keeps its current
                    // state.
                    if (!call.isCanceled()) {
                        refreshLayout.setRefreshing(false);
                        inviteList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }
            });

        } catch (Exception e) {
            // Clears the indicator so it does not keep spinning when building the request failed.
            refreshLayout.setRefreshing(false);
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }

}
