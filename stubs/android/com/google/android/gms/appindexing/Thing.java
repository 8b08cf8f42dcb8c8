/*
 * Stand-in for Google Play services' com.google.android.gms.appindexing.Thing (no registry here
 * serves Play services): the item of an Action, which AppIndexApi indexes nothing of.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {

    private Thing() {
    }

    public static final class Builder {

        public Builder setName(String name) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
