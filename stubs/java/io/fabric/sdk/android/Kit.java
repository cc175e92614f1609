package io.fabric.sdk.android;

/*
 * Stand-in for Fabric's Kit (io.fabric.sdk.android, not served by the registries here): what Fabric.with takes.
 * See Fabric.java.
 */
public abstract class Kit {
}
