/* Stand-in for Fabric (not served here): with() keeps the kits and starts nothing. */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    public static List<Kit> kits;

    /**
     * The context is ignored and nothing is returned here, unlike Fabric, whose with initializes
     * each kit using the context and returns the Fabric instance.
     */
    public static void with(Context context, Kit... kits) {
        Fabric.kits = Arrays.asList(kits);
    }
}
