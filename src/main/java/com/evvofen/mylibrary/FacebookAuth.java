/*
 * Bridges the Facebook Android SDK and a Unity player through static methods and shared static
 * state. Init runs once per process, and onCreate stores the host activity, creates the callback
 * manager and event logger, and registers the login callback. Login, LoginFBCallback and Logevent
 * all need onCreate to have run first. Login either starts a read-permission login or reuses a
 * still-valid token, and both paths end in getFBdata. getFBdata asynchronously asks the Graph "me"
 * endpoint for profile fields, adds the device locale, and passes the JSON text to Unity on the UI
 * thread. Logevent flattens a JSON string into a Bundle for app event logging.
 */
package com.evvofen.mylibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAuth {
    /**
     * Set in onCreate and used later as the login host, the UI-thread runner and the source of the
     * Unity object name resource.
     */
    private static Activity activity = null;
    private static String TAG = "FacebookAuth";
    /**
     * Stays null until onCreate runs, which is why onActivityResult checks it before forwarding.
     */
    private static CallbackManager callbackManager = null;
    /**
     * Stays null until onCreate runs, and Logevent uses it without a check.
     */
    private static AppEventsLogger logger = null;

    /**
     * Meant to be called from Application.onCreate so the SDK is ready before any activity calls
     * onCreate or Login.
     */
    public static void Init(Application app)
    {
        //初始化FacebookSDK facebook_app_id
        FacebookSdk.sdkInitialize(app.getApplicationContext());
        //初始化事件
        AppEventsLogger.activateApp(app);
    }

    public static void onCreate(Activity inact)
    {
        activity = inact;
        callbackManager = CallbackManager.Factory.create();
        // Login results reach this callback only when the activity forwards its results to this
        // callbackManager through onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        accessToken.getUserId();
                        accessToken.getToken();
                        // A fresh login continues into the same profile fetch that Login uses when
                        // a valid token already exists.
                        getFBdata(accessToken);
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "onCancel: ");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // Logging out on an authorization error clears the current token, so the
                        // next Login starts a new login instead of reusing that token.
                        if (exception instanceof FacebookAuthorizationException) {
                            Logout();
                        }
                        Log.e(TAG, "onError: exception = " + exception);
                    }
                });

        logger = AppEventsLogger.newLogger(activity);
    }

    /**
     * Fetches the signed-in user's profile for the given token and, if parsing succeeds, sends one
     * JSON string to Unity.
     */
    private static void getFBdata(AccessToken accessToken){

        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {

                Log.d(TAG, "onCompleted: object = " + object);
                // The object is null when the Graph request fails, and the error is then in
                // response, so Unity receives nothing for this attempt.
                if (object == null) {
                    Log.e(TAG, "onCompleted: no profile, response = " + response);
                    return;
                }
                try {
                    // 通过GraphRequest可以获取name id email picture三个参数用于显示，其他参数可自行扩展
                    String nickname = object.getString("name");
                    // Email is absent from the response when the user has none or did not grant
                    // it, and the field then stays empty instead of failing the parse.
                    String email = "";
                    if(object.has("email")) {
                        email = object.getString("email");
                    }
                    //获取头像url 要多取一次
                    JSONObject picture = (JSONObject) object.get("picture"); //返回的json里取出picture,json嵌套
                    // The avatar URL is nested two levels deep, at picture.data.url.
                    JSONObject pictureData = (JSONObject) picture.get("data");
                    String picurl = pictureData.getString("url");
                    // Country and language come from the device's default locale, not from
                    // Facebook; an en_US device gives "US" and "en".
                    String country = Locale.getDefault().getCountry();
                    String language = Locale.getDefault().getLanguage();

                    Log.d(TAG, "onCompleted: picurl = " + picurl);
                    JSONObject obj=new JSONObject();//存入json对象
                    obj.put("nickname", nickname);
                    obj.put("email", email);
                    obj.put("picURL", picurl);
                    obj.put("picLocalPath", "");
                    obj.put("language", language);
                    obj.put("country", country);
                    Log.d(TAG, "onCompleted: obj = " + obj.toString());
                    // Sends something like
                    // {"nickname":"…","email":"…","picURL":"…","picLocalPath":"","language":"en","country":"US"}.
                    LoginFBCallback(obj.toString());

                } catch (JSONException e) {
                    // A missing "name" or picture field ends here, and Unity gets no callback.
                    e.printStackTrace();
                }
            }
        });


        Bundle parameters = new Bundle();
        //获取用户基础信息
        parameters.putString("fields", "id,name,email,picture");

        // The requested fields must include name and picture, because the callback reads both
        // without checking that they exist.
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * GameActivity calls this before super.onActivityResult so the login result reaches the
     * registered callback.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 在 onCreate 创建 callbackManager 之前调用此方法，会报空指针异常
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void Login()
    {
        Log.d(TAG, "Login: 0");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A token counts as usable only if one exists and has not expired.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

        if(!isLoggedIn)
        {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.setDefaultAudience(loginManager.getDefaultAudience());
            loginManager.setLoginBehavior(loginManager.getLoginBehavior());

            // Asks for public_profile and email, and the outcome arrives later in the onSuccess,
            // onCancel or onError callback registered in onCreate.
            loginManager.logInWithReadPermissions(activity,
                    Arrays.asList("public_profile","email"));
            Log.d(TAG, "Login: 1");
        }
        else
        {
            // Reuses the cached token, so no login UI appears and Unity gets its callback from the
            // profile request alone.
            getFBdata(accessToken);
            Log.d(TAG, "Login: 2");
        }
    }

    static void LoginFBCallback(final String msg)
    {
        // UnitySendMessage is posted to the UI thread, because the Graph callback that calls this
        // method may run elsewhere.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage(activity.getString(R.string.callbackobj_name), "LoginFBCallback", msg);
            }
        });
    }

    public static void Logout()
    {
        // Only clears the Facebook login state, and Unity receives no message about it.
        LoginManager.getInstance().logOut();
    }

    public static void InviteFriends()
    {
    }


    /**
     * eventdes is expected to be a JSON object string; for example {"level":3} logs eventname with
     * a Bundle holding level="3".
     */
    public static void Logevent(String eventname, String eventdes)
    {
        Bundle bundle = JsonToBundle(eventdes);
        Log.d(TAG, "Logevent: bundle = " + bundle.toString());
        logger.logEvent(eventname, bundle);
    }

    private static Bundle JsonToBundle(String str)
    {
        Bundle bundle = new Bundle();
        // An empty description still produces a non-empty Bundle, holding the single pair
        // Type=NoData.
        if(str.isEmpty())
        {
            bundle.putString("Type", "NoData");
        }
        else
        {
            try {
                JSONObject jsonObject = new JSONObject(str);
                Iterator<String> iter = jsonObject.keys();
                while(iter.hasNext()){
                    String key = iter.next();
                    // Every value is stored as a string, so numbers become their decimal text and
                    // nested objects become their JSON text.
                    String value = jsonObject.getString(key);
                    bundle.putString(key, value);
                }
            }
            catch (Exception e) {
                // If parsing fails partway, the Bundle keeps the keys added so far and the event
                // is still logged with them.
                Log.d(TAG, "JsonToBundle: Exception = " + e);
            }
        }
        return bundle;
    }
    // not used
    private static void Toast(String msg)
    {
        Log.d(TAG, "Toast: " + msg);
    }
}
