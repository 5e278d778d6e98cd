/*
 * Stand-in for the ThinkingData analytics SDK, which no registry here serves. It keeps one instance
 * per app id and server URL and contacts no server; while its event log is on, it writes each
 * recorded event to Android's log.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ThinkingAnalyticsSDK {

    private static final String TAG = "ThinkingAnalyticsSDK";
    private static final Map<String, ThinkingAnalyticsSDK> INSTANCES = new HashMap<>();

    private final String appId;
    private boolean trackLog;

    private ThinkingAnalyticsSDK(String appId) {
        this.appId = appId;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        String key = appId + "@" + serverUrl;
        ThinkingAnalyticsSDK sdk = INSTANCES.get(key);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK(appId);
            INSTANCES.put(key, sdk);
        }
        return sdk;
    }

    public void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    public void track(String eventName, JSONObject properties) {
        if (trackLog) {
            Log.i(TAG, appId + " " + eventName + " " + (properties == null ? "{}" : properties));
        }
    }
}
