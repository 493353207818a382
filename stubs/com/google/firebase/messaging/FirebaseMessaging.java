// Stand-in for Firebase Cloud Messaging (no server here): it keeps the topics subscribed to.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    /** The one instance. */
    public static FirebaseMessaging a() {
        return INSTANCE;
    }

    /** Subscribes to a topic. */
    public synchronized void a(String topic) {
        topics.add(topic);
    }
}
