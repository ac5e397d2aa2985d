// Stand-in for the Facebook SDK's access token: it holds the account that the login screen gave.
package com.facebook;

import android.os.Bundle;

public class AccessToken {
    /**
     * Held in memory only; the SDK persists it.
     */
    private static AccessToken current;
    final Bundle account;

    public AccessToken(Bundle account) {
        this.account = account;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return account.getString("id");
    }

    public String getToken() {
        return account.getString("token");
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= account.getLong("expires");
    }
}
