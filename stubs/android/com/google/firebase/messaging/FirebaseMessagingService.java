/*
 * Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService
 * (no registry here serves Firebase). A plain android.app.Service; the host (or a test) delivers a
 * message by calling onMessageReceived with a RemoteMessage it built.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called for each received message; subclasses handle it.
     */
    public void onMessageReceived(RemoteMessage message) {
    }
}
