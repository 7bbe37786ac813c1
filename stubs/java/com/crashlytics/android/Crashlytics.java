/* Stand-in for Crashlytics (not served here): a crash-reporting kit that reports nowhere. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Empty, unlike the real kit with its static log and logException calls.
 */
public class Crashlytics extends Kit {
}
