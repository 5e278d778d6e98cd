/*
 * Reports a subset of ad lifecycle callbacks as named events through Analytics, each with a fixed
 * event name and null properties. Init, load, failure and close callbacks, reward open and
 * completion, and every interstitial page callback do nothing. internalInit configures Analytics
 * from the tk_app_id string resource, and debugMode switches on its debug log only when passed
 * true, returning this for chaining. The events covered are triggers, impressions and clicks, with
 * splash ads reported under launch names.
 */
package com.example.feature_event.thingking;

import android.content.Context;

import com.example.feature_event.R;
import com.example.feature_event.common.IEvent;
import com.priletec.analytics.Analytics;

import org.json.JSONObject;

public class EventTk implements IEvent {
    @Override
    public IEvent debugMode(boolean debug) {
        if (debug) {
            Analytics.instance().setThinkingDataDebugLog();
        }
        return this;
    }

    @Override
    public void internalInit(Context context) {
        // Only an app id is passed here, with no app name or collector URL as EventOLab uses.
        String appId = context.getString(R.string.tk_app_id);
        Analytics.instance().initThinkingData(context, appId);
    }

    /**
     * Init callbacks send nothing, so this class keeps no timing state.
     */
    @Override
    public void onInit(Context context, String channel)  {

    }

    @Override
    public void onInitSuc() {

    }

    @Override
    public void onInitFailed(String errorCode) {

    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onBannerLoadFailed(String errorCode) {

    }

    @Override
    public void onBannerImpression() {
        // Properties are passed as null rather than an empty object, so each event carries only
        // its name.
        Analytics.instance().logThinkingDataEvent("six_banner_show", null);
    }

    @Override
    public void onBannerClick() {
        Analytics.instance().logThinkingDataEvent("six_banner_click", null);
    }

    @Override
    public void onInterstitialTrigger() {
        Analytics.instance().logThinkingDataEvent("six_interstitial_trigger", null);
    }

    @Override
    public void onInterstitialLoadFailed(String errorCode) {

    }

    @Override
    public void onInterstitialLoaded() {

    }

    @Override
    public void onInterstitialImpression() {
        Analytics.instance().logThinkingDataEvent("six_interstitial_show", null);
    }

    @Override
    public void onInterstitialClick() {
        Analytics.instance().logThinkingDataEvent("six_interstitial_click", null);
    }

    @Override
    public void onInterstitialClose() {

    }

    /**
     * Interstitial page callbacks send nothing here, so those ads are not counted in this channel
     * at all.
     */
    @Override
    public void onIntersPageTrigger() {

    }

    @Override
    public void onIntersPageLoadFailed(String errorCode) {

    }

    @Override
    public void onIntersPageLoaded() {

    }

    @Override
    public void onIntersPageImpression() {

    }

    @Override
    public void onIntersPageClick() {

    }

    @Override
    public void onIntersPageClose() {

    }

    @Override
    public void onRewardVideoLoaded() {

    }

    @Override
    public void onRewardVideoTrigger() {
        Analytics.instance().logThinkingDataEvent("six_reward_trigger", null);
    }

    @Override
    public void onRewardVideoOpen() {

    }

    @Override
    public void onRewardVideoImpression() {
        Analytics.instance().logThinkingDataEvent("six_reward_show", null);
    }

    @Override
    public void onRewardVideoClick() {
        Analytics.instance().logThinkingDataEvent("six_reward_click", null);
    }

    @Override
    public void onRewardVideoClose() {

    }

    @Override
    public void onRewardVideoComplete() {

    }

    @Override
    public void onRewardedVideoAdShowFailed(String errorCode) {

    }

    @Override
    public void onSplashTrigger() {
        // Splash callbacks report under six_launch_* names rather than splash.
        Analytics.instance().logThinkingDataEvent("six_launch_trigger", null);
    }

    @Override
    public void onSplashAdLoad() {

    }

    @Override
    public void onSplashAdLoadFailed(String errorCode) {

    }

    @Override
    public void onSplashAdClicked() {
        Analytics.instance().logThinkingDataEvent("six_launch_click", null);
    }

    @Override
    public void onSplashAdShowed() {
        Analytics.instance().logThinkingDataEvent("six_launch_show", null);
    }

    @Override
    public void onSplashAdShowFailed(String errorCode) {

    }

    @Override
    public void onSplashAdDismissed() {

    }

    @Override
    public void onNativeAdLoad() {

    }

    @Override
    public void onNativeAdLoad(String tech) {

    }

    @Override
    public void onNativeAdFailed(String errorCode) {

    }

    @Override
    public void onNativeAdClicked() {
        Analytics.instance().logThinkingDataEvent("six_native_click", null);
    }

    @Override
    public void onNativeAdShowed() {
        Analytics.instance().logThinkingDataEvent("six_native_show", null);
    }

    @Override
    public void onNativeAdClosed() {

    }

    @Override
    public void keyEventReport(String key, String value) {
        // Only key is used and goes to setTrackingEvent; value is ignored, the reverse of
        // EventOLab, which logs value as the event name.
        Analytics.instance().setTrackingEvent(key);
    }

    private void reportEvent(String event, JSONObject jsonObject) {
        Analytics.instance().logThinkingDataEvent(event, jsonObject);
    }

    @Override
    public void onNativeAdTrigger() {
        // The native trigger is reported here, although EventOLab sends nothing for the same
        // callback.
        Analytics.instance().logThinkingDataEvent("six_native_trigger", null);
    }
}
