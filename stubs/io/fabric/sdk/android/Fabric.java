// Stand-in for Fabric (a crash-reporting service, nothing is sent anywhere): it keeps the kits it
// is given, and those of a kit group, by identifier.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class Fabric {
    private static final Fabric INSTANCE = new Fabric();
    private final Map<String, Kit> kits = new LinkedHashMap<>();

    public static Fabric with(Context context, Kit... kits) {
        synchronized (INSTANCE) {
            for (Kit kit : kits) {
                INSTANCE.kits.put(kit.getIdentifier(), kit);
                if (kit instanceof KitGroup) {
                    for (Kit member : ((KitGroup) kit).getKits()) {
                        INSTANCE.kits.put(member.getIdentifier(), member);
                    }
                }
            }
        }
        return INSTANCE;
    }
}
