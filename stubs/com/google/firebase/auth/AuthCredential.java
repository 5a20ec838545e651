// Stand-in for Firebase Auth's AuthCredential (firebase-auth is not served): a provider name and the provider's access token.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    private final String accessToken;

    AuthCredential(String provider, String accessToken) {
        this.provider = provider;
        this.accessToken = accessToken;
    }

    public String getProvider() {
        return provider;
    }

    String getAccessToken() {
        return accessToken;
    }
}
