/*
 * Toggles a booking row's details panel on card tap, choosing the branch from the panel's current
 * visibility. Opening measures the panel's natural height, grows it with an ExpandAnimation and
 * switches card colour and arrow to the open look; closing shrinks it with a CollapseAnimation and
 * restores white and zero rotation.
 */
package app.booking.adapter;

import android.view.View;
import android.view.animation.Animation;

import in.alderia.chsvishva.R;

public class BookingExpandListener implements View.OnClickListener {

    public final BookingAdapter adapter;
    public final BookingAdapter.BookingViewHolder holder;

    public BookingExpandListener(BookingAdapter adapter, BookingAdapter.BookingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.detailsLayout.getVisibility() == View.GONE) {
            // Width is forced to the parent's width and height left unspecified, so the measured
            // height is what the panel needs at full size.
            holder.detailsLayout.measure(View.MeasureSpec.makeMeasureSpec(((View) holder.detailsLayout.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            int height = holder.detailsLayout.getMeasuredHeight();

            // Starting at one pixel before making it visible keeps the panel from showing at full
            // height ahead of the first animation frame.
            holder.detailsLayout.getLayoutParams().height = 1;
            holder.detailsLayout.setVisibility(View.VISIBLE);

            Animation anim = new ExpandAnimation(holder.detailsLayout, height);
            // Duration is the height in dp taken as milliseconds: 300 px at density 2.0 gives 150
            // ms.
            anim.setDuration((int) (height / holder.detailsLayout.getContext().getResources().getDisplayMetrics().density));

            holder.detailsLayout.startAnimation(anim);

            holder.cardView.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.cardviewColor));
            holder.arrowImage.animate()
                    .rotation(180)
                    .start();
        } else {
            int finalHeight = holder.detailsLayout.getMeasuredHeight();

            Animation a = new CollapseAnimation(holder.detailsLayout, finalHeight);
            a.setDuration((int) (finalHeight / holder.detailsLayout.getContext().getResources().getDisplayMetrics().density));
            holder.detailsLayout.startAnimation(a);

            holder.cardView.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.arrowImage.animate()
                    .rotation(0)
                    .start();
        }
    }
}
