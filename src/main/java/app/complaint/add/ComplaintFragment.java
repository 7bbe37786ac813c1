/*
 * Shows the user's complaints in a pull-to-refresh list and lets them add one from a bottom sheet
 * or from a full-screen form. onCreateView wires the views and posts the first load.
 * loadComplaints fetches the list and switches between the recycler and an empty view that holds a
 * message and an image. The sheet's widgets are stored in public fields when the add button is
 * tapped, and SubmitComplaintListener, DismissSheetListener and ComplaintAddCallback reach them
 * through this fragment. A return from a started activity with request code 2 loads the list
 * again.
 */
package app.complaint.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.complaint.adapter.ComplaintAdapter;
import app.complaint.model.ComplaintModel;
import app.download.UserPrefs;
import app.util.AppUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Response;

import in.alderia.chsvishva.ComplaintAndRequest.Complaint.ComplaintDetails.ComplaintDetailsActivity;
import in.alderia.chsvishva.ComplaintAndRequest.Complaint.addComplaint.AddComplaintActivity;
import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ComplaintFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Replaced by the server's list on each successful reply, and left null when that reply has no
     * body.
     */
    public List<ComplaintModel> complaints = new ArrayList<>();
    /**
     * The hosting activity, set in onCreateView; the helper classes use it for toasts and dialogs.
     */
    public Context context;
    /**
     * Created once per view; each tap on the add button gives it a freshly inflated form as its
     * content.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public ImageView emptyImage;
    public LinearLayout emptyLayout;
    public MaterialDialog progressDialog;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * These form widgets stay null until the add button has been tapped once, and they are
     * replaced each time the form is inflated again.
     */
    public AppCompatSpinner subjectSpinner;
    public TextInputLayout messageLayout;
    public TextInputEditText messageInput;
    public TextView errorText;
    public Button submitButton;
    public AppCompatImageView closeButton;
    /**
     * Created in onCreateView, but attached to the recycler only after a successful load with a
     * body.
     */
    public ComplaintAdapter adapter;
    /**
     * SubmitComplaintListener fills these from the form before it validates them.
     */
    public String subject, message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint, container, false);
        context = getActivity();
        FloatingActionButton fab = view.findViewById(R.id.fab);
        sheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context, R.style.BottomSheetDialog);
        recyclerView = view.findViewById(R.id.complaintRecycler);
        emptyLayout = view.findViewById(R.id.linear_empty_view);
        emptyText = view.findViewById(R.id.tv_empty);
        emptyImage = view.findViewById(R.id.im_empty);

        // Tapping a row builds an intent for ComplaintDetailsActivity and starts it for a result with request code 2.
        adapter = new ComplaintAdapter(context, new ComplaintAdapter.ComplaintSelectionCallback() {
            @Override
            public void onComplaintSelected(String complaintId) {
                Intent intent = new Intent(context, ComplaintDetailsActivity.class);
                intent.putExtra("complaintId", complaintId);
                startActivityForResult(intent, 2);
            }
        });

        // A grid with a single column lays the rows out like a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark);

        // Posting runs the first load after the view has been attached, so the refresh spinner is
        // visible while the request is in flight.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                loadComplaints();
            }
        });
        // Each tap inflates a new copy of the form, so text typed into a sheet that was dismissed
        // earlier is lost.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutInflater() must return non-null here. Inflating with no parent means the root's layout_
                // attributes are not applied.
                View bottomSheetView = Objects.requireNonNull(getLayoutInflater()).inflate(R.layout.bottom_sheet_add_complaint, null);
                sheetDialog.setContentView(bottomSheetView);
                sheetDialog.show();
                // The fields are assigned after show(); the listeners below read them only when
                // they are clicked.
                errorText = bottomSheetView.findViewById(R.id.complaintErrorTextView);
                subjectSpinner = bottomSheetView.findViewById(R.id.complaintSpinner);
                messageLayout = bottomSheetView.findViewById(R.id.msgTextInputLayout);
                messageInput = bottomSheetView.findViewById(R.id.msgEditText);
                closeButton = bottomSheetView.findViewById(R.id.closeImageView);
                submitButton = bottomSheetView.findViewById(R.id.submitButton);
                // Both listeners hold the fragment rather than the views, so they act on whichever
                // form was inflated last.
                closeButton.setOnClickListener(new DismissSheetListener(ComplaintFragment.this));
                submitButton.setOnClickListener(new SubmitComplaintListener(ComplaintFragment.this));
            }
        });

        // A long press opens the same form as a full screen; its result reloads the list.
        fab.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivityForResult(new Intent(context, AddComplaintActivity.class), 2);
                return true;
            }
        });

        return view;
    }

    /**
     * Called by the swipe gesture, which has already shown the spinner; loadComplaints hides it
     * when the reply arrives.
     */
    @Override
    public void onRefresh() {
        loadComplaints();

    }

    /**
     * ComplaintAddCallback also calls this after a successful add. Every branch stops the spinner,
     * except a failure where the call was cancelled.
     */
    public void loadComplaints() {

        try {
            ApiService apiService = RetrofitClient.getApiService();
            // UserPrefs.getUser() must be non-null. If it is null, the exception is logged
            // and the spinner stops.
            Objects.requireNonNull(UserPrefs.getUser());
            Objects.requireNonNull(UserPrefs.getUser());
            // The stored user's username and soc_key are the query that selects whose complaints
            // come back.
            retrofit2.Call<List<ComplaintModel>> call = apiService.getComplaints(UserPrefs.getUser().username, UserPrefs.getUser().soc_key);
            // Retrofit on Android delivers these callbacks on the main thread, so they can change
            // views directly.
            call.enqueue(new retrofit2.Callback<List<ComplaintModel>>() {
                @Override
                public void onResponse(retrofit2.Call<List<ComplaintModel>> call, Response<List<ComplaintModel>> response) {
                    // When the reply is successful, a non-null body fills the list and a null body shows
                    // no_complaints. Otherwise something_went_wrong is shown.
                    if (response.isSuccessful()) {
                        // The field now points at the server's list; a null body leaves it null,
                        // and the else branch below handles that.
                        complaints = response.body();
                        if (complaints != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            // The adapter gets its data before it is attached, so the first layout
                            // pass already has rows to show.
                            adapter.setComplaints(complaints);
                            recyclerView.setAdapter(adapter);
                            // This listener runs just before the next frame is drawn, after the
                            // new rows are laid out but before they appear.
                            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    // Removing the listener first makes the fade run once per load
                                    // instead of on every later frame.
                                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // Fade the visible rows in one after another
                                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                        View v = recyclerView.getChildAt(i);
                                        v.setAlpha(0.0f);
                                        // Each row fades over 800 ms and starts 50 ms after the
                                        // row above it; the fourth row (i = 3) starts at 150 ms.
                                        v.animate().alpha(1.0f)
                                                .setDuration(800)
                                                .setStartDelay(i * 50)
                                                .start();
                                    }
                                    // Returning true lets this frame draw, with every row starting
                                    // at zero alpha.
                                    return true;
                                }
                            });

                            swipeRefresh.setRefreshing(false);
                        } else {
                            swipeRefresh.setRefreshing(false);
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            // An empty body is shown the same way as an error, but with the
                            // no_complaints text and the complaint icon.
                            AppUtils.setStringResource(context, R.string.no_complaints, emptyText);
                            emptyImage.setImageResource(R.drawable.ic_complaint_icon);
                        }
                    } else {
                        swipeRefresh.setRefreshing(false);
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        AppUtils.setStringResource(context, R.string.something_went_wrong, emptyText);
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<List<ComplaintModel>> call, Throwable t) {
                    // When the call was cancelled the UI is left as it is, including the spinner.
                    if (!call.isCanceled()) {
                        swipeRefresh.setRefreshing(false);
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        AppUtils.setStringResource(context, R.string.chck_internet, emptyText);
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueuing the request reach this block;
            // network errors go to onFailure instead.
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Back from ComplaintDetailsActivity or AddComplaintActivity (request code 2): the list may have
     * changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so backing out of the started activity also reloads the list.
        if (requestCode == 2) loadComplaints();
    }
}
