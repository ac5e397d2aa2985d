// Stand-in for the Facebook SDK's app-event logger: logs each event that would reach Facebook.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    public static void activateApp(Application app) {
        Log.i(TAG, "activateApp: " + app.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String name, Bundle parameters) {
        Log.i(TAG, "logEvent: " + name + " " + parameters);
    }
}
