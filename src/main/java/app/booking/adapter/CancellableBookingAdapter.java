/*
 * Shows bookings with a working cancel button, using the same booking_row layout as
 * BookingAdapter. Binding fills a CancellableBookingViewHolder, wires the card to an expand
 * listener, resets the row to collapsed and gives the cancel button a CancelBookingClickListener
 * for that row's booking. The adapter also holds the cancel flow's shared state: one bottom-sheet
 * dialog, the form views and the last typed reason, which CancelBookingClickListener writes and
 * CancelBookingCallback reads along with the listener it notifies.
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

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

import app.society.model.BookingModel;

public class CancellableBookingAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public List<BookingModel> items;

    public CancellableBookingAdapter(Context context, OnBookingActionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Starts empty; callers fill it and notify the adapter, since no notify call is made here.
        items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new bottom sheet replaces the field each time a row view is created, so every cancel
        // listener uses whichever dialog was made last, read at click time.
        dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        View row = inflater.inflate(R.layout.booking_row, parent, false);
        return new CancellableBookingViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CancellableBookingViewHolder vh = ((CancellableBookingViewHolder) holder);
        final BookingModel booking = items.get(position);

        // As in BookingAdapter, a binding exception is logged and dropped, and if an earlier
        // setter throws the cancel button is not wired.
        try {

            vh.bookingPlace.setText(booking.getBookingPlace());
            vh.reason.setText(booking.getReason());
            vh.startDate.setText(booking.getStartDate());
            vh.status.setText(booking.getStatus());
            vh.startTime.setText(booking.getStartTime());
            vh.endDate.setText(booking.getEndDate());
            vh.endTime.setText(booking.getEndTime());

            vh.cardView.setOnClickListener(new CancellableBookingExpandListener(this, vh));
            // Expanded state is not kept per booking, so each bind, including one of a recycled
            // view, starts closed and white.
            vh.detailsLayout.setVisibility(View.GONE);
            vh.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            vh.arrowImage.setRotation(0);

            // Each bind makes a new listener holding this position's booking, so a recycled row
            // cancels the booking now shown in it.
            vh.cancelButton.setOnClickListener(new CancelBookingClickListener(this, booking,cancelReason));

        } catch (Exception e) {
            Log.d("Exception", "" + e.getMessage());
        }
    }

    /**
     * Reassigned in onCreateViewHolder and read by CancelBookingClickListener and
     * CancelBookingCallback only when they run.
     */
    public BottomSheetDialog dialog;
    public TextInputEditText reasonInput;
    public TextInputLayout reasonInputLayout;
    public AppCompatImageView closeImage;
    public MaterialButton submitButton;
    /**
     * Set from the trimmed input on each submit, whether or not it is empty.
     */
    public String cancelReason;
    public OnBookingActionListener listener;

    /**
     * CancelBookingCallback calls this only after a successful response with a non-null body, just
     * after dismissing the bottom sheet.
     */
    public interface OnBookingActionListener {
        // Called after the server has confirmed a cancellation.
        void onBookingCancelled();
    }

    public class CancellableBookingViewHolder extends RecyclerView.ViewHolder {

        public TextView bookingPlace, reason, startDate, status, startTime, endDate, endTime;
        public MaterialButton cancelButton;
        public CardView cardView;
        public LinearLayout detailsLayout;
        public AppCompatImageView arrowImage;

        public CancellableBookingViewHolder(@NonNull View itemView) {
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
