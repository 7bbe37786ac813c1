/*
 * Shows the signed-in user's bookings in a list with pull-to-refresh and offers a bottom sheet for
 * creating a booking. onCreateView creates the dialog, both calendars and minStartDate, sets up
 * the list and adapter, posts the first loadBookings and calls initBookingSheet. initBookingSheet
 * asks the server for places, which PlacesCallback puts into the spinner through this fragment's
 * public fields, and wires the pickers and the add button. The add handler checks the fields,
 * copies them into addBookingDetailModel and calls submitBooking. A successful submit, a cancelled
 * row or a swipe each reload the list through loadBookings.
 */
package app.booking.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.booking.adapter.CancellableBookingAdapter;
import app.society.model.AddBookingDetailModel;
import app.society.model.BookingModel;
import app.society.model.FetchBookingPlaceModel;
import app.download.UserPrefs;
import app.login.model.UserDataModel;

import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Fragment listing the user's bookings.
 * Provides a bottom sheet to add a new booking.
 */
public class BookingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The list of bookings; loadBookings sets its adapter again after each successful response
     * that has a body.
     */
    public RecyclerView recycler;

    /**
     * Set from getActivity() in onCreateView; dialogs, toasts, adapters and PlacesCallback all use
     * it.
     */
    public Context context;
    /**
     * Created once in onCreateView and reused. The fab shows it, and both the close icon and a
     * successful add dismiss it.
     */
    public BottomSheetDialog addBookingDialog;

    /**
     * Its items list is cleared and refilled in place by loadBookings, and its cancel callback
     * reloads the whole list.
     */
    public CancellableBookingAdapter adapter;
    /**
     * Replaced by each successful response body, so it is null after a response with no body.
     */
    public List<BookingModel> bookings = new ArrayList<>();

    public SwipeRefreshLayout swipeRefresh;
    /**
     * Shown instead of the list, with text and image chosen by loadBookings for no bookings, a
     * server error or a failed request.
     */
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public AppCompatImageView emptyImage;

    public FloatingActionButton fab;

    /**
     * The error text of each required field is set or cleared on every tap of the add button.
     */
    public TextInputLayout bookingReasonTextInputLayout;
    public TextInputLayout startDateTextInputLayout;
    public TextInputLayout startTimeTextInputLayout;
    public TextInputLayout endDateTextInputLayout;
    public TextInputLayout endTimeTextInputLayout;
    public TextInputEditText startDateEditText;
    public TextInputEditText endDateEditText;
    public TextInputEditText startTimeEditText;
    public TextInputEditText endTimeEditText;
    public TextInputEditText bookingReasonEditText;

    /**
     * Position 0 holds the placeholder label added by PlacesCallback, and position p is read as
     * fetchBookingPlaceModels entry p - 1.
     */
    public Spinner bookingPlaceSpinner;

    /**
     * Made visible when the placeholder is still selected at submit time.
     */
    public TextView bookingPlaceErrorTextView;
    public MaterialButton addButton;
    public AppCompatImageView closeImageView;

    /**
     * Both start at the moment onCreateView ran. The date listeners change only their date part,
     * and the end date picker takes startCalendar as its lower bound.
     */
    public Calendar startCalendar, endCalendar;
    public ArrayAdapter dataAdapter;
    /**
     * Replaced by PlacesCallback with the server list. Spinner position p matches index p - 1 only
     * while this list holds no null entries, because null entries get no spinner label.
     */
    public List<FetchBookingPlaceModel> fetchBookingPlaceModels = new ArrayList<>();
    /**
     * These six strings hold the raw text read when add is tapped: dates as yyyy-MM-dd and times
     * as the hour alone.
     */
    public String selectedPlace;
    public String bookingReason;
    public String startDate;
    public String endDate;
    public String startTime;
    public String endTime;
    /**
     * One instance is reused for every submission; the add handler overwrites its six fields just
     * before submitBooking sends it.
     */
    public AddBookingDetailModel addBookingDetailModel = new AddBookingDetailModel();
    /**
     * Spinner labels: the placeholder followed by the name of each non-null place.
     */
    public List<String> placesList;
    /**
     * Lower bound for the start date picker. It is computed in onCreateView by adding one calendar
     * day, so a sheet built at 15:00 gives the next day at 15:00.
     */
    public Date minStartDate;

    /**
     * Binds the add-booking bottom sheet, requests the booking places that fill the spinner, and
     * wires the date, time, close and add handlers. It must run after addBookingDialog, startCalendar,
     * endCalendar and minStartDate are set, because the listeners read them.
     */
    public final void initBookingSheet() {
        // Read here only for the places request; submitBooking reads the user again when it sends.
        UserDataModel user = UserPrefs.getUser();
        // Inflated without a parent because the bottom sheet hosts it through setContentView.
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_add_booking_details, null);
        addBookingDialog.setContentView(sheetView);
        bookingPlaceSpinner = sheetView.findViewById(R.id.bookingPlaceSpinner);
        bookingPlaceErrorTextView = sheetView.findViewById(R.id.bookingPlaceErrorTextView);
        bookingReasonTextInputLayout = sheetView.findViewById(R.id.bookingReasonTextInputLayout);
        startDateTextInputLayout = sheetView.findViewById(R.id.startDateTextInputLayout);
        startTimeTextInputLayout = sheetView.findViewById(R.id.startTimeTextInputLayout);
        endDateTextInputLayout = sheetView.findViewById(R.id.endDateTextInputLayout);
        endTimeTextInputLayout = sheetView.findViewById(R.id.endTimeTextInputLayout);
        startDateEditText = sheetView.findViewById(R.id.startDateEditText);
        endDateEditText = sheetView.findViewById(R.id.endDateEditText);
        startTimeEditText = sheetView.findViewById(R.id.startTimeEditText);
        endTimeEditText = sheetView.findViewById(R.id.endTimeEditText);
        bookingReasonEditText = sheetView.findViewById(R.id.bookingReasonEditText);
        closeImageView = sheetView.findViewById(R.id.closeImageView);
        addButton = sheetView.findViewById(R.id.addButton);

        // Any exception while building the request, including a null user, is logged and skips the
        // places load. The listeners below are still wired, so the spinner then has no entries.
        try {
            ApiService apiService = RetrofitClient.getApiService();
            // a missing user aborts the request
            Objects.requireNonNull(user);
            Objects.requireNonNull(UserPrefs.getUser());
            Call<List<FetchBookingPlaceModel>> call = apiService.getBookingPlaces(user.username, UserPrefs.getUser().soc_key);
            // A non-cancelable progress dialog stays up until PlacesCallback dismisses it on a
            // response or a failure.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title("Getting Data");
            builder.content("Loading");
            builder.cancelable(false);
            builder.progress(true, 0);
            builder.widgetColorRes(R.color.colorPrimary);
            MaterialDialog loadingDialog = builder.show();
            // The callback writes the places and the spinner adapter back into this fragment.
            call.enqueue(new PlacesCallback(this, loadingDialog));
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }

        DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Only year, month and day change, so startCalendar keeps its time of day. The end
                // picker reads its millis as a minimum.
                startCalendar.set(Calendar.YEAR, year);
                // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged
                // without adding one.
                startCalendar.set(Calendar.MONTH, month);
                startCalendar.set(Calendar.DAY_OF_MONTH, day);
                // The same yyyy-MM-dd pattern is used again by the add handler to parse this text
                // back into a date.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // The add handler reads and checks this text field, not the calendar.
                AppUtils.formatDateInto(startCalendar, df, startDateEditText);
            }
        };

        DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Like the start listener, this keeps endCalendar's time of day and changes only
                // the date.
                endCalendar.set(Calendar.YEAR, year);
                endCalendar.set(Calendar.MONTH, month);
                endCalendar.set(Calendar.DAY_OF_MONTH, day);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // The end text field is what the date comparison in the add handler parses.
                AppUtils.formatDateInto(endCalendar, df, endDateEditText);
            }
        };

        startDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the date startCalendar holds, so reopening shows the last pick rather
                // than today.
                DatePickerDialog dialog = new DatePickerDialog(
                        context,
                        startDateListener, startCalendar.get(Calendar.YEAR),
                        startCalendar.get(Calendar.MONTH),
                        startCalendar.get(Calendar.DAY_OF_MONTH));

                // minStartDate is one day after the sheet was built, so the earliest start date is
                // tomorrow.
                dialog.getDatePicker().setMinDate(minStartDate.getTime());
                dialog.show();
            }
        });

        endDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on endCalendar's current date, which is creation day until an end date is
                // picked.
                DatePickerDialog dialog = new DatePickerDialog(
                        context,
                        endDateListener, endCalendar.get(Calendar.YEAR),
                        endCalendar.get(Calendar.MONTH),
                        endCalendar.get(Calendar.DAY_OF_MONTH));

                // The end date cannot come before the chosen start. If no start has been picked,
                // startCalendar still holds the creation time, so today is allowed as an end date.
                dialog.getDatePicker().setMinDate(startCalendar.getTimeInMillis());
                dialog.show();
            }
        });

        startTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each open starts at the current clock time, not at an earlier pick.
                Calendar cal = Calendar.getInstance();
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);

                // The false argument selects a 12-hour display, but the listener still receives
                // hourOfDay from 0 to 23.
                TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        // Only the hour is written, as digits, so picking 2:30 PM stores "14" and
                        // the minute argument is not used.
                        startTimeEditText.setText("" + hourOfDay);
                    }
                }, hour, minute, false);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });

        endTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);
                TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        // As with the start time, only the 24-hour hour is stored, so 9:45 AM
                        // becomes "9".
                        endTimeEditText.setText("" + hourOfDay);
                    }
                }, hour, minute, false);
                dialog.setTitle("Select Time In Hours");
                dialog.show();
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing keeps the typed values, so reopening the sheet shows them again.
                addBookingDialog.dismiss();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the label of the selected spinner row; position 0 is the placeholder.
                selectedPlace = bookingPlaceSpinner.getSelectedItem().toString();
                bookingReason = bookingReasonEditText.getText().toString();
                startDate = startDateEditText.getText().toString();
                endDate = endDateEditText.getText().toString();
                startTime = startTimeEditText.getText().toString();
                endTime = endTimeEditText.getText().toString();
                // Every check below runs in full, so all failing fields show their error at once
                // instead of stopping at the first.
                boolean reasonValid = false, placeValid = false, startDateValid = false, endDateValid = false
                        , startTimeValid = false, endTimeValid = false;

                // TextUtils.isEmpty treats only null or zero length as empty, so a reason of
                // spaces alone passes.
                if (TextUtils.isEmpty(bookingReason)) {
                    bookingReasonTextInputLayout.setError(AppUtils.newBuilder("").append(getResources().getString(R.string.strCannotBeEmpty)).toString());
                    reasonValid = false;
                } else {
                    bookingReasonTextInputLayout.setError(null);
                    reasonValid = true;
                }


                // Compared with the placeholder label that PlacesCallback puts first, ignoring
                // case.
                if (selectedPlace.equalsIgnoreCase("Booking Place*")) {
                    placeValid = false;
                    bookingPlaceErrorTextView.setVisibility(View.VISIBLE);
                } else {
                    placeValid = true;
                    bookingPlaceErrorTextView.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(startDate)) {
                    startDateTextInputLayout.setError(AppUtils.newBuilder("").append(getResources().getString(R.string.strCannotBeEmpty)).toString());
                    startDateValid = false;
                } else {
                    startDateTextInputLayout.setError(null);
                    startDateValid = true;
                }

                if (TextUtils.isEmpty(endDate)) {
                    endDateTextInputLayout.setError(AppUtils.newBuilder("").append(getResources().getString(R.string.strCannotBeEmpty)).toString());
                    endDateValid = false;
                } else {
                    endDateTextInputLayout.setError(null);
                    endDateValid = true;
                }

                if (TextUtils.isEmpty(startTime)) {
                    startTimeTextInputLayout.setError(AppUtils.newBuilder("").append(getResources().getString(R.string.strCannotBeEmpty)).toString());
                    startTimeValid = false;
                } else {
                    startTimeTextInputLayout.setError(null);
                    startTimeValid = true;
                }

                if (TextUtils.isEmpty(endTime)) {
                    endTimeTextInputLayout.setError(AppUtils.newBuilder("").append(getResources().getString(R.string.strCannotBeEmpty)).toString());
                    endTimeValid = false;
                } else {
                    endTimeTextInputLayout.setError(null);
                    endTimeValid = true;
                }

                // The dates are compared only once all six fields have passed their checks.
                if (reasonValid && placeValid && startDateValid && endDateValid && startTimeValid && endTimeValid) {
                    try {
                        // Parses the text the date listeners wrote with the same yyyy-MM-dd
                        // pattern.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date end = dateFormat.parse(endDate);
                        Date start = dateFormat.parse(startDate);

                        // Equal dates are accepted, so a booking can start and end on the same
                        // day; start and end times are not compared.
                        if ((end.equals(start) || end.after(start))) {
                            endDateEditText.setError(null);
                            // placeValid already rules out position 0, so spinnerPos - 1 is at least 0.
                            int spinnerPos = bookingPlaceSpinner.getSelectedItemPosition();
                            // the first spinner entry is the placeholder
                            Objects.requireNonNull(fetchBookingPlaceModels.get(spinnerPos - 1));
                            // The server receives the place id, not the place name.
                            addBookingDetailModel.id = fetchBookingPlaceModels.get(spinnerPos - 1).getId();
                            addBookingDetailModel.reason = bookingReason;
                            addBookingDetailModel.endDate = endDate;
                            addBookingDetailModel.endTime = endTime;
                            addBookingDetailModel.startDate = startDate;
                            addBookingDetailModel.startTime = startTime;
                            // submitBooking only enqueues the request, so the sheet closes and the
                            // fields clear before any response comes back.
                            submitBooking();
                            addBookingDialog.dismiss();
                            // The spinner selection and both calendars are left as they are, so
                            // the next open starts from the last choices.
                            bookingReasonEditText.setText("");
                            startDateEditText.setText("");
                            endDateEditText.setText("");
                            startTimeEditText.setText("");
                            endTimeEditText.setText("");
                        } else {
                            // This error goes on the edit text itself, not on its TextInputLayout
                            // as the empty-field errors do.
                            endDateEditText.setError(getResources().getString(R.string.end_date_cannot_be_smaller_than_start_date));
                            Toast.makeText(context, getString(R.string.end_date_cannot_be_smaller_than_start_date), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // A parse failure or a missing place entry ends here and nothing is sent.
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * Sends addBookingDetailModel, which the add handler fills first, with the user's username and
     * soc_key. A blocking progress dialog stays up until the call ends.
     */
    public final void submitBooking() {

        UserDataModel user = UserPrefs.getUser();
        try {
            ApiService apiService = RetrofitClient.getApiService();
            // a missing user aborts the request
            Objects.requireNonNull(user);
            Objects.requireNonNull(UserPrefs.getUser());
            Call<String> call = apiService.insertBooking(user.username, UserPrefs.getUser().soc_key, addBookingDetailModel);
            // The dialog can't be cancelled or closed by an outside tap, so it stays until
            // onResponse or onFailure dismisses it.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.content(R.string.pls_wait_while_we_add_your_bookings);
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            builder.progress(true, 0);
            builder.widgetColorRes(R.color.colorPrimary);
            MaterialDialog dialog = builder.show();
            call.enqueue(new Callback<String>() {
                // response received
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A non-empty body is shown as the message and triggers loadBookings. An empty
                    // or null body asks the user to try again and does not reload.
                    if (response.isSuccessful()) {
                        String res = response.body();
                        if(res != null && !res.equals("")){
                            Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
                            loadBookings();
                        }else {
                            Toast.makeText(context,R.string.plsTryAgain, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context,R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }

                // request failed
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A canceled call shows no toast but still closes the dialog.
                    if (!call.isCanceled()) {
                        Toast.makeText(context,R.string.chck_internet, Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            // A null user throws before the dialog is shown, so no progress dialog is left open.
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }

    /**
     * Builds the list screen. The dialog, both calendars and minStartDate are created before
     * initBookingSheet, whose listeners read them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View root = inflater.inflate(R.layout.fragment_my_booking, container, false);
        context = getActivity();

        try {
            // Created before initBookingSheet, which calls setContentView on it.
            addBookingDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
            startCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();
            minStartDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(minStartDate);
            // Adding one Calendar.DATE carries over month and year ends, so the last day of a
            // month rolls to the first of the next.
            calendar.add(Calendar.DATE, 1);
            minStartDate = calendar.getTime();

            fab = root.findViewById(R.id.fab);
            recycler = root.findViewById(R.id.bookingRecycler);
            emptyLayout = root.findViewById(R.id.linear_empty_view);
            emptyText = root.findViewById(R.id.tv_empty);
            emptyImage = root.findViewById(R.id.im_empty);

            // Cancelling a booking from a row reloads the whole list from the server.
            adapter = new CancellableBookingAdapter(context, new CancellableBookingAdapter.OnBookingActionListener() {
                @Override
                public void onBookingCancelled() {
                    loadBookings();
                }
            });

            // A one-column grid, which lays out like a vertical list.
            recycler.setLayoutManager(new GridLayoutManager(context, 1));
            recycler.setItemAnimator(new DefaultItemAnimator());

            // Setup SwipeRefreshLayout
            swipeRefresh = root.findViewById(R.id.swipeRefreshLayout);
            swipeRefresh.setOnRefreshListener(this);
            // The refresh indicator cycles through these four colours while it spins.
            swipeRefresh.setColorSchemeResources(
                    R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_red_dark
            );

            // Auto-refresh on load
            swipeRefresh.post(new Runnable() {
                // The post runs after onCreateView returns, once the view is attached. By then
                // initBookingSheet has already enqueued the places request, so it goes out before
                // this bookings request.
                @Override
                public void run() {
                    // Shows the indicator before the first load; loadBookings turns it off when
                    // the call ends.
                    swipeRefresh.setRefreshing(true);
                    loadBookings();
                }
            });

            // This runs inside the try, so an uncaught exception from it is logged and the fab
            // listener below is never set.
            initBookingSheet();

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addBookingDialog.show();
                }
            });
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
        // The view is returned even after an exception, possibly with some views left unwired.
        return root;
    }

    /**
     * Called by the swipe gesture. loadBookings clears the indicator on any response or on a
     * failure that was not canceled.
     */
    @Override
    public void onRefresh() {
        loadBookings();
    }

    /**
     * Fetches the user's bookings and copies them into the adapter's own list, or shows the empty
     * view with a message for a null body, an error status or a failed request. Refresh, row
     * cancel and a successful add can each start it, and each response overwrites the list.
     */
    public void loadBookings() {
        try {
            UserDataModel user = UserPrefs.getUser();
            // a missing user aborts the request
            Objects.requireNonNull(user);
            ApiService apiService = RetrofitClient.getApiService();
            Objects.requireNonNull(UserPrefs.getUser());
            apiService.getBookings(user.username, UserPrefs.getUser().soc_key).enqueue(new Callback<List<BookingModel>>() {
                // response received
                @Override
                public void onResponse(Call<List<BookingModel>> call, Response<List<BookingModel>> response) {
                    if (response.isSuccessful()) {
                        // A successful status with a null body counts as no bookings. An empty
                        // list still shows the list, which is then blank, not the empty view.
                        bookings = response.body();
                        if (bookings != null) {
                            recycler.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            // The adapter's list is refilled in place rather than replaced, and if
                            // it is null nothing is copied in.
                            List<BookingModel> adapterList = adapter.items;
                            if (adapterList != null) {
                                adapterList.clear();
                                // notifies the adapter's observers of the change
                                adapter.notifyDataSetChanged();
                                adapter.items.addAll(bookings);
                                adapter.notifyDataSetChanged();
                            }
                            // Set again on every load that has a body; the first such load is
                            // where the recycler first gets an adapter.
                            recycler.setAdapter(adapter);

                            // Waits for the next draw pass so the new rows exist as children
                            // before they fade in.
                            recycler.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    // Removed first so the fade runs once per load, not on every
                                    // frame.
                                    recycler.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // staggered fade-in of the visible rows
                                    for (int i = 0; i < recycler.getChildCount(); i = AppUtils.startDelayedAnimation(
                                            AppUtils.animateChildAlpha(recycler, i, 0f, 1f).setDuration(800),
                                            i * 50, i, 1)) {
                                    }
                                    // Returning true lets this frame draw.
                                    return true;
                                }
                            });
                        } else {
                            recycler.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            AppUtils.setStringResource(context, R.string.no_booking, emptyText);
                            emptyImage.setImageResource(R.drawable.ic_booking);
                        }
                    } else {
                        recycler.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        AppUtils.setStringResource(context, R.string.something_went_wrong, emptyText);
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                    // Cleared for both success and server error responses.
                    swipeRefresh.setRefreshing(false);
                }

                // request failed
                @Override
                public void onFailure(Call<List<BookingModel>> call, Throwable t) {
                    // A canceled call leaves the view and the refresh indicator as they are.
                    if (!call.isCanceled()) {
                        recycler.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        AppUtils.setStringResource(context, R.string.chck_internet, emptyText);
                        emptyImage.setImageResource(R.drawable.ic_error);
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            // A null user lands here before any request is made, so the indicator turned on by the
            // first post keeps spinning.
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }
}
