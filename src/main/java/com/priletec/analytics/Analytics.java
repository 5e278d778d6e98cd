/*
 * Keeps one lazily created Analytics that forwards ThinkingData calls to a ThinkingManager it
 * owns, separate from ThinkingManager.instance(), and Reyun calls straight to the static Tracking
 * API. initThinkingData has to run first, because until then the owned manager has no SDK and
 * drops every event, including the one from queryByTags.
 */
package com.priletec.analytics;

import android.content.Context;

import com.priletec.analytics.thinking.ThinkingManager;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ThinkingData on its own app id, through a ThinkingManager of its own, and Reyun's tracking.
 */
public class Analytics {

    private static final String SERVER_URL = "http://collector.example/";

    /**
     * Set by the first instance() call and reused after that.
     */
    private static Analytics instance;

    private final ThinkingManager thinkingManager = new ThinkingManager();

    public static Analytics instance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void initThinkingData(Context context, String appId) {
        // appName goes in as null because ThinkingManager does not use it; the collector address
        // is fixed here rather than passed in.
        thinkingManager.initThinkingData(context, null, appId, SERVER_URL);
    }

    public void setThinkingDataDebugLog() {
        thinkingManager.setThinkingDataDebugLog();
    }

    public void logThinkingDataEvent(String eventName, JSONObject properties) {
        thinkingManager.logThinkingDataEvent(eventName, properties);
    }

    public void initReyun(Context context, String appKey, String channel) {
        Tracking.initWithKeyAndChannelId(context, appKey, channel);
    }

    public void setTrackingEvent(String eventName) {
        Tracking.setEvent(eventName);
    }

    /**
     * Reports the device id that the tag names: "1" Reyun MobDNA, "2" ShuM, "3" ShuMei. Any other
     * tag reports nothing.
     */
    public void queryByTags(String tag) {
        // Every non-default branch assigns deviceId before the put calls, which satisfies definite
        // assignment; the default branch returns before any event is built.
        String deviceId;
        // A null tag throws NullPointerException from the string switch.
        switch (tag) {
            case "1":
                deviceId = DeviceUtil.mReYunDeviceId;
                break;
            case "2":
                deviceId = DeviceUtil.mShuMDeviceId;
                break;
            case "3":
                deviceId = DeviceUtil.mShuMeiDeviceId;
                break;
            default:
                return;
        }
        JSONObject properties = new JSONObject();
        // If the chosen id is null, org.json's put removes the key, so for tag "2" with no id the
        // event is just {"tag":"2"}.
        try {
            properties.put("tag", tag);
            properties.put("device_id", deviceId);
        } catch (JSONException e) {
        }
        thinkingManager.logThinkingDataEvent("query_by_tags", properties);
    }
}
