// Stand-in for Google Sign-In: GoogleSignInAccount, the signed-in account with its Google ID token (a JWT
// whose claims name the user).
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

/**
 * This holds only the ID token; the library's also returns getEmail, getDisplayName and getId.
 */
public final class GoogleSignInAccount implements Serializable {
    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
