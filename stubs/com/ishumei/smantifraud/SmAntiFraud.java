/*
 * Stand-in for ShuMei's device-id SDK, which no registry here serves. create hands the registered
 * callback an id derived from this device and the app id, or onError for an empty app id.
 */
package com.ishumei.smantifraud;

import android.content.Context;
import android.text.TextUtils;

import standin.DeviceIds;

public class SmAntiFraud {

    /**
     * The code onError gives for a missing app id.
     */
    public static final int ERROR_NO_APP_ID = -1;

    private static IServerSmidCallback serverIdCallback;

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverIdCallback = callback;
    }

    public static void create(Context context, SmOption option) {
        if (serverIdCallback == null) {
            return;
        }
        if (TextUtils.isEmpty(option.appId)) {
            serverIdCallback.onError(ERROR_NO_APP_ID);
        } else {
            serverIdCallback.onSuccess(DeviceIds.forKey(context, option.appId));
        }
    }

    public interface IServerSmidCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    public static class SmOption {
        private String appId;

        public void setOrganization(String organization) {
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
        }
    }
}
