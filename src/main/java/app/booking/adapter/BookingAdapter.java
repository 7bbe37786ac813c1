/*
 * Shows a read-only list of bookings in a RecyclerView, one booking_row per item.
 * onCreateViewHolder inflates the row and wraps it in a BookingViewHolder that looks up its views
 * once. onBindViewHolder copies a booking's text fields into those views, hides the cancel button
 * and resets the row to its collapsed look. Tapping the card hands the holder to
 * BookingExpandListener, which animates the details panel open or shut and reads this adapter's
 * context for colours.
 */
package app.booking.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import in.alderia.chsvishva.R;

import app.society.model.BookingModel;

import java.util.ArrayList;
import java.util.List;

public class BookingAdapter extends RecyclerView.Adapter {

    /**
     * Used for resource lookups here and by BookingExpandListener when it recolours the card.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * Starts empty and is filled by callers; nothing here calls a notify method, so a caller that
     * changes it has to notify the adapter itself.
     */
    public List<BookingModel> items;

    public BookingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(R.layout.booking_row, parent, false);
        return new BookingViewHolder(row);
    }

    @Override
    public int getItemCount() {
        // Row count follows the list directly, so an empty list shows no rows.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BookingViewHolder.
        BookingViewHolder vh = ((BookingViewHolder) holder);
        BookingModel booking = items.get(position);

        // Any exception while binding is logged at debug level and swallowed, so a booking that
        // throws leaves its row with only the fields set before the failure.
        try {

            // This list never offers cancelling, so the button from the shared booking_row layout
            // is hidden on every bind.
            vh.cancelButton.setVisibility(View.GONE);

            vh.bookingPlace.setText(booking.getBookingPlace());
            vh.reason.setText(booking.getReason());
            vh.startDate.setText(booking.getStartDate());
            vh.status.setText(booking.getStatus());
            vh.startTime.setText(booking.getStartTime());
            vh.endDate.setText(booking.getEndDate());
            vh.endTime.setText(booking.getEndTime());

            // A new listener on each bind ties the click to this holder's views. The panel's
            // expanded state is not kept per booking, so a recycled view starts collapsed.
            vh.cardView.setOnClickListener(new BookingExpandListener(this, vh));
            vh.detailsLayout.setVisibility(View.GONE);
            // White background and zero arrow rotation are the same collapsed look that
            // BookingExpandListener restores when it closes the panel.
            vh.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            vh.arrowImage.setRotation(0);

        } catch (Exception e) {
            Log.d("Exception", "" + e.getMessage());
        }
    }

    /**
     * Looks up every row view once at creation so binding does no view searches; an id missing
     * from booking_row leaves its field null.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder {

        public TextView bookingPlace, reason, startDate, status, startTime, endDate, endTime;
        public MaterialButton cancelButton;
        public CardView cardView;
        public LinearLayout detailsLayout;
        public AppCompatImageView arrowImage;

        public BookingViewHolder(@NonNull View itemView) {
            super(itemView);

            bookingPlace = itemView.findViewById(R.id.bookingPlaceTextView);
            reason = itemView.findViewById(R.id.reasonTextView);
            startDate = itemView.findViewById(R.id.startDateTextView);
            status = itemView.findViewById(R.id.statusTextView);
            startTime = itemView.findViewById(R.id.startTimeTextView);
            endDate = itemView.findViewById(R.id.endDateTextView);
            endTime = itemView.findViewById(R.id.endTimeTextView);
            cancelButton = itemView.findViewById(R.id.cancelButton);
            arrowImage = itemView.findViewById(R.id.arrowImageView);
            cardView = itemView.findViewById(R.id.myBookingCardView);
            detailsLayout = itemView.findViewById(R.id.myBookingLinear);
        }
    }
}
