// Stand-in for Firebase Auth's internal FirebaseUser implementation, under the obfuscated name its caller uses;
// b_3 holds the user info (h: e-mail verified).
package com.google.firebase.auth.internal;

import android.net.Uri;

import com.google.firebase.auth.FirebaseUser;

import org.json.JSONObject;

public final class zzp extends FirebaseUser {
    private final JSONObject claims;
    private final String idToken;
    public final zzl b_3;

    public zzp(JSONObject claims, String idToken) {
        this.claims = claims;
        this.idToken = idToken;
        b_3 = new zzl(claims.optBoolean("email_verified"));
    }

    @Override
    public String getUid() {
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
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String W() {
        return idToken;
    }
}
