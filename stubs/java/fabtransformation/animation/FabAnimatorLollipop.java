/* Stand-in for the FAB-to-toolbar transformation library (not served here): its Lollipop animator. */
package fabtransformation.animation;

public class FabAnimatorLollipop extends FabAnimator {
}
