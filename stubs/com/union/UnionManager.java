/*
 * Stand-in for the ad-union SDK, an ad service that is not rebuilt here. It only keeps the
 * application it was started with.
 */
package com.union;

import android.app.Application;

public class UnionManager {

    private static Application application;

    public static void initSdk(Application app) {
        application = app;
    }
}
