// Stand-in for Fabric (io.fabric.sdk.android): plain stand-in, nothing is sent anywhere.
package io.fabric.sdk.android;

/** A feature set that Fabric.with starts. */
public abstract class Kit {
}
