// Stand-in for Firebase Auth's internal user info, under the obfuscated names its caller uses (h: e-mail verified).
package com.google.firebase.auth.internal;

public final class zzl {
    public final boolean h;

    public zzl(boolean h) {
        this.h = h;
    }
}
