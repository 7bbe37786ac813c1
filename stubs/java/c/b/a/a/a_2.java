/*
 * Stand-in for the letter-avatar library's colour generator (not served here), called as
 * c.b.a.a.a_2.c.a(): picks a colour from a fixed palette of material colours.
 */
package c.b.a.a;

import java.util.Random;

public class a_2 {
    public static final a_2 c = new a_2(new int[]{0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb,
            0xff64b5f6, 0xff4fc3f7, 0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65, 0xffd4e157,
            0xffffd54f, 0xffffb74d, 0xffa1887f, 0xff90a4ae});

    private final int[] colors;
    private final Random random = new Random();

    private a_2(int[] colors) {
        this.colors = colors;
    }

    /** A random colour of the palette. */
    public int a() {
        return colors[random.nextInt(colors.length)];
    }
}
