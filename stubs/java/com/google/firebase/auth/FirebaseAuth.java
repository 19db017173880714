// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry serves. Signing in with a
// Google credential reads the user from the claims of the Google ID token (a JWT: sub, email, email_verified,
// name, picture); a token that is not one fails the sign-in. The token's signature is not checked here.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.DefaultFirebaseUser;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class FirebaseAuth {
    /** The signed-in user of the (one) app. */
    private static FirebaseUser currentUser;

    /**
     * The app is ignored, and all instances share one static user, unlike Firebase's per-app
     * users.
     */
    public FirebaseAuth(FirebaseApp app) {
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<FirebaseUser> signInWithCredential(AuthCredential credential) {
        try {
            String payload = credential.idToken.split("\\.")[1];
            currentUser = new DefaultFirebaseUser(new JSONObject(new String(Base64.getUrlDecoder().decode(payload), StandardCharsets.UTF_8)), credential.idToken);
            return new Task<>(currentUser, null);
        } catch (Exception ex) {
            // Firebase fails a malformed credential with FirebaseAuthInvalidCredentialsException
            // instead.
            return new Task<>(null, new IllegalArgumentException("Invalid Google ID token", ex));
        }
    }
}
