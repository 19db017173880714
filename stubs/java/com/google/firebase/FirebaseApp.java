// Stand-in for Firebase (com.google.firebase:firebase-common), which no registry serves: the default app.
package com.google.firebase;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    /**
     * Firebase throws IllegalStateException here unless the default app was initialized; this stub
     * never does.
     */
    public static FirebaseApp getInstance() {
        return DEFAULT;
    }
}
