/*
 * Shows the stored user's requests in a pull-to-refresh list and lets the user file a new one from
 * a bottom sheet. loadRequests fetches the list with the user's username and soc_key. It then
 * either fills the RequestAdapter and fades the rows in, or shows the empty layout with a message
 * and an image. It runs once after the view is created and again on each swipe, and
 * RequestSubmitCallback also calls it after a successful submit. The sheet's views are stored in
 * public fields when the floating button is tapped, and CloseSheetListener and SubmitClickListener
 * read them back from this fragment.
 */
package app.request.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.request.adapter.RequestAdapter;
import app.request.model.RequestListModel;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RequestFragment extends androidx.fragment.app.Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set from getActivity() in onCreateView. The toasts, dialogs and resource lookups in the
     * callbacks and listeners all go through it, so it stays null until the view has been created.
     */
    public Context context;
    /**
     * description, mail and subject hold the last text read from the sheet by SubmitClickListener
     * and are overwritten on every submit tap.
     */
    public String description;
    public String mail;
    public String subject;
    // Declaring the required RecyclerViews, LinearLayouts, TextViews, etc.
    public RecyclerView recyclerView;
    public RequestAdapter requestAdapter;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public ImageView emptyImage;
    /**
     * Replaced by the response body on each successful load. The adapter keeps its own list, which
     * is filled by copying from this one.
     */
    public List<RequestListModel> requests = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;
    public FloatingActionButton fab;
    /**
     * Built once per onCreateView and reused each time the sheet opens; only its content view is
     * swapped.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;
    /**
     * These sheet layouts, edit texts and buttons stay null until the floating button is tapped,
     * because they are looked up from the freshly inflated sheet at that point.
     */
    public TextInputLayout subjectLayout;
    public TextInputLayout descriptionLayout;
    public TextInputLayout mailLayout;
    public TextInputEditText subjectEdit;
    public TextInputEditText descriptionEdit;
    public TextInputEditText mailEdit;
    public AppCompatImageView closeButton;
    public MaterialButton addButton;

    /**
     * Called by the SwipeRefreshLayout on a pull gesture. The spinner is already showing by then,
     * and most result paths of loadRequests turn it off.
     */
    @Override
    public void onRefresh() {
        loadRequests();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request, container, false);
        context = getActivity();
        // Binding the received views with the declared instances.
        fab = view.findViewById(R.id.fab);
        // Needs context, which is why context is assigned just above.
        bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context, R.style.BottomSheetDialog);
        recyclerView = view.findViewById(R.id.requestRecyclerView);
        emptyLayout = view.findViewById(R.id.linear_empty_view);
        emptyText = view.findViewById(R.id.tv_empty);
        emptyImage = view.findViewById(R.id.im_empty);
        requestAdapter = new RequestAdapter(context);
        // Making a grid layout to show all the requests to the user.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark);
        // Posting runs this after the current UI work, once the layout is in place, so the spinner
        // is visible while the first fetch runs.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Showing refreshing animation before making http call
                refreshLayout.setRefreshing(true);
                loadRequests();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open up the bottom sheet dialog to let the user provide the request content.
                View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_add_request_form, null);
                bottomSheetDialog.setContentView(bottomSheetView);
                // Outside taps do not close the sheet, so a stray touch beside it does not lose
                // the typed text.
                bottomSheetDialog.setCanceledOnTouchOutside(false);
                bottomSheetDialog.show();
                // Initialize the different layouts and edit texts of the bottom sheet.
                subjectLayout = bottomSheetView.findViewById(R.id.subjectTextInputLayout);
                descriptionLayout = bottomSheetView.findViewById(R.id.descriptionTextInputLayout);
                mailLayout = bottomSheetView.findViewById(R.id.mailTextInputLayout);
                subjectEdit = bottomSheetView.findViewById(R.id.subjectEditText);
                descriptionEdit = bottomSheetView.findViewById(R.id.descriptionEditText);
                mailEdit = bottomSheetView.findViewById(R.id.mailEditText);
                closeButton = bottomSheetView.findViewById(R.id.closeImageView);
                addButton = bottomSheetView.findViewById(R.id.addButton);

                // Both listeners receive this fragment and read the sheet fields assigned just
                // above, so those fields are set before either button can be clicked.
                closeButton.setOnClickListener(new CloseSheetListener(RequestFragment.this));

                addButton.setOnClickListener(new SubmitClickListener(RequestFragment.this));
            }
        });
        return view;
    }

    /**
     * Load the requests from the server and display it on the screen.
     */
    public void loadRequests() {
        // If building or queuing the call throws, the exception is logged and the refresh
        // indicator is turned off on that path.
        try {
            // get the list of requests from server and display it onto the screen.
            ApiService service = RetrofitClient.getApiService();
            // If no user is stored, requireNonNull throws, the catch below logs it and stops the
            // spinner, and no call is made.
            Objects.requireNonNull(UserPrefs.getUser());
            Objects.requireNonNull(UserPrefs.getUser());
            // Api call
            Call<List<RequestListModel>> requestCall = service.getRequests(UserPrefs.getUser().username, UserPrefs.getUser().soc_key);
            // The result arrives in this callback, which updates the list, the empty layout and
            // the spinner.
            requestCall.enqueue(new Callback<List<RequestListModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<RequestListModel>> call,
                              @NonNull Response<List<RequestListModel>> response) {
                    if (response.isSuccessful()) {
                        // A successful response can still carry a null body, which is shown as no
                        // requests found. A non-null but empty list takes the first branch and
                        // shows the list with no rows instead of the empty layout.
                        requests = response.body();
                        if (requests != null){
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            // Replace the adapter's items with the fetched requests.
                            List<RequestListModel> adapterRequests = requestAdapter.requests;
                            if (adapterRequests != null) {
                                adapterRequests.clear();
                                requestAdapter.notifyDataSetChanged();
                                requestAdapter.requests.addAll(requests);
                                requestAdapter.notifyDataSetChanged();
                            }
                            // This is the only place the adapter is attached, so the list has no
                            // adapter until the first successful non-null response.
                            recyclerView.setAdapter(requestAdapter);
                            // A one-shot listener: it removes itself on the first pre-draw after
                            // the update and fades in the rows present then, so later frames are
                            // not animated again.
                            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                        View v = recyclerView.getChildAt(i);
                                        // Each visible child fades in over 800 ms, starting i * 50
                                        // ms late. For example, the fourth row (i = 3) starts at
                                        // 150 ms and is fully opaque at 950 ms.
                                        v.setAlpha(0.0f);
                                        v.animate().alpha(1.0f)
                                                .setDuration(800)
                                                .setStartDelay(i * 50)
                                                .start();
                                    }
                                    // Returning true lets the current frame go ahead and draw.
                                    return true;
                                }
                            });
                            refreshLayout.setRefreshing(false);
                        }else{
                            // Null body: hide the list and show the empty layout with the
                            // no-requests text and the request icon.
                            refreshLayout.setRefreshing(false);
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText(context.getResources().getString(R.string.no_req_found));
                            emptyImage.setImageResource(R.drawable.ic_request);
                        }

                    } else {
                        // Whenever response.isSuccessful() is false, this shows something_went_wrong with the
                        // error image.
                        refreshLayout.setRefreshing(false);
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(context.getResources().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }

                }

                @Override
                public void onFailure(@NonNull Call<List<RequestListModel>> call, @NonNull Throwable t) {
                    // When call.isCanceled() is true nothing on screen changes, including the refresh
                    // indicator.
                    if (!call.isCanceled()) {
                        // Due to connection failure or revocation due to any other external reason.
                        refreshLayout.setRefreshing(false);
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(context.getResources().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }
            });

        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
            refreshLayout.setRefreshing(false);
        }
    }


}
