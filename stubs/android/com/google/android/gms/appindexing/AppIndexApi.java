/*
 * Stand-in for Google Play services' com.google.android.gms.appindexing.AppIndexApi (no registry
 * here serves Play services). Nothing is indexed: start and end only record the action and whether
 * the client was connected, for a test to read.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class AppIndexApi {

    /**
     * One start or end call.
     */
    public static final class Record {

        public final GoogleApiClient client;
        public final Action action;
        public final boolean connected;

        Record(GoogleApiClient client, Action action) {
            this.client = client;
            this.action = action;
            this.connected = client.isConnected();
        }
    }

    private final List<Record> started = new ArrayList<>();
    private final List<Record> ended = new ArrayList<>();

    AppIndexApi() {
    }

    public synchronized void start(GoogleApiClient client, Action action) {
        started.add(new Record(client, action));
    }

    public synchronized void end(GoogleApiClient client, Action action) {
        ended.add(new Record(client, action));
    }

    public synchronized List<Record> getStarted() {
        return new ArrayList<>(started);
    }

    public synchronized List<Record> getEnded() {
        return new ArrayList<>(ended);
    }

    /**
     * Forgets what was recorded (the record is process-wide).
     */
    public synchronized void clear() {
        started.clear();
        ended.clear();
    }
}
