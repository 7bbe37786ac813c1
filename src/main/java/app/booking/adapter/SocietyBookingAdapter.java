/*
 * Binds SocietyBookingModel entries to society_booking_row cards in a RecyclerView. The owner
 * fills the public bookings list and calls notifyDataSetChanged. onCreateViewHolder inflates a row
 * and looks up its views once. onBindViewHolder copies one booking's fields into the row, resets
 * the card to collapsed and sets a fresh SocietyBookingExpandListener to toggle its details.
 */
package app.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.alderia.chsvishva.R;

import app.society.model.SocietyBookingModel;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for society booking rows. The list starts empty, so getItemCount is 0 until bookings are
 * added.
 */
public class SocietyBookingAdapter extends RecyclerView.Adapter{
    /**
     * Kept for colour lookups during binding and by SocietyBookingExpandListener.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * Public and mutable: callers change it in place, so it must stay the same list that
     * getItemCount and onBindViewHolder read.
     */
    public List<SocietyBookingModel> bookings;

    /**
     * The class is not static, so each holder keeps a reference to its adapter. The view lookups
     * happen once, when a row is created, and are reused on every bind.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder {
        public TextView bookingPlaceText, startDateText, startTimeText, endDateText, endTimeText, userText;
        public AppCompatImageView arrowImage;
        public LinearLayout societyLayout;
        public CardView societyBookingCard;

        public BookingViewHolder(View itemView ) {
            super( itemView );

            // These ids must exist in society_booking_row. A missing id leaves its field null.
            bookingPlaceText = itemView.findViewById(R.id.bookingPlaceTextView);
            startDateText = itemView.findViewById(R.id.startDateTextView);
            startTimeText = itemView.findViewById(R.id.startTimeTextView);
            endDateText = itemView.findViewById(R.id.endDateTextView);
            userText = itemView.findViewById(R.id.userTextView);
            endTimeText = itemView.findViewById(R.id.endTimeTextView);
            arrowImage = itemView.findViewById(R.id.arrowImageView);
            societyLayout = itemView.findViewById(R.id.societyLinear);
            societyBookingCard = itemView.findViewById(R.id.societyBookingCardView);

        }
    }

    public SocietyBookingAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from( context );
        bookings = new ArrayList<>();
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row layout's sizes apply, while the
        // RecyclerView attaches the row itself.
        View view = inflater.inflate( R.layout.society_booking_row, viewGroup, false );
        return new SocietyBookingAdapter.BookingViewHolder( view );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds only because onCreateViewHolder always creates a BookingViewHolder.
        BookingViewHolder vh=(BookingViewHolder)holder;
        // This read sits outside the try, so a position past the end of the list throws instead of
        // being logged.
        SocietyBookingModel booking = bookings.get( position );
        // Any exception here is logged and the row may keep text from its previous, recycled
        // binding.
        try {
            vh.bookingPlaceText.setText(booking.getPlaceName());
            vh.startDateText.setText(booking.getStartDate());
            vh.startTimeText.setText(booking.getStartTime());
            vh.endDateText.setText(booking.getEndDate());
            vh.endTimeText.setText(booking.getEndTime());
            // For example, a name of Asha and an id of 42 show as "Asha (42)". A null name shows
            // as "null".
            vh.userText.setText(booking.getBookedByName() + " (" + booking.getBookingId()+")");
            // The listener is replaced on every bind so a recycled card acts on its current
            // holder.
            vh.societyBookingCard.setOnClickListener(new SocietyBookingExpandListener(this, vh));
            // Each bind collapses the details panel and resets the card to white and the arrow to
            // 0, so a recycled row never keeps another booking's expanded state.
            vh.societyLayout.setVisibility(View.GONE);
            vh.societyBookingCard.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            vh.arrowImage.setRotation(0);
        } catch (Exception e) {
            AppUtils.logDebugError(e, AppUtils.newBuilder(""), "Exception");
        }
    }

    @Override
    public int getItemCount() {
        // Counts the bookings list directly, so changes to it show only after a notify call.
        return bookings.size();
    }

}
