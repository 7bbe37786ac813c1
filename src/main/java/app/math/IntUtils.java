/*
 * Integer helpers; sizeOf counts the characters of the decimal form.
 */
package app.math;

public class IntUtils {
    /** The number of characters of i written in decimal. */
    public static int sizeOf(int i) {
        // -42 gives 3, and 0 gives 1.
        return String.valueOf(i).length();
    }
}
