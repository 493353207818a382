// Stand-in for Fabric's kit (a crash-reporting service, nothing is sent anywhere): a kit that
// overrides nothing reports a stand-in version, its class name as identifier and no work.
package io.fabric.sdk.android;

public abstract class Kit {
    /** The kit's version. */
    public String a() {
        return "stand-in";
    }

    /** The kit's identifier. */
    public String b() {
        return getClass().getName();
    }

    /** The kit's background work. */
    protected Object e() {
        return null;
    }
}
