// Stand-in for Firebase Auth: GoogleAuthProvider (a credential from a Google ID token).
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    /**
     * The access token is dropped here, whereas Firebase accepts a credential made from either
     * token.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
