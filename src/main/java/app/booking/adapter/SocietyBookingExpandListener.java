/*
 * Click handler set on each society booking card. It measures and opens the societyLayout panel
 * when the panel is GONE, otherwise shrinks it, and switches the card colour and arrow rotation to
 * match.
 */
package app.booking.adapter;

import android.view.View;
import android.view.animation.Animation;

import in.alderia.chsvishva.R;

/**
 * Expand toggle for SocietyBookingAdapter rows, acting on societyLayout and societyBookingCard.
 */
public class SocietyBookingExpandListener implements View.OnClickListener{

    /**
     * Held for its context, which supplies the card colours.
     */
    public final SocietyBookingAdapter adapter;
    /**
     * The row this listener was created for. SocietyBookingAdapter makes a new listener on every
     * bind, so it matches the card it is set on.
     */
    public final SocietyBookingAdapter.BookingViewHolder holder;

    public SocietyBookingExpandListener(SocietyBookingAdapter adapter, SocietyBookingAdapter.BookingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Panel visibility is the toggle state. The adapter resets it to GONE on bind, so a
        // rebound row always opens first.
        if (holder.societyLayout.getVisibility() == View.GONE) {
            // Measures at the parent's exact width with unlimited height, so the full height is
            // known before showing the panel.
            holder.societyLayout.measure(View.MeasureSpec.makeMeasureSpec(((View) holder.societyLayout.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            int height = holder.societyLayout.getMeasuredHeight();

            // Starts the panel 1 pixel tall so it grows from almost nothing.
            holder.societyLayout.getLayoutParams().height = 1;
            holder.societyLayout.setVisibility(View.VISIBLE);

            Animation anim = new SocietyBookingExpandAnimation(holder.societyLayout, height);
            // Height in dp gives the duration in milliseconds. For example, 240 px at density 1.5
            // gives 160 ms.
            anim.setDuration((int) (height / holder.societyLayout.getContext().getResources().getDisplayMetrics().density));

            holder.societyLayout.startAnimation(anim);

            // cardviewColor marks an open card, and both the collapse branch and the adapter's
            // bind set white again.
            holder.societyBookingCard.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.cardviewColor));
            // The arrow turns to 180 while the panel is open and back to 0 on collapse.
            holder.arrowImage.animate()
                    .rotation(180)
                    .start();
        } else {
            // Uses the height from the measure taken when the panel was expanded.
            int finalHeight = holder.societyLayout.getMeasuredHeight();

            Animation a = new SocietyBookingCollapseAnimation(holder.societyLayout, finalHeight);
            // The duration uses the same dp-to-milliseconds rule as expanding.
            a.setDuration((int) (finalHeight / holder.societyLayout.getContext().getResources().getDisplayMetrics().density));
            holder.societyLayout.startAnimation(a);

            holder.societyBookingCard.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.arrowImage.animate()
                    .rotation(0)
                    .start();
        }
    }
}
