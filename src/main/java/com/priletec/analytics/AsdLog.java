package com.priletec.analytics;

import android.util.Log;

public class AsdLog {

    private static final String TAG = "AsdLog";

    /**
     * Writes the message to Android's error log.
     */
    public static void LogE(String msg) {
        // Every line goes under the single AsdLog tag, so filtering on that tag shows them all.
        Log.e(TAG, msg);
    }
}
