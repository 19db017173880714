// Stand-in for Google Sign-In: GoogleSignInClient. Its intent opens the sign-in screen (the stand-in SignInHubActivity).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

/**
 * Its sign-in intent opens SignInHubActivity carrying the options' serverClientId and requestEmail
 * extras.
 */
public final class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setClass(context, SignInHubActivity.class)
                .putExtra("serverClientId", options.serverClientId).putExtra("requestEmail", options.requestEmail);
    }
}
