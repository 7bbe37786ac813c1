/* Stand-in for Stetho (not served here): the debug bridge has no host to attach to, so starting it does nothing. */
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
    }
}
