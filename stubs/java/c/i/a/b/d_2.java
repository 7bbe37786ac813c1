/* Stand-in for the FAB-to-toolbar transformation library (not served here): its pre-Lollipop animator. */
package c.i.a.b;

public class d_2 extends c_2 {
}
