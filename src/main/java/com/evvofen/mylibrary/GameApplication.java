/*
 * Runs once at process start, before any activity, with multidex support. It reads the SDK ids
 * from string resources, logs them, and initializes the Facebook SDK and crash reporting.
 */
package com.evvofen.mylibrary;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

public class GameApplication extends MultiDexApplication{

    static String TAG = "GameApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        this.getString(R.string.channel);
        String buglyappid   = this.getString(R.string.bugly_app_id);
        String facebookappid = this.getString(R.string.facebook_app_id);
        Log.d(TAG, " InitSDK : facebookid = " + facebookappid + "\n" + " buglyappid = " + buglyappid);
        //Facebook初始化
        FacebookAuth.Init(this);

        //Bugly初始化
        CrashReport.initCrashReport(getApplicationContext(), buglyappid, false);
    }
}
