/* Stand-in for MPAndroidChart 2.x (not served here): only the members BloodGroupFragment calls. */
package com.github.mikephil.charting.utils;

/**
 * Empty, whereas the library's class holds the chart's content bounds and its view matrix.
 */
public class ViewPortHandler {
}
