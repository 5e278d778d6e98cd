/*
 * Stand-in for Reyun's tracking SDK, which no registry here serves. It sends nothing: it writes its
 * start and each event to Android's log.
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {

    private static final String TAG = "ReyunTracking";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "start key=" + appKey + " channel=" + channelId);
    }

    public static void setEvent(String eventName) {
        Log.i(TAG, "event " + eventName);
    }
}
