// Stand-in for Fabric's kit group (a crash-reporting service, nothing is sent anywhere).
package io.fabric.sdk.android;

import java.util.Collection;

public interface KitGroup {
    Collection<? extends Kit> getKits();
}
