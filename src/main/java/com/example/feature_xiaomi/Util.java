/*
 * Static helpers: logging methods with empty bodies, a null-or-destroyed activity check that
 * Banner, Inter and Reward make before loading or showing, and readers for the app's version code
 * and a manifest meta-data value.
 */
package com.example.feature_xiaomi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Util {
    /**
     * Both printLog overloads have empty bodies, so log calls elsewhere produce no output.
     */
    public static void printLog(String tag, Object log) {
    }

    public static void printLog(Object log) {
    }

    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public static int getPackageVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Stays 0 if the package lookup fails.
        int versionCode = 0;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static <T> String getValueFromManifest(Context context, String key, Class<T> dataType) {
        try {
            ApplicationInfo info = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // Only int and String are read. Any other type, missing meta-data or an exception
                // returns an empty string.
                if (int.class.equals(dataType)) {
                    // A missing int key gives "0", and a missing String key gives an empty string.
                    return String.valueOf(metaData.getInt(key, 0));
                } else if (String.class.equals(dataType)) {
                    return metaData.getString(key, "");
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

}
