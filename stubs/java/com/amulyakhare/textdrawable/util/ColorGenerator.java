/*
 * Stand-in for the TextDrawable letter-avatar library's colour generator (not served here), called as
 * ColorGenerator.MATERIAL.getRandomColor(): picks a colour from a fixed palette of material colours.
 */
package com.amulyakhare.textdrawable.util;

import java.util.Random;

/**
 * Lacks the library's DEFAULT palette and its getColor(key), which picks a colour fixed by the
 * key's hash.
 */
public class ColorGenerator {
    public static final ColorGenerator MATERIAL = new ColorGenerator(new int[]{0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb,
            0xff64b5f6, 0xff4fc3f7, 0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65, 0xffd4e157,
            0xffffd54f, 0xffffb74d, 0xffa1887f, 0xff90a4ae});

    private final int[] colors;
    private final Random random = new Random();

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    /** A random colour of the palette. */
    public int getRandomColor() {
        return colors[random.nextInt(colors.length)];
    }
}
