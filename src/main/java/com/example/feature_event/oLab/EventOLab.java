/*
 * Translates ad lifecycle callbacks from the IEvent interface into ThinkingManager analytics
 * calls. Each callback builds one or two BeanEventOLab values carrying a report flag, an action
 * name, a success flag and a JSON argument object, usually made by thinkingTaskArgs, and hands
 * them to reportEvent, which picks the ThinkingManager method by flag. Banner, interstitial,
 * interstitial page, reward video, splash and native ads mostly share one action vocabulary and
 * differ in the ad_type value. The only shared state is startInitAdsTime, set in onInit and read
 * by onInitSuc, so onInit must run before onInitSuc.
 */
package com.example.feature_event.oLab;

import android.content.Context;
import android.text.TextUtils;

import com.example.feature_event.R;
import com.example.feature_event.common.IEvent;
import com.priletec.analytics.thinking.ThinkingManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EventOLab implements IEvent {

    @Override
    public IEvent debugMode(boolean debug) {
        // Only a true flag makes a call; false leaves the current debug logging setting untouched,
        // and returning this lets callers chain another call on the result.
        if (debug) {
            ThinkingManager.instance().setThinkingDataDebugLog();
        }
        return this;
    }

    @Override
    public void internalInit(Context context) {
        // App name and id come from string resources while the collector URL is a fixed constant;
        // all three go into one initThinkingData call.
        String appName = context.getString(R.string.olab_app_name);
        String appId = context.getString(R.string.olab_app_id);
        String url = "http://collector.example/";
        ThinkingManager.instance().initThinkingData(context, appName, appId, url);
    }

    /**
     * Start of ad initialization in epoch milliseconds; it stays 0 until onInit runs.
     */
    private double startInitAdsTime;

    @Override
    public void onInit(Context context, String channel) {
        startInitAdsTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        // A failed put is swallowed, so the adstart event is still sent, just without the channel;
        // a null channel leaves the key absent.
        try {
            jsonObject.put("channel", channel);
        } catch (Exception e) {

        }
        // INIT_ADS goes out first, then the adstart task event with status true carrying the
        // channel.
        reportEvent(new BeanEventOLab("INIT_ADS"));
        reportEvent(new BeanEventOLab("LOG_TASK", "adstart", true, jsonObject));
    }

    @Override
    public void onInitSuc() {
        double curTime = System.currentTimeMillis();
        // Elapsed seconds since onInit: a start at 1,000 ms and success at 3,500 ms gives 2.5.
        // Without an earlier onInit the start is 0 and the value becomes the full epoch time in
        // seconds.
        double duration = (curTime - startInitAdsTime) / 1000.0;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", duration);
        } catch (JSONException e) {

        }

        // Action adresult with status true marks success; onInitFailed sends the same action with
        // status false and an errorcode instead of a duration.
        reportEvent(new BeanEventOLab("LOG_TASK", "adresult", true, jsonObject));
    }

    @Override
    public void onInitFailed(String errorCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errorcode", errorCode);
        } catch (JSONException e) {

        }

        reportEvent(new BeanEventOLab("LOG_TASK", "adresult", false, jsonObject));
    }

    @Override
    public void onBannerLoaded() {
        // Load results use action result with status true, taskTrigger "1" and no error, so the
        // arguments hold only tech "1" and ad_type banner.
        reportEvent(new BeanEventOLab("LOG_TASK", "result", true, thinkingTaskArgs("banner", "", "1", null)));
    }

    @Override
    public void onBannerLoadFailed(String errorCode) {
        reportEvent(new BeanEventOLab("LOG_TASK", "result", false, thinkingTaskArgs("banner", errorCode, "1", null)));
    }

    @Override
    public void onBannerImpression() {
        // Impressions send two events: a per-format show counter through SDK_AD_SHOW, then an
        // impression event whose empty taskTrigger leaves out the tech key.
        reportEvent(new BeanEventOLab("SDK_AD_SHOW", "kkad_banner_show"));
        reportEvent(new BeanEventOLab("LOG_SHOW", "impression", thinkingTaskArgs("banner", "", "", null)));
    }

    @Override
    public void onBannerClick() {
        reportEvent(new BeanEventOLab("LOG_CLICK", "adclick", thinkingTaskArgs("banner", "", "", null)));
    }

    @Override
    public void onInterstitialTrigger() {
        reportEvent(new BeanEventOLab("LOG_TASK", "trigger", true, thinkingTaskArgs("inter", "", "1", null)));
    }

    @Override
    public void onInterstitialLoadFailed(String errorCode) {
        reportEvent(new BeanEventOLab("LOG_TASK", "result", false, thinkingTaskArgs("inter", errorCode, "1", null)));
    }

    @Override
    public void onInterstitialLoaded() {
        reportEvent(new BeanEventOLab("LOG_TASK", "result", true, thinkingTaskArgs("inter", "", "1", null)));
    }

    @Override
    public void onInterstitialImpression() {
        // Interstitial and interstitial page impressions report the same counter name,
        // kkad_inters_show, while their LOG_SHOW events differ by ad_type inter versus interpage.
        reportEvent(new BeanEventOLab("SDK_AD_SHOW", "kkad_inters_show"));
        reportEvent(new BeanEventOLab("LOG_SHOW", "impression", thinkingTaskArgs("inter", "", "", null)));
    }

    @Override
    public void onInterstitialClick() {
        reportEvent(new BeanEventOLab("LOG_CLICK", "adclick", thinkingTaskArgs("inter", "", "", null)));
    }

    @Override
    public void onInterstitialClose() {
        reportEvent(new BeanEventOLab("LOG_TASK", "adclose", true, thinkingTaskArgs("inter", "", "1", null)));
    }

    @Override
    public void onIntersPageTrigger() {
        reportEvent(new BeanEventOLab("LOG_TASK", "trigger", true, thinkingTaskArgs("interpage", "", "1", null)));
    }

    @Override
    public void onIntersPageLoadFailed(String errorCode) {
        reportEvent(new BeanEventOLab("LOG_TASK", "result", false, thinkingTaskArgs("interpage", errorCode, "1", null)));
    }

    @Override
    public void onIntersPageLoaded() {
        reportEvent(new BeanEventOLab("LOG_TASK", "result", true, thinkingTaskArgs("interpage", "", "1", null)));
    }

    @Override
    public void onIntersPageImpression() {
        reportEvent(new BeanEventOLab("SDK_AD_SHOW", "kkad_inters_show"));
        reportEvent(new BeanEventOLab("LOG_SHOW", "impression", thinkingTaskArgs("interpage", "", "", null)));
    }

    @Override
    public void onIntersPageClick() {
        reportEvent(new BeanEventOLab("LOG_CLICK", "adclick", thinkingTaskArgs("interpage", "", "", null)));
    }

    @Override
    public void onIntersPageClose() {
        reportEvent(new BeanEventOLab("LOG_TASK", "adclose", true, thinkingTaskArgs("interpage", "", "1", null)));
    }

    @Override
    public void onRewardVideoLoaded() {
        reportEvent(new BeanEventOLab("LOG_TASK", "result", true, thinkingTaskArgs("reward", "", "1", null)));
    }

    @Override
    public void onRewardVideoTrigger() {
        reportEvent(new BeanEventOLab("LOG_TASK", "trigger", true, thinkingTaskArgs("reward", "", "1", null)));
    }

    /**
     * Opening a reward video reports nothing; only its impression, click, close, completion and
     * show failure produce events.
     */
    @Override
    public void onRewardVideoOpen() {
    }

    @Override
    public void onRewardVideoImpression() {
        reportEvent(new BeanEventOLab("SDK_AD_SHOW", "kkad_reward_show"));
        reportEvent(new BeanEventOLab("LOG_SHOW", "impression", thinkingTaskArgs("reward", "", "", null)));
    }

    @Override
    public void onRewardVideoClick() {
        reportEvent(new BeanEventOLab("LOG_CLICK", "adclick", thinkingTaskArgs("reward", "", "", null)));
    }

    @Override
    public void onRewardVideoClose() {
        reportEvent(new BeanEventOLab("LOG_TASK", "adclose", true, thinkingTaskArgs("reward", "", "1", null)));
    }

    @Override
    public void onRewardVideoComplete() {
        reportEvent(new BeanEventOLab("LOG_TASK", "rewardcplete", true, thinkingTaskArgs("reward", "", "1", null)));
    }

    @Override
    public void onRewardedVideoAdShowFailed(String errorCode) {
        // Show failures use action error with status false, distinct from load failures, which use
        // result; the code lands in errorcode.
        reportEvent(new BeanEventOLab("LOG_TASK", "error", false, thinkingTaskArgs("reward", errorCode, "1", null)));
    }

    @Override
    public void onSplashTrigger() {
        // Splash requests use action request where the other formats use trigger.
        reportEvent(new BeanEventOLab("LOG_TASK", "request", true, thinkingTaskArgs("splash", "", "1", null)));
    }

    @Override
    public void onSplashAdLoad() {
        reportEvent(new BeanEventOLab("LOG_TASK", "result", true, thinkingTaskArgs("splash", "", "1", null)));
    }

    @Override
    public void onSplashAdLoadFailed(String errorCode) {
        reportEvent(new BeanEventOLab("LOG_TASK", "result", false, thinkingTaskArgs("splash", errorCode, "1", null)));
    }

    @Override
    public void onSplashAdClicked() {
        reportEvent(new BeanEventOLab("LOG_CLICK", "adclick", thinkingTaskArgs("splash", "", "", null)));
    }

    @Override
    public void onSplashAdShowed() {
        reportEvent(new BeanEventOLab("SDK_AD_SHOW", "kkad_splash_show"));
        reportEvent(new BeanEventOLab("LOG_SHOW", "impression", thinkingTaskArgs("splash", "", "", null)));
    }

    @Override
    public void onSplashAdShowFailed(String errorCode) {
        reportEvent(new BeanEventOLab("LOG_TASK", "error", false, thinkingTaskArgs("splash", errorCode, "1", null)));
    }

    @Override
    public void onSplashAdDismissed() {
        reportEvent(new BeanEventOLab("LOG_TASK", "adclose", true, thinkingTaskArgs("splash", "", "1", null)));
    }

    /**
     * A native trigger sends no event, and the tech overload of onNativeAdLoad below is empty too.
     */
    @Override
    public void onNativeAdTrigger() {
    }

    @Override
    public void onNativeAdLoad() {
        reportEvent(new BeanEventOLab("LOG_TASK", "result", true, thinkingTaskArgs("native", "", "1", null)));
    }

    @Override
    public void onNativeAdLoad(String tech) {
    }

    @Override
    public void onNativeAdFailed(String errorCode) {
        reportEvent(new BeanEventOLab("LOG_TASK", "result", false, thinkingTaskArgs("native", errorCode, "1", null)));
    }

    @Override
    public void onNativeAdClicked() {
        reportEvent(new BeanEventOLab("LOG_CLICK", "adclick", thinkingTaskArgs("native", "", "", null)));
    }

    @Override
    public void onNativeAdShowed() {
        reportEvent(new BeanEventOLab("SDK_AD_SHOW", "kkad_native_show"));
        reportEvent(new BeanEventOLab("LOG_SHOW", "impression", thinkingTaskArgs("native", "", "", null)));
    }

    @Override
    public void onNativeAdClosed() {
        reportEvent(new BeanEventOLab("LOG_TASK", "adclose", true, thinkingTaskArgs("native", "", "1", null)));
    }

    // Routes the event to the ThinkingManager call matching its report flag; unknown flags are ignored.
    private void reportEvent(BeanEventOLab event) {
        // LOG_TASK is the only route that forwards the bean's status, and SDK_AD_SHOW uses only
        // the action, so those beans need no JSON object. Every LOG_TASK, LOG_SHOW and LOG_CLICK
        // bean must carry one, since its toString() is called without a null check.
        switch (event.getReportFlag()) {
            case "LOG_TASK":
                ThinkingManager.instance().logTaskEventWithPageAds("ad", "content", event.getAction(), event.isStatus(), event.getJsonObject().toString());
                break;

            case "SDK_AD_SHOW":
                ThinkingManager.instance().sdkAdShowCountAds(event.getAction());
                break;

            case "LOG_SHOW":
                ThinkingManager.instance().logShowEventWithPageAds("ad", "content", event.getAction(), event.getJsonObject().toString());
                break;

            case "LOG_CLICK":
                ThinkingManager.instance().logClickEventWithPageAds("ad", "content", event.getAction(), event.getJsonObject().toString());
                break;
        }
    }

    @Override
    public void keyEventReport(String key, String value) {
        // The key argument is unused; value becomes the event name and is logged with an empty
        // property object.
        ThinkingManager.instance().logThinkingDataEvent(value, new JSONObject());
    }

    /**
     * Builds the property object for ad events, skipping any null or empty error, taskTrigger or
     * placementId, with ad_type added last. For example ("inter", "E1", "1", null) gives errorcode
     * E1, tech 1 and ad_type inter with no placement_id; every call in this class passes null for
     * placementId. An exception inside the block is swallowed and the object is returned holding
     * whatever was added before it.
     */
    public JSONObject thinkingTaskArgs(String slotName, String error, String taskTrigger, String placementId) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(error)) {
                jsonObject.put("errorcode", error);
            }
            if (!TextUtils.isEmpty(taskTrigger)) {
                jsonObject.put("tech", taskTrigger);
            }

            if (!TextUtils.isEmpty(placementId)) {
                jsonObject.put("placement_id", placementId);
            }
            jsonObject.put("ad_type", slotName);
        } catch (Exception e) {

        }
        return jsonObject;
    }
}
