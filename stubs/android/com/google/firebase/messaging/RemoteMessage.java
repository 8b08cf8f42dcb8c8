/*
 * Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage (no registry
 * here serves Firebase): the data payload and an optional notification part (title and body). The
 * public constructor lets the host or a test build a message.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    /**
     * Title and body both null means no notification part.
     */
    public RemoteMessage(Map<String, String> data, String title, String body) {
        this.data = data;
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * The notification part, or null for a data-only message.
     */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
