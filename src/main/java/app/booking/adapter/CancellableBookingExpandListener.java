/*
 * Toggles the details panel of a cancellable booking row. Whether detailsLayout is GONE decides
 * between expanding and collapsing, and each branch also recolours the card and turns the arrow.
 */
package app.booking.adapter;

import android.view.View;
import android.view.animation.Animation;

import in.alderia.chsvishva.R;

/**
 * The same expand and collapse toggle as the read-only list, here for cancellable rows, using the
 * CancellableBooking animations.
 */
public class CancellableBookingExpandListener implements View.OnClickListener {

    /**
     * The adapter is kept for its context, which is used to look up the card colours.
     */
    public final CancellableBookingAdapter adapter;
    /**
     * The holder whose detailsLayout, cardView and arrowImage this listener changes.
     */
    public final CancellableBookingAdapter.CancellableBookingViewHolder holder;

    public CancellableBookingExpandListener(CancellableBookingAdapter adapter, CancellableBookingAdapter.CancellableBookingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The panel's visibility is the only toggle state, so the listener keeps none of its own.
        if (holder.detailsLayout.getVisibility() == View.GONE) {
            // Measures at the parent's exact width with unlimited height to get the full panel
            // height before it becomes visible.
            holder.detailsLayout.measure(View.MeasureSpec.makeMeasureSpec(((View) holder.detailsLayout.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            int height = holder.detailsLayout.getMeasuredHeight();

            // Begins at 1 pixel so the panel grows from almost nothing.
            holder.detailsLayout.getLayoutParams().height = 1;
            holder.detailsLayout.setVisibility(View.VISIBLE);

            Animation anim = new CancellableBookingExpandAnimation(holder.detailsLayout, height);
            // Height in dp becomes milliseconds. For example, 450 px at density 3.0 gives 150 ms.
            anim.setDuration((int) (height / holder.detailsLayout.getContext().getResources().getDisplayMetrics().density));

            holder.detailsLayout.startAnimation(anim);

            // The open card uses cardviewColor, and the collapse branch sets white again.
            holder.cardView.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.cardviewColor));
            // Rotating to 180 turns the arrow over while the panel is open, and the collapse
            // branch turns it back to 0.
            holder.arrowImage.animate()
                    .rotation(180)
                    .start();
        } else {
            // Collapses from the height measured when the panel was expanded.
            int finalHeight = holder.detailsLayout.getMeasuredHeight();

            Animation a = new CancellableBookingCollapseAnimation(holder.detailsLayout, finalHeight);
            // The same dp-to-milliseconds rule as the expand branch, so opening and closing one
            // panel take equal time.
            a.setDuration((int) (finalHeight / holder.detailsLayout.getContext().getResources().getDisplayMetrics().density));
            holder.detailsLayout.startAnimation(a);

            holder.cardView.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.arrowImage.animate()
                    .rotation(0)
                    .start();
        }
    }
}
