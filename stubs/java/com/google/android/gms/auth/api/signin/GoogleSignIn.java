// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which no registry serves.
// The sign-in screen is the stand-in SignInHubActivity; its answer comes back to onActivityResult, where
// getSignedInAccountFromIntent reads the chosen account (extra "googleSignInAccount") from it.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** The signed-in account, or a failed task (12501, cancelled) when the answer carries none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // A null intent also gives 12501 here; the library reports an internal error for it.
        Object account = data == null ? null : data.getSerializableExtra("googleSignInAccount");
        return account instanceof GoogleSignInAccount ? new Task<>((GoogleSignInAccount) account, null)
                : new Task<>(null, new ApiException(12501, "12501: Sign in cancelled"));
    }
}
