/*
 * Lists a society's expected visitors in a pull-to-refresh RecyclerView and lets the user add one
 * through a bottom-sheet form or a separate activity. onCreateView binds the views, builds the
 * adapter and posts the first loadVisitors call. That call fetches the list over Retrofit using
 * the stored user's username and soc_key, then shows either the rows or an empty or error view.
 * Tapping the add button inflates a fresh form, requests the visit types and attaches this
 * package's listener classes, which read and write this fragment's public fields. A swipe, a
 * finished delete and an OK result from the add activity each reload the list.
 */
package app.visitors;

import retrofit2.Call;
import retrofit2.Callback;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.util.AppUtils;
import app.visitor.delete.VisitorAdapter;
import app.visitor.model.VisitorModel;
import app.visitor.model.VisitorTypeModel;
import in.alderia.chsvishva.Visitor.activity.AddVisitorActivity;

import androidx.fragment.app.Fragment;

import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Fields are public because the listener classes in this package reach into them directly, among
 * them context, sheetDialog, both calendars and the date, birth-date and time fields.
 */
public class VisitorFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView visitorRecycler;
    public SwipeRefreshLayout refreshLayout;
    public Context context;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public AppCompatImageView emptyImage;
    /**
     * Replaced by the response body on every successful load, so it becomes null when the server
     * returns no body.
     */
    public List<VisitorModel> visitors = new ArrayList<>();
    public FloatingActionButton addFab;
    public VisitorAdapter visitorAdapter;
    /**
     * Request code for AddVisitorActivity; onActivityResult reloads only when a result comes back
     * with this code.
     */
    public static final int REQ_VISITOR = 2;
    public BottomSheetDialog sheetDialog;
    public View bottomSheetView;
    public AppCompatImageView closeImage;
    public TextInputLayout visitorNameLayout, numberOfPersonLayout, numberLayout, emailLayout, reasonLayout;
    /**
     * All form fields stay null until the add button is first tapped, and each tap rebinds them to
     * the newly inflated sheet.
     */
    public TextInputEditText visitorNameEdit, numberOfPersonEdit, dateEdit, timeEdit, reasonEdit, numberEdit, emailEdit, locationEdit, vehicleNumEdit, dobEdit;
    public RadioGroup genderGroup;
    public TextView genderErrorText;
    public Spinner visitTypeSpinner;
    public TextView visitTypeErrorText;
    public MaterialButton submitButton;
    /**
     * Both are reset to the current moment each time the sheet opens; the set listeners store the
     * chosen dates here, and the pickers open on them.
     */
    public Calendar dateCalendar, dobCalendar;
    public String genderText, dobText, visitorName, numberOfPersonText, dateText, timeText, reasonText, numberText, emailText, locationText, vehicleNumText, visitTypeText;
    public ArrayAdapter visitTypeAdapter;
    public List<VisitorTypeModel> visitTypeList = new ArrayList<>();
    public List<String> visitTypeNames;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visitors, container, false);
        // The hosting activity serves as context for the dialogs, the adapter and every listener
        // class.
        context = getActivity();
        // One sheet dialog per view; each add-button tap swaps in a freshly inflated form.
        sheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        visitorRecycler = view.findViewById(R.id.visitorRecycler);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        emptyLayout = view.findViewById(R.id.linear_empty_view);
        emptyText = view.findViewById(R.id.tv_empty);
        emptyImage = view.findViewById(R.id.im_empty);
        addFab = view.findViewById(R.id.fab);
        // A finished delete reloads the list through this listener.
        visitorAdapter = new VisitorAdapter(context, new VisitorAdapter.DeleteListener() {
            @Override
            public void refreshVisitors() {
                loadVisitors();
            }
        });
        // A fixed size tells RecyclerView that adapter changes never alter its own size.
        visitorRecycler.setHasFixedSize(true);
        visitorRecycler.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light, android.R.color.holo_orange_dark, android.R.color.holo_red_dark);
        // Posting waits until the layout is attached, so the refresh spinner is visible during the
        // first load.
        refreshLayout.post(() -> {
            refreshLayout.setRefreshing(true);
            loadVisitors();
        });
        addFab.setOnClickListener(v -> {
            // A new layout on each tap means the form opens empty instead of showing the last
            // entry.
            bottomSheetView = Objects.requireNonNull(getLayoutInflater()).inflate(R.layout.bottom_sheet_add_visitor, null);
            sheetDialog.setContentView(bottomSheetView);
            // Touches outside the sheet do not close it; the close image does.
            sheetDialog.setCanceledOnTouchOutside(false);
            sheetDialog.show();
            dateCalendar = Calendar.getInstance();
            dobCalendar = Calendar.getInstance();
            visitorNameLayout = bottomSheetView.findViewById(R.id.visitorNameTextInputLayout);
            numberOfPersonLayout = bottomSheetView.findViewById(R.id.numberOfPersonTextInputLayout);
            numberLayout = bottomSheetView.findViewById(R.id.numberTextInputLayout);
            emailLayout = bottomSheetView.findViewById(R.id.emailTextInputLayout);
            TextInputLayout locationLayout = bottomSheetView.findViewById(R.id.locTextInputLayout);
            TextInputLayout vehicleNumLayout = bottomSheetView.findViewById(R.id.vehicleNumTextInputLayout);
            TextInputLayout dobLayout = bottomSheetView.findViewById(R.id.dobTextInputLayout);
            TextInputLayout dateLayout = bottomSheetView.findViewById(R.id.dateTextInputLayout);
            TextInputLayout timeLayout = bottomSheetView.findViewById(R.id.timeTextInputLayout);
            reasonLayout = bottomSheetView.findViewById(R.id.reasonTextInputLayout);
            visitorNameEdit = bottomSheetView.findViewById(R.id.visitorNameEditText);
            numberOfPersonEdit = bottomSheetView.findViewById(R.id.numberOfPersonEditText);
            dateEdit = bottomSheetView.findViewById(R.id.dateEditText);
            timeEdit = bottomSheetView.findViewById(R.id.timeEditText);
            reasonEdit = bottomSheetView.findViewById(R.id.reasonEditText);
            numberEdit = bottomSheetView.findViewById(R.id.numberEditText);
            emailEdit = bottomSheetView.findViewById(R.id.mailEditText);
            locationEdit = bottomSheetView.findViewById(R.id.locEditText);
            vehicleNumEdit = bottomSheetView.findViewById(R.id.vehicleNumEditText);
            dobEdit = bottomSheetView.findViewById(R.id.dobEditText);
            genderErrorText = bottomSheetView.findViewById(R.id.genderErrorTextView);
            genderGroup = bottomSheetView.findViewById(R.id.radiosGroup);
            RadioButton maleRadioButton = bottomSheetView.findViewById(R.id.maleRadioButton);
            RadioButton femaleRadioButton = bottomSheetView.findViewById(R.id.femaleRadioButton);
            visitTypeSpinner = bottomSheetView.findViewById(R.id.visitTypeSpinner);
            visitTypeErrorText = bottomSheetView.findViewById(R.id.visitTypeErrorTextView);
            closeImage = bottomSheetView.findViewById(R.id.closeImageView);
            submitButton = bottomSheetView.findViewById(R.id.submitButton);
            // If no user is stored, requireNonNull throws and the catch logs it, so no visit-type
            // request or progress dialog happens, but the listeners below are still attached.
            try {
                ApiService apiService = RetrofitClient.getApiService();
                Objects.requireNonNull(UserPrefs.getUser());
                Call<List<VisitorTypeModel>> call = apiService.getVisitorTypes(UserPrefs.getUser().soc_key);
                // A non-cancelable, indeterminate progress dialog covers the form while visit
                // types load; it is handed to VisitTypesCallback together with the fragment.
                MaterialDialog.Builder appDialog = new MaterialDialog.Builder(context);
                appDialog.content("Getting Visitor Type List");
                appDialog.progress(true, 0);
                appDialog.cancelable(false);
                appDialog.widgetColorRes(R.color.colorPrimary);
                MaterialDialog progressDialog = appDialog.show();
                call.enqueue(new VisitTypesCallback(this, progressDialog));
            } catch (Exception e) {
                AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            }
            // Each date field gets its own click and set listener pair, so the visit date and the
            // birth date keep separate calendars and fields.
            closeImage.setOnClickListener(new CloseClickListener(this));
            DateSetListener dateSetListener = new DateSetListener(this);
            DobSetListener dobSetListener = new DobSetListener(this);
            dateEdit.setOnClickListener(new DateFieldClickListener(this, dateSetListener));
            dobEdit.setOnClickListener(new DobFieldClickListener(this, dobSetListener));
            timeEdit.setOnClickListener(new TimeFieldClickListener(this));
            // The submit listener receives the whole fragment rather than individual values.
            submitButton.setOnClickListener(new VisitorSubmitListener(this));
        });
        // A long press opens the add screen, whose RESULT_OK reloads the list (REQ_VISITOR).
        addFab.setOnLongClickListener(v -> {
            startActivityForResult(new Intent(context, AddVisitorActivity.class), REQ_VISITOR);
            return true;
        });
        return view;
    }

    @Override
    public void onRefresh() {
        // A pull-down runs the same load as startup; the spinner is already showing, and every
        // outcome of loadVisitors turns it off.
        loadVisitors();
    }

    /**
     * Starts an asynchronous fetch and returns at once; Retrofit on Android delivers the callback
     * on the main thread, where the views are updated.
     */
    public void loadVisitors() {
        try {
            ApiService apiService = RetrofitClient.getApiService();
            Objects.requireNonNull(UserPrefs.getUser());
            Objects.requireNonNull(UserPrefs.getUser());
            // The request is keyed by the stored user's username and soc_key.
            Call<List<VisitorModel>> call = apiService.getExpectedVisitors(UserPrefs.getUser().username, UserPrefs.getUser().soc_key);
            call.enqueue(new Callback<List<VisitorModel>>() {

                @Override
                public void onResponse(@NonNull Call<List<VisitorModel>> call, @NonNull Response<List<VisitorModel>> response) {
                    if (response.isSuccessful()) {
                        // The assignment and null test are combined, so a successful response
                        // without a body falls through to the empty view.
                        if ((visitors = response.body()) != null) {
                            emptyLayout.setVisibility(View.GONE);
                            visitorRecycler.setVisibility(View.VISIBLE);
                            // The adapter's own list is cleared and refilled in place, so the
                            // adapter keeps the same list reference; if that list is null, the
                            // adapter is still attached but gets no rows.
                            List<VisitorModel> adapterItems = visitorAdapter.visitors;
                            if (adapterItems != null) {
                                adapterItems.clear();
                                visitorAdapter.notifyDataSetChanged();
                                visitorAdapter.visitors.addAll(visitors);
                                visitorAdapter.notifyDataSetChanged();
                            }
                            visitorRecycler.setAdapter(visitorAdapter);
                            // A one-shot pre-draw hook animates the rows after they are laid out
                            // but before they first appear.
                            visitorRecycler.getViewTreeObserver().addOnPreDrawListener(
                                    new ViewTreeObserver.OnPreDrawListener() {
                                        @Override
                                        public boolean onPreDraw() {
                                            // Removing the listener first keeps the fade from
                                            // restarting on every later frame. In the loop below,
                                            // the update step starts row i's 800 ms fade from
                                            // transparent to opaque after a delay of i * 50, so
                                            // row i = 3 waits 150, and takes the next index from
                                            // startDelayedAnimation's return value.
                                            visitorRecycler.getViewTreeObserver().removeOnPreDrawListener(this);
                                            // fade in each visible row, staggered by its position
                                            for (int i = 0; i < visitorRecycler.getChildCount();
                                                 i = AppUtils.startDelayedAnimation(AppUtils.animateChildAlpha(visitorRecycler,
                                                         i, 0.0F, 1.0F).setDuration(800L), i * 50, i, 1)) {
                                            }
                                            // Returning true lets this frame draw.
                                            return true;
                                        }
                                    });
                        } else {
                            // A successful response with no body shows the no-visitors message and
                            // image.
                            visitorRecycler.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            AppUtils.setStringResource(context, R.string.no_visitor, emptyText);
                            emptyImage.setImageResource(R.drawable.ic_visitors);
                        }
                    } else {
                        // Any unsuccessful HTTP status shows the generic error message and image.
                        visitorRecycler.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        AppUtils.setStringResource(context, R.string.something_went_wrong, emptyText);
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                    // This runs on every response, so the spinner always stops.
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(@NonNull Call<List<VisitorModel>> call, @NonNull Throwable t) {
                    // When call.isCanceled() is true the list and empty view are left as they are, but the
                    // spinner still stops.
                    if (!call.isCanceled()) {
                        // A real failure, such as no connection, hides the list and asks the user
                        // to check the internet.
                        visitorRecycler.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        AppUtils.setStringResource(context, R.string.chck_internet, emptyText);
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                    refreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e) {
            // After an exception here no callback will run, so the spinner must be stopped
            // directly.
            refreshLayout.setRefreshing(false);
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks are needed: a cancelled result or any other request code leaves the list
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_VISITOR)
            loadVisitors();
    }
}
