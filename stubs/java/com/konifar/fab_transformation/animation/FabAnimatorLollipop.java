/* Stand-in for the FAB-to-toolbar transformation library (not served here): its Lollipop animator. */
package com.konifar.fab_transformation.animation;

public class FabAnimatorLollipop extends FabAnimator {
}
