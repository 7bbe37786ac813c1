package app.invitation.form;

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

import b.j.a.d_2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import i.b_2;
import i.x;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Lists invitations received from other users, with pull-to-refresh and an empty or error view in
 * place of the list.
 */
public class ReceivedInvitationFragment extends d_2 implements SwipeRefreshLayout.OnRefreshListener {

    public Context context;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView inviteList;
    public LinearLayout emptyView;
    public TextView emptyText;
    public AppCompatImageView emptyImage;
    public InvitationAdapter inviteAdapter;
    public List<InviteListModel> invitations = new ArrayList<>();

    @Override
    public View H(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recieved_invitation_tab, container, false);
        context = c();
        FloatingActionButton mFloatingActionButton = root.findViewById(R.id.fab);
        inviteList = root.findViewById(R.id.invite_list_recycler);
        emptyView = root.findViewById(R.id.linear_empty_view);
        emptyText = root.findViewById(R.id.tv_empty);
        emptyImage = root.findViewById(R.id.im_empty);
        inviteAdapter = new InvitationAdapter(context);
        // A one-column grid lays rows out like a vertical list.
        inviteList.setLayoutManager(new GridLayoutManager(context, 1));
        inviteList.setItemAnimator(new b.p.c.k());

        refreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(ReceivedInvitationFragment.this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark);

        // Posted so it runs after layout. The first load then starts with the refresh indicator
        // already showing.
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
        // A swipe already shows the indicator, so it is not set here.
        loadInvitations();
    }

    public final void loadInvitations() {
        try {
            ApiService service = RetrofitClient.getApiService();

            // A missing user throws and is only logged, so the indicator is left as it was.
            Objects.requireNonNull(UserPrefs.getUser());
            Objects.requireNonNull(UserPrefs.getUser());
            final b_2<List<InviteListModel>> call = service.getInvitations(null, null, "other");
            call.w(new i.d_2<List<InviteListModel>>() {
                @Override
                public void a(b_2<List<InviteListModel>> call, x<List<InviteListModel>> response) {
                    if (response.a()) {
                        // The field is overwritten before the null check. An empty list still
                        // takes this branch and shows an empty list, not the empty view.
                        if ((invitations = response.b) != null) {
                            emptyView.setVisibility(View.GONE);
                            inviteList.setVisibility(View.VISIBLE);
                            List<InviteListModel> items = inviteAdapter.items;
                            // Clear then addAll keeps the adapter's own list instance and drops
                            // rows from the previous load.
                            if (items != null) {
                                items.clear();
                                inviteAdapter.a.a();
                                inviteAdapter.items.addAll(invitations);
                                inviteAdapter.a.a();
                            }
                            inviteList.setAdapter(inviteAdapter);
                            inviteList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    // Removed first so the fade runs once per load rather than on
                                    // every redraw. Only rows already laid out are animated. At
                                    // 500 ms each, position 3 starts at 150 ms and ends at 650 ms.
                                    inviteList.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // staggered animation for each row, 50 ms apart
                                    for (int position = 0; position < inviteList.getChildCount();
                                         position = AppUtils.startDelayedAndAdvance(AppUtils.animateChildAlpha(inviteList, position, 0.0F, 1.0F).setDuration(500L), position * 50, position, 1)) {
                                    }

                                    // Returning true lets this frame draw.
                                    return true;
                                }
                            });
                            // Stopped only after the list is filled and the fade is set up.
                            refreshLayout.setRefreshing(false);
                        } else {
                            refreshLayout.setRefreshing(false);
                            inviteList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyText.setText(r().getString(R.string.no_invite_list));
                            emptyImage.setImageResource(R.drawable.ic_invitation);
                        }
                    } else {
                        refreshLayout.setRefreshing(false);
                        inviteList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(r().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }

                @Override
                public void b(b_2<List<InviteListModel>> call, Throwable t) {
                    // When call.z() holds nothing changes, and the indicator keeps its current
                    // state.
                    if (!call.z()) {
                        refreshLayout.setRefreshing(false);
                        inviteList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(r().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }
            });

        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }

}
