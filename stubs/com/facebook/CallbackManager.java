// Stand-in for the Facebook SDK's callback manager: it reads the login screen's result.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {
    public FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /**
     * Returns nothing here, unlike the Facebook SDK, where onActivityResult reports whether the
     * result was handled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE) {
            return;
        }
        if (data != null && data.hasExtra("error")) {
            loginCallback.onError(new FacebookAuthorizationException(data.getStringExtra("error")));
        } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("token")) {
            AccessToken token = new AccessToken(data.getExtras());
            AccessToken.setCurrentAccessToken(token);
            loginCallback.onSuccess(new LoginResult(token));
        } else {
            loginCallback.onCancel();
        }
    }
}
