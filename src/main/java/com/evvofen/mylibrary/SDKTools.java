/*
 * Reads the signatures of the app's own package through the package manager, then logs and returns
 * a hash built from them; any failure is logged and the method returns the initial empty value.
 */
package com.evvofen.mylibrary;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;

public class SDKTools {

    static String TAG = "SDKTools";

    // The key hash that Facebook's console asks for: Base64 of the SHA-1 of the signing certificate.
    public static String printKeyHash(Context context)
    {
        String keyHash = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // With several signatures each hash is logged, but only the last one is returned,
            // because each pass overwrites keyHash.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                keyHash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                Log.d(TAG, "printKeyHash: keyHash = " + keyHash);
            }
        }
        catch (Exception e) {
            // A package lookup or digest failure ends up here, so callers get the initial value
            // instead of an exception.
            Log.e(TAG, "printKeyHash: Exception = " + e);
        }
        return keyHash;
    }
}
