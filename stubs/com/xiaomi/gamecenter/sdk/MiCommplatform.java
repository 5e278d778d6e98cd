/*
 * Stand-in for Xiaomi's game center SDK, a sign-in service that is not rebuilt here. Every login
 * succeeds with a fresh account, and the exit flow answers as if the player confirmed leaving.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {

    /**
     * The code the exit flow gives when the player confirms leaving.
     */
    public static final int EXIT_CONFIRMED = 10001;

    private static MiCommplatform instance;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo account = new MiAccountInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        listener.finishLoginProcess(0, account);
    }

    public void miAppExit(Activity activity, OnExitListener listener) {
        listener.onExit(EXIT_CONFIRMED);
    }

    public interface OnExitListener {
        void onExit(int code);
    }
}
