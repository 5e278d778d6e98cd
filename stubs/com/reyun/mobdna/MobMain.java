/*
 * Stand-in for Reyun's MobDNA device-id SDK, which no registry here serves. init hands the callback
 * an id derived from this device and the app key, or answers false for an empty app id or key.
 */
package com.reyun.mobdna;

import android.content.Context;
import android.text.TextUtils;

import standin.DeviceIds;

public class MobMain {

    private static MobMain instance;

    public static MobMain getInstance() {
        if (instance == null) {
            instance = new MobMain();
        }
        return instance;
    }

    public boolean init(Context context, String appId, String channel, String appKey, RyInterface callback) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return false;
        }
        callback.callback(DeviceIds.forKey(context, appKey));
        return true;
    }
}
