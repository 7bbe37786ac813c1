/* Stand-in for the FAB-to-toolbar transformation library (not served here) that ProfileActivity calls: the flag choosing the animator. */
package com.konifar.fab_transformation;

/**
 * The flag is fixed true here, whereas the library compares the running SDK version with Lollipop.
 */
public class FabTransformation {
    /** True where the platform draws the circular reveal, choosing FabAnimatorLollipop; both animators here work alike. */
    public static final boolean IS_LOLLIPOP = true;
}
