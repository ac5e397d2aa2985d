// Stand-in for the Facebook SDK's Graph request: "me" answers from the token's account, null once it expired.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main looper from the token's stored account, with no network call and no
     * returned task, unlike the Facebook SDK.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, Object> me = new LinkedHashMap<>();
            for (String field : parameters.getString("fields").split(",")) {
                Object value = token.account.get(field);
                if (value != null) {
                    me.put(field, field.equals("picture") ? Map.of("data", Map.of("url", value)) : value);
                }
            }
            callback.onCompleted(token.isExpired() ? null : new JSONObject(me), new GraphResponse());
        });
    }
}
