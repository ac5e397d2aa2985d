// Stand-in for Bugly's SDK, whose crash-report servers can't be reached here.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("CrashReport", "initCrashReport: appId = " + appId);
    }
}
