/*
 * Shows the society's bookings in a one-column list and reloads them on pull to refresh.
 * onCreateView wires up the views and posts a first load. loadBookings requests the bookings with
 * the stored user's soc_key and username, and its callback either puts them into the adapter's
 * list or shows the empty view with an error text and image. Every finished response stops the
 * refresh spinner.
 */
package app.booking.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.RetrofitClient;
import app.booking.adapter.SocietyBookingAdapter;
import app.download.UserPrefs;
import app.login.model.UserDataModel;
import app.society.model.SocietyBookingModel;
import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.List;

/**
 * Every booking of the society (first tab of BookingTabFragment), with pull to refresh. The empty
 * view replaces the list when nothing arrives or the load fails.
 */
public class SocietyBookingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView bookingRecycler;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SocietyBookingAdapter bookingAdapter;
    public LinearLayout emptyView;
    /**
     * Set to the host activity in onCreateView, and used for the adapter, the layout manager and
     * the empty-view texts.
     */
    public Context context;
    public TextView emptyText;
    public AppCompatImageView emptyImage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_history, container, false);
        context = getActivity();
        bookingRecycler = view.findViewById(R.id.bookingRecycler);
        emptyView = view.findViewById(R.id.linear_empty_view);
        emptyText = view.findViewById(R.id.tv_empty);
        emptyImage = view.findViewById(R.id.im_empty);

        // The adapter is not attached here. The first successful load sets it on the recycler.
        bookingAdapter = new SocietyBookingAdapter(context);
        // A span count of 1 lays the rows out in a single column.
        bookingRecycler.setLayoutManager(new GridLayoutManager(context, 1));
        bookingRecycler.setItemAnimator(new DefaultItemAnimator());

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark);
        // Posting defers the first load until the layout is attached, so the spinner can show.
        // setRefreshing(true) does not call onRefresh, so loadBookings is called directly.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadBookings();
            }
        });
        return view;
    }

    @Override
    public void onRefresh() {
        // Called by the layout on a pull gesture, when the spinner is already showing.
        loadBookings();
    }

    public void loadBookings() {
        try {
            // The user record supplies soc_key and username. If the record is null, the catch
            // below logs the exception and no request is made.
            UserDataModel user = UserPrefs.getUser();
            RetrofitClient.getApiService().getSocietyBookings(user.soc_key, user.username)
                    .enqueue(new Callback<List<SocietyBookingModel>>() {
                        @Override
                        public void onResponse(@NonNull Call<List<SocietyBookingModel>> call, @NonNull Response<List<SocietyBookingModel>> response) {
                            if (response.isSuccessful()) {
                                List<SocietyBookingModel> bookings = response.body();
                                // Any non-null list, even an empty one, shows the recycler. Only a
                                // null body shows the no_booking message.
                                if (bookings != null) {
                                    bookingRecycler.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    // The list is refilled in place, then notifyDataSetChanged and
                                    // setAdapter make the recycler show it. setAdapter runs on
                                    // every successful load.
                                    bookingAdapter.bookings.clear();
                                    bookingAdapter.bookings.addAll(bookings);
                                    bookingAdapter.notifyDataSetChanged();
                                    bookingRecycler.setAdapter(bookingAdapter);
                                } else {
                                    bookingRecycler.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    AppUtils.setStringResource(context, R.string.no_booking, emptyText);
                                    emptyImage.setImageResource(R.drawable.ic_booking);
                                }
                            } else {
                                // A non-2xx response shows the generic error text with the error
                                // image.
                                bookingRecycler.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                AppUtils.setStringResource(context, R.string.something_went_wrong, emptyText);
                                emptyImage.setImageResource(R.drawable.ic_error);
                            }
                            // Reached on every response path, so the spinner stops whatever the
                            // result.
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onFailure(@NonNull Call<List<SocietyBookingModel>> call, @NonNull Throwable t) {
                            // A cancelled call changes nothing. Any other failure shows the
                            // check-internet message and stops the spinner.
                            if (!call.isCanceled()) {
                                bookingRecycler.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                AppUtils.setStringResource(context, R.string.chck_internet, emptyText);
                                emptyImage.setImageResource(R.drawable.ic_error);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }
}
