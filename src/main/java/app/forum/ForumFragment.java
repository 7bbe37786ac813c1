/*
 * Shows forums in a single-column list with pull-to-refresh, and lets the user open a bottom sheet
 * to add a new forum. onCreateView builds the list, the empty-state view and the add-forum sheet,
 * hands the sheet's buttons to ForumCloseListener and ForumSubmitListener, and posts a first load.
 * loadForums fetches forums for the stored user's soc_key and shows either the list or the empty
 * view. CreateForumCallback calls loadForums again after a forum is created. The public fields are
 * the state those helper classes read and write, so they must be set in onCreateView before any
 * click or callback runs.
 */
package app.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.download.UserPrefs;
import app.api.ApiService;
import app.api.RetrofitClient;
import app.util.AppUtils;
import app.forum.adapter.ForumAdapter;
import app.forum.model.ForumModel;

import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import retrofit2.Call;
import retrofit2.Callback;
import androidx.fragment.app.Fragment;

public class ForumFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public BottomSheetDialog dialog;
    public TextView emptyText;
    public LinearLayout emptyView;
    public AppCompatImageView emptyImage, closeImage;
    /**
     * Last values read from the sheet by ForumSubmitListener; they are overwritten on every submit
     * tap, whether or not they pass validation.
     */
    public String topic, subject;
    public TextView subjectError;
    public TextInputLayout topicLayout;
    public TextInputEditText topicEdit;
    public ForumAdapter adapter;
    /**
     * Holds the last response body and is replaced on each successful load; the adapter keeps its
     * own list, which is copied from this one.
     */
    public List<ForumModel> forums = new ArrayList<>();
    public Spinner subjectSpinner;
    public MaterialButton addButton;
    public FloatingActionButton fab;
    /**
     * Set from getActivity() in onCreateView; the listeners and CreateForumCallback use it for
     * toasts and dialogs.
     */
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum, container, false);

        context = getActivity();
        // Throws here if getActivity() returned null, before any view is wired.
        Context context = Objects.requireNonNull(this.context);
        // The sheet is built once per view creation and reused, and the fab only shows it, so text
        // left in it stays until a valid submit clears the topic field.
        dialog = new BottomSheetDialog(context, 0);
        fab = view.findViewById(R.id.fab1);
        emptyView = view.findViewById(R.id.forum_empty_view);
        emptyText = view.findViewById(R.id.tv_empty);
        emptyImage = view.findViewById(R.id.im_empty);

        View dialogView = getLayoutInflater().inflate(R.layout.add_forum_dialog, null);
        dialog.setContentView(Objects.requireNonNull(dialogView));
        // Taps outside the sheet leave it open.
        dialog.setCanceledOnTouchOutside(false);

        closeImage = dialogView.findViewById(R.id.closeImageView);
        subjectSpinner = dialogView.findViewById(R.id.forumSubjectSpinner);
        subjectError = dialogView.findViewById(R.id.forumSubErrorTextView);
        topicLayout = dialogView.findViewById(R.id.forumTopicTextInputLayout);
        topicEdit = dialogView.findViewById(R.id.forumTopicEditText);
        addButton = dialogView.findViewById(R.id.addButton);


        closeImage.setOnClickListener(new ForumCloseListener(this));
        addButton.setOnClickListener(new ForumSubmitListener(this));

        recyclerView = view.findViewById(R.id.forumRecycler);
        // The adapter starts empty and is attached to the RecyclerView only after a successful
        // load.
        adapter = new ForumAdapter(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark
        );

        // Posted to the view's queue, so the first load and its spinner start after onCreateView
        // has returned the view.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Fetching data from server
                refreshLayout.setRefreshing(true);
                loadForums();
            }
        });

        // fab onclick, will have dialog box
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });

        return view;
    }

    @Override
    public void onRefresh() {
        // A swipe reuses the same load; SwipeRefreshLayout already shows its spinner when the user
        // pulls.
        loadForums();
    }

    /**
     * Starts an asynchronous fetch and returns at once. The callbacks update the views on the main
     * thread, and every path that runs while the fragment is attached, except a cancelled call,
     * turns the spinner off.
     */
    public final void loadForums() {

        try {

            ApiService apiService = RetrofitClient.getApiService();

            // When no user is stored this throws into the catch block, which only logs the error
            // and stops the spinner.
            Objects.requireNonNull(UserPrefs.getUser());

            Call<List<ForumModel>> call = apiService.getForums("forum", UserPrefs.getUser().soc_key);

            call.enqueue(new Callback<List<ForumModel>>() {
                @Override
                public void onResponse(Call<List<ForumModel>> call, Response<List<ForumModel>> response) {
                    // The fragment may be detached by the time the reply arrives, and
                    // getResources() or view updates would then fail, so late replies are dropped.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        // An empty list still takes the non-null branch: the list is shown with no
                        // rows, not the empty view.
                        forums = response.body();
                        if (forums != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // The adapter's own list is refilled in place, so adapter.topics
                            // stays the same object.
                            List<ForumModel> currentList = adapter.topics;
                            if (currentList != null) {
                                currentList.clear();
                                adapter.notifyDataSetChanged();
                                adapter.topics.addAll(forums);
                                adapter.notifyDataSetChanged();
                            }
                            // The same adapter instance is set again on each load.
                            recyclerView.setAdapter(adapter);
                            // running the animation
                            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    // The listener removes itself first, so the fade runs once per
                                    // load and not on every later frame.
                                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // Only rows already laid out are faded. With a 50 ms stagger,
                                    // the fifth child (i = 4) starts after 200 ms and is fully
                                    // visible at 1000 ms.
                                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                        View v = recyclerView.getChildAt(i);
                                        v.setAlpha(0.0f);
                                        v.animate().alpha(1.0f)
                                                .setDuration(800)
                                                .setStartDelay(i * 50)
                                                .start();
                                    }

                                    // Returning true lets the current frame draw, with the rows
                                    // now at alpha 0.
                                    return true;
                                }
                            });

                        } else {
                            // A null body on a success status is shown as having no forums.
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyText.setText(getResources().getString(R.string.no_forum_available));
                            emptyImage.setImageResource(R.drawable.ic_forum);
                        }

                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                    refreshLayout.setRefreshing(false);

                }

                @Override
                public void onFailure(Call<List<ForumModel>> call, Throwable t) {
                    if (!isAdded()) return;
                    // A cancelled call leaves the views and the spinner as they are.
                    if (!call.isCanceled()) {//no cancelled
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);
                        refreshLayout.setRefreshing(false);
                    }
                }
            });

        } catch (Exception e) {
            // Errors thrown before enqueue, such as a missing user, end here, and the list keeps
            // whatever it showed before.
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            refreshLayout.setRefreshing(false);
        }

    }

}
