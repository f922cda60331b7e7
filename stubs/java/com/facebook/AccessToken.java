// Stand-in for the Facebook SDK (com.facebook.AccessToken): a login token; the stand-in login gives
// one only when a test set it (LoginManager.setTestAccessToken).
package com.facebook;

public final class AccessToken {

    private final String token;
    private final String userId;

    /**
     * The application id is not kept here, unlike the Facebook SDK's token, which stores it.
     */
    public AccessToken(String accessToken, String applicationId, String userId) {
        this.token = accessToken;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
