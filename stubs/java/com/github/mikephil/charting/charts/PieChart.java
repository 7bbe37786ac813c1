/* Stand-in for MPAndroidChart 2.x (not served here): only the members BloodGroupFragment calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A plain pie: slices clockwise from the top in their data set's colours, each labelled with its
 * formatted value; a tap on a slice reports it to the selection listener.
 */
public class PieChart extends View {
    private static final float ROTATION = 270f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private PieData data;
    private String description;
    private float holeRadius = 50f;
    private OnChartValueSelectedListener listener;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /**
     * Stored but never drawn here, unlike MPAndroidChart, which draws the description text on the
     * chart.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
        invalidate();
    }

    /**
     * Ignores both durations and only redraws, whereas the library animates the slices in over
     * them.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private float total() {
        float total = 0;
        for (Entry e : data.getDataSet().getYVals()) total += e.getVal();
        return total;
    }

    /**
     * Draws no legend, unlike the library's pie chart, which draws one by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || total() <= 0) return;
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        box.set(cx - radius, cy - radius, cx + radius, cy + radius);
        PieDataSet set = data.getDataSet();
        float angle = ROTATION, total = total();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 8f);
        for (int i = 0; i < set.getYVals().size(); i++) {
            Entry e = set.getYVals().get(i);
            float sweep = e.getVal() / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, angle, sweep, true, paint);
            if (e.getVal() > 0) {
                double mid = Math.toRadians(angle + sweep / 2);
                String label = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getVal(), e, 0, null) : String.valueOf(e.getVal());
                paint.setColor(set.getValueTextColor());
                canvas.drawText(data.getXVals().get(e.getXIndex()) + " " + label,
                        cx + (float) Math.cos(mid) * radius * 0.7f, cy + (float) Math.sin(mid) * radius * 0.7f, paint);
            }
            angle += sweep;
        }
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || data == null || listener == null) return true;
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        double distance = Math.hypot(dx, dy);
        if (total() > 0 && distance <= radius && distance >= radius * holeRadius / 100f) {
            float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - ROTATION + 720) % 360), start = 0;
            for (Entry e : data.getDataSet().getYVals()) {
                start += e.getVal() / total() * 360f;
                if (angle < start) {
                    listener.onValueSelected(e, 0, new Highlight(e.getXIndex(), 0));
                    return true;
                }
            }
        }
        listener.onNothingSelected();
        return true;
    }
}
