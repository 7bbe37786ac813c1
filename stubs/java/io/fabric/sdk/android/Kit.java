/* Stand-in for Fabric's Kit (not served here): what Fabric.with is handed. */
package io.fabric.sdk.android;

/**
 * Declares no members here, unlike Fabric's Kit, which is generic and leaves an identifier, a
 * version and the background work for each kit to supply.
 */
public abstract class Kit {
}
