/* Stand-in for the FAB-to-toolbar transformation library (not served here): its Lollipop animator. */
package c.i.a.b;

public class e_2 extends c_2 {
}
