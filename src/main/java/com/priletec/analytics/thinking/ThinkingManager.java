package com.priletec.analytics.thinking;

import android.content.Context;

import com.priletec.analytics.AsdLog;

import org.json.JSONException;
import org.json.JSONObject;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

/**
 * Records events with ThinkingData for one app id. Every call before initThinkingData is dropped.
 * instance() is the one EventOLab reports through; Analytics keeps its own for its app id.
 */
public class ThinkingManager {

    private static ThinkingManager instance;

    /**
     * Null until initThinkingData has run; every method checks it and does nothing while it is
     * null.
     */
    private ThinkingAnalyticsSDK thinkingSdk;

    public static ThinkingManager instance() {
        if (instance == null) {
            instance = new ThinkingManager();
        }
        return instance;
    }

    /**
     * ThinkingData knows the app by its id, so appName is not sent.
     */
    public void initThinkingData(Context context, String appName, String appId, String serverUrl) {
        // A second call replaces the held SDK with the one for the new app id, and later events go
        // there.
        thinkingSdk = ThinkingAnalyticsSDK.sharedInstance(context, appId, serverUrl);
    }

    public void setThinkingDataDebugLog() {
        if (thinkingSdk != null) {
            thinkingSdk.enableTrackLog(true);
        }
    }

    public void logTaskEventWithPageAds(String page, String content, String action, boolean status, String propertiesJson) {
        JSONObject properties = pageProperties(page, content, action, propertiesJson);
        try {
            // Status is put after page, content and action, so it comes last, e.g.
            // ..."action":"adstart","status":true}.
            properties.put("status", status);
        } catch (JSONException e) {
        }
        logThinkingDataEvent("task", properties);
    }

    public void logShowEventWithPageAds(String page, String content, String action, String propertiesJson) {
        logThinkingDataEvent("show", pageProperties(page, content, action, propertiesJson));
    }

    public void logClickEventWithPageAds(String page, String content, String action, String propertiesJson) {
        logThinkingDataEvent("click", pageProperties(page, content, action, propertiesJson));
    }

    /**
     * The action is the show event's own name, for example kkad_banner_show.
     */
    public void sdkAdShowCountAds(String action) {
        // A fresh empty object every time, so the event is recorded as the action with {}.
        logThinkingDataEvent(action, new JSONObject());
    }

    public void logThinkingDataEvent(String eventName, JSONObject properties) {
        if (thinkingSdk != null) {
            thinkingSdk.track(eventName, properties);
        }
    }

    /**
     * The given properties with page, content and action put over them. Properties that do not
     * parse are logged and left out.
     */
    private JSONObject pageProperties(String page, String content, String action, String propertiesJson) {
        JSONObject properties = new JSONObject();
        try {
            // Malformed JSON throws here and leaves the empty object, so the event still goes out
            // with page, content and action only.
            properties = new JSONObject(propertiesJson);
        } catch (JSONException e) {
            AsdLog.LogE("ThinkingManager properties " + propertiesJson);
        }
        try {
            // These three overwrite same-named keys from propertiesJson, e.g. a "page":"x" there
            // becomes "page":"ad" when page is "ad".
            properties.put("page", page);
            properties.put("content", content);
            properties.put("action", action);
        } catch (JSONException e) {
        }
        return properties;
    }
}
