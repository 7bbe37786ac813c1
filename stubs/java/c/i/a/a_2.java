/* Stand-in for the FAB-to-toolbar transformation library (not served here) that ProfileActivity calls as c.i.a.*: the flag choosing the animator. */
package c.i.a;

public class a_2 {
    /** True where the platform draws the circular reveal; both animators here work alike. */
    public static final boolean a = true;
}
