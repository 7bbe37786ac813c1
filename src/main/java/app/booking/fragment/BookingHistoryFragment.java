/*
 * Loads the signed-in user's booking history from the API and shows it in a single-column list, or
 * shows an empty or error panel in its place. onCreateView binds the views and the adapter, then
 * posts a task that turns on the refresh spinner and calls loadBookings; a swipe gesture calls the
 * same method through onRefresh. loadBookings sends the request asynchronously, and its callback
 * fills the adapter's own item list, toggles which view is visible, and stops the spinner.
 */
package app.booking.fragment;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.booking.adapter.BookingAdapter;
import app.download.UserPrefs;
import app.api.RetrofitClient;
import app.api.ApiService;
import app.society.model.BookingModel;
import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implementing the refresh listener lets the swipe layout call onRefresh on this fragment
 * directly.
 */
public class BookingHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView bookingRecycler;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts as an empty list and is replaced by each successful response body, even when that
     * body is null.
     */
    public List<BookingModel> bookings = new ArrayList<>();
    public BookingAdapter bookingAdapter;
    public LinearLayout emptyView;
    public Context context;
    public TextView emptyText;
    public AppCompatImageView emptyImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_booking_history, container, false);
        context = getActivity();
        bookingRecycler = view.findViewById(R.id.bookingRecycler);
        emptyView = view.findViewById(R.id.linear_empty_view);
        emptyText = view.findViewById(R.id.tv_empty);
        emptyImage = view.findViewById(R.id.im_empty);

        bookingAdapter = new BookingAdapter(context);

        // A span count of 1 makes the grid lay the rows out as one column.
        bookingRecycler.setLayoutManager(new GridLayoutManager(context, 1));
        bookingRecycler.setItemAnimator(new DefaultItemAnimator());

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark);

        // Posting defers the work until the view is attached, so the spinner set here is actually
        // shown before the first load starts.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(true);

                                        loadBookings();
                                    }
                                }
        );
        return view;
    }

    /**
     * The swipe gesture has already shown the spinner, so only the reload is needed.
     */
    @Override
    public void onRefresh() {

        loadBookings();
    }

    public void loadBookings() {

        try {

            // Throws NullPointerException when no user is stored; the catch below logs it and no
            // request is sent.
            Objects.requireNonNull(UserPrefs.getUser());
            ApiService apiService = RetrofitClient.getApiService();
            Objects.requireNonNull(UserPrefs.getUser());
            Call<List<BookingModel>> call = apiService.getBookingHistory(UserPrefs.getUser().username, "booking", UserPrefs.getUser().soc_key);

            // enqueue returns at once; Retrofit on Android delivers the callback on the main
            // thread, so it can touch the views directly.
            call.enqueue(new Callback<List<BookingModel>>() {
                       @Override
                       public void onResponse(@NonNull Call<List<BookingModel>> call, @NonNull Response<List<BookingModel>> response) {

                           if (response.isSuccessful()) {

                               // The body is stored into bookings before the null check; a
                               // non-null but empty list still takes this branch and shows an
                               // empty list rather than the empty panel.
                               if ((bookings = response.body()) != null) {

                                   bookingRecycler.setVisibility(View.VISIBLE);
                                   emptyView.setVisibility(View.GONE);
                                   // The adapter's own list is cleared and refilled in place; if
                                   // it is null, no rows are copied.
                                   List<BookingModel> adapterBookings = bookingAdapter.items;
                                   if (adapterBookings != null) {
                                       adapterBookings.clear();
                                       bookingAdapter.notifyDataSetChanged();
                                       bookingAdapter.items.addAll(bookings);
                                       bookingAdapter.notifyDataSetChanged();
                                   }
                                   bookingRecycler.setAdapter(bookingAdapter);

                                   // The listener fires just before the next frame, after the new
                                   // rows are laid out, so their child views exist.
                                   bookingRecycler.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                       @Override
                                       public boolean onPreDraw() {
                                           // Removing the listener first makes the fade run once
                                           // per load instead of on every frame.
                                           bookingRecycler.getViewTreeObserver().removeOnPreDrawListener(this);
                                           // Fade the rows in one after another
                                           for (int i = 0; i < bookingRecycler.getChildCount(); i++) {
                                               View v = bookingRecycler.getChildAt(i);
                                               v.setAlpha(0.0f);
                                               // Only the rows currently on screen are animated;
                                               // the row at i = 2 starts after 100 ms and is fully
                                               // opaque at 900 ms.
                                               v.animate().alpha(1.0f)
                                                       .setDuration(800)
                                                       .setStartDelay(i * 50);
                                           }

                                           // Returning true lets the pending frame draw.
                                           return true;
                                       }
                                   });

                               } else {
                                   bookingRecycler.setVisibility(View.GONE);
                                   emptyView.setVisibility(View.VISIBLE);
                                   AppUtils.setStringResource(context, R.string.no_booking, emptyText);
                                   emptyImage.setImageResource(R.drawable.ic_booking);
                               }

                           } else {
                               // A non-2xx HTTP status is reported as a general error, not as a
                               // lack of bookings.
                               bookingRecycler.setVisibility(View.GONE);
                               emptyView.setVisibility(View.VISIBLE);
                               AppUtils.setStringResource(context, R.string.something_went_wrong, emptyText);
                               emptyImage.setImageResource(R.drawable.ic_error);
                           }

                           // Reached after every HTTP response, so the spinner stops on success,
                           // empty and error alike.
                           swipeRefreshLayout.setRefreshing(false);
                       }

                       @Override
                       public void onFailure(@NonNull Call<List<BookingModel>> call, @NonNull Throwable t) {

                           // When the call was cancelled, the views and the spinner are left as they
                           // are.
                           if (!call.isCanceled()) {
                               bookingRecycler.setVisibility(View.GONE);
                               emptyView.setVisibility(View.VISIBLE);
                               AppUtils.setStringResource(context, R.string.chck_internet, emptyText);
                               emptyImage.setImageResource(R.drawable.ic_error);
                               swipeRefreshLayout.setRefreshing(false);
                           }
                       }
                   }
            );
        } catch (Exception e) {
            // Only exceptions raised while building and enqueuing the request land here; the
            // callbacks run later, outside this try block.
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }

    }

}
