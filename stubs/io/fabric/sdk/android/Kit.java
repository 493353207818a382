// Stand-in for Fabric's kit (a crash-reporting service, nothing is sent anywhere).
package io.fabric.sdk.android;

public abstract class Kit {
    /** The kit's version. */
    public abstract String a();

    /** The kit's identifier. */
    public abstract String b();

    /** The kit's background work. */
    protected abstract Object e();
}
