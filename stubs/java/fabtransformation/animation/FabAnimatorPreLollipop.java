/* Stand-in for the FAB-to-toolbar transformation library (not served here): its pre-Lollipop animator. */
package fabtransformation.animation;

public class FabAnimatorPreLollipop extends FabAnimator {
}
