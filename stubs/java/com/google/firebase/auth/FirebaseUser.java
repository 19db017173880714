// Stand-in for Firebase Auth: FirebaseUser, with the members LoginActivity reads.
package com.google.firebase.auth;

import android.net.Uri;

public abstract class FirebaseUser {
    public abstract String getUid();

    public abstract String getEmail();

    public abstract String getDisplayName();

    public abstract Uri getPhotoUrl();

    public abstract String getProviderId();

    public abstract boolean isEmailVerified();

    /** The user's ID token. */
    public abstract String W();
}
