/* Stand-in for MPAndroidChart 2.x (not served here): only the members BloodGroupFragment calls. */
package com.github.mikephil.charting.data;

/** One value and the x-index (slice) it belongs to. */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
