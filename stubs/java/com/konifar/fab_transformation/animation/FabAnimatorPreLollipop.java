/* Stand-in for the FAB-to-toolbar transformation library (not served here): its pre-Lollipop animator. */
package com.konifar.fab_transformation.animation;

public class FabAnimatorPreLollipop extends FabAnimator {
}
