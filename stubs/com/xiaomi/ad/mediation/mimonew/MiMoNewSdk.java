/*
 * Stand-in for Xiaomi's ad mediation SDK: init answers at once, onSuccess for a non-empty app id.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    /**
     * The code onFailed gives for an empty app id.
     */
    public static final int ERROR_NO_APP_ID = -1;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(ERROR_NO_APP_ID);
        } else {
            listener.onSuccess();
        }
    }
}
