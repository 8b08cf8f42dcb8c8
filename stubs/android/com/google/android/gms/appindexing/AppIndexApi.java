/*
 * Stand-in for Google Play services' com.google.android.gms.appindexing.AppIndexApi (no registry
 * here serves Play services). Nothing is indexed: start and end do nothing.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndexApi {

    AppIndexApi() {
    }

    public void start(GoogleApiClient client, Action action) {
    }

    public void end(GoogleApiClient client, Action action) {
    }
}
