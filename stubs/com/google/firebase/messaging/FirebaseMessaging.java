// Stand-in for Firebase messaging: no push server here, so a subscription completes at once, unsuccessfully.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * The topic is ignored and nothing is subscribed, unlike Firebase, which subscribes the device
     * to that topic.
     */
    public Task subscribeToTopic(String topic) {
        return new Task();
    }
}
