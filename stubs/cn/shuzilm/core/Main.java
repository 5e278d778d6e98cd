/*
 * Stand-in for ShuM's device-id SDK, which no registry here serves. getNewQueryID hands the listener
 * an id derived from this device and the app id and key, and makes no call for an empty one.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.text.TextUtils;

import standin.DeviceIds;

public class Main {

    public static void init(Context context, String key) {
    }

    public static void getNewQueryID(Context context, String appId, String appKey, int type, Listener listener) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return;
        }
        listener.handler(DeviceIds.forKey(context, appId + "/" + appKey));
    }
}
