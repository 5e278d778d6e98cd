/*
 * Application subclass that keeps itself in a static field on creation. initSDK, called later,
 * uses that field to start the union SDK, the event manager with its standard event list, and
 * analytics with the ry app key and the channel name. It also looks up a process name by pid.
 */
package com.priletec.ads;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.example.feature_event.EventManager;
import com.example.feature_event.common.IEvent;
import com.priletec.analytics.Analytics;
import com.union.UnionManager;
import com.unity3d.player.R;
import com.unity3d.player.Util;

import java.util.List;

public class KKApplication extends Application {

    private static KKApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static void initSDK() {
        // Does nothing if called before onCreate has stored the instance.
        if (null != instance) {
            UnionManager.initSdk(instance);

            EventManager.instance.init(instance, EventManager.standardIEventList.toArray(new IEvent[0]));
            String ryAppKey = instance.getString(R.string.ry_app_key);
            Analytics.instance().initReyun(instance, ryAppKey, Util.getChannelName(instance));
        }
    }

    private void OppoLogic() {
    }

    /**
     * Returns the name of the running process with the given pid, or null if it is not found.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        if (null != am) {
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            // A missing ActivityManager or a null process list also yields null.
            if (null == infos) return null;
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid)
                    return info.processName;
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
