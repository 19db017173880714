// Stand-in for Firebase Auth's internal FirebaseUser implementation, read from the ID token's claims.
package com.google.firebase.auth.internal;

import android.net.Uri;

import com.google.firebase.auth.FirebaseUser;

import org.json.JSONObject;

public final class DefaultFirebaseUser extends FirebaseUser {
    private final JSONObject claims;
    private final String idToken;

    public DefaultFirebaseUser(JSONObject claims, String idToken) {
        this.claims = claims;
        this.idToken = idToken;
    }

    @Override
    public String getUid() {
        // Firebase returns its own user ID here, not the Google account's sub claim used by this
        // stub.
        return claims.optString("sub");
    }

    @Override
    public String getEmail() {
        return claims.has("email") ? claims.optString("email") : null;
    }

    @Override
    public String getDisplayName() {
        return claims.has("name") ? claims.optString("name") : null;
    }

    @Override
    public Uri getPhotoUrl() {
        return claims.has("picture") ? Uri.parse(claims.optString("picture")) : null;
    }

    @Override
    public boolean isEmailVerified() {
        return claims.optBoolean("email_verified");
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String W() {
        return idToken;
    }
}
