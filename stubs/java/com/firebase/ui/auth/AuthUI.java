// Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth): the sign-in provider configs.
package com.firebase.ui.auth;

public final class AuthUI {
    public static class IdpConfig {
        /**
         * This is read as a field here; the library exposes it through getProviderId().
         */
        public final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static final class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }

        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }
    }
}
