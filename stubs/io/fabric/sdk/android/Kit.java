// Stand-in for Fabric's kit (a crash-reporting service, nothing is sent anywhere): a kit that
// overrides nothing reports a stand-in version, its class name as identifier and no work.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
    public String getVersion() {
        return "stand-in";
    }

    public String getIdentifier() {
        return getClass().getName();
    }

    protected Result doInBackground() {
        return null;
    }
}
