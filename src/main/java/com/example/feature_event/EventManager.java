/*
 * Fans every ad lifecycle and analytics callback out to the IEvent sinks registered by init, in
 * the order they were passed. After forwarding, some callbacks also bump a persistent per-type
 * counter through AdSp, using the Context stored by init. init must therefore run before any
 * counting callback, because AdSp dereferences that Context. Counters can be read back with
 * getAdShowNum.
 */
package com.example.feature_event;

import android.content.Context;

import com.example.feature_event.common.AdSp;
import com.example.feature_event.common.IEvent;
import com.example.feature_event.oLab.EventOLab;
import com.example.feature_event.thingking.EventTk;
import com.priletec.analytics.DeviceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventManager implements IEvent {
  /**
   * Shared singleton that holds the registered sinks and the Context. It is public and not final,
   * so it can be reassigned.
   */
  public static EventManager instance = new EventManager();

  /**
   * Built once when the class loads, with one EventOLab and one EventTk. init does not read it; a
   * caller registers these sinks by passing them in, e.g. init(ctx, standardIEventList.toArray(new
   * IEvent[0])).
   */
  public static final List<IEvent> standardIEventList = new ArrayList<>();

  static {
    standardIEventList.add(new EventOLab());
    standardIEventList.add(new EventTk());
  }

  /**
   * Replaces the previous sink set rather than appending to it, so a second call leaves only the
   * second set. internalInit then runs on each sink in argument order. With no sinks, every
   * callback forwards nothing but counters still update.
   */
  public void init(Context context, IEvent... iEvent) {
    mContext = context;
    DeviceUtil.init(context);
    internalIEventList.clear();
    internalIEventList.addAll(Arrays.asList(iEvent));
    // 内部调用。
    for (IEvent event : iEvent) {
      event.internalInit(context);
    }
  }

  /**
   * Each forwarding method walks this list in the order given to init.
   */
  private final List<IEvent> internalIEventList = new ArrayList<>();
  /**
   * Used only for the AdSp counters. It stays null until init runs.
   */
  public Context mContext;

  /**
   * Applies the flag only to the sinks registered now; it is not stored, so sinks added by a later
   * init don't get it. Returns this so calls can be chained.
   */
  @Override
  public IEvent debugMode(boolean debug) {
    for (IEvent iEvent : internalIEventList) {
      iEvent.debugMode(debug);
    }
    return this;
  }

  /**
   * The manager is not a sink itself; its setup happens in init.
   */
  @Override
  public void internalInit(Context context) {
    //无用处空实现。
  }

  @Override
  public void onInit(Context context, String channel) {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onInit(context, channel);
    }
  }

  @Override
  public void onInitSuc() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onInitSuc();
    }
  }

  @Override
  public void onInitFailed(String errMsg) {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onInitFailed(errMsg);
    }
  }

  @Override
  public void onBannerLoaded() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onBannerLoaded();
    }
  }

  @Override
  public void onBannerLoadFailed(String errMsg) {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onBannerLoadFailed(errMsg);
    }
  }

  /**
   * Counts after forwarding, under AdType.BANNER (key "ad7"). The count rises even when no sinks
   * are registered.
   */
  @Override
  public void onBannerImpression() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onBannerImpression();
    }
    AdSp.setADShowNum(mContext,AdSp.AdType.BANNER);
  }

  @Override
  public void onBannerClick() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onBannerClick();
    }
  }

  @Override
  public void onInterstitialTrigger() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onInterstitialTrigger();
    }
  }

  @Override
  public void onInterstitialLoadFailed(String errMsg) {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onInterstitialLoadFailed(errMsg);
    }
  }

  @Override
  public void onInterstitialLoaded() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onInterstitialLoaded();
    }
  }

  @Override
  public void onInterstitialImpression() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onInterstitialImpression();
    }
    // Impressions and clicks are kept apart: impressions go under INTERSTITIAL (2), clicks under
    // INTERSTITIAL_CLICK (4).
    AdSp.setADShowNum(mContext,AdSp.AdType.INTERSTITIAL);
  }

  @Override
  public void onInterstitialClick() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onInterstitialClick();
    }
    AdSp.setADShowNum(mContext,AdSp.AdType.INTERSTITIAL_CLICK);
  }

  @Override
  public void onInterstitialClose() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onInterstitialClose();
    }
  }

  @Override
  public void onIntersPageTrigger() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onIntersPageTrigger();
    }
  }

  @Override
  public void onIntersPageLoadFailed(String errMsg) {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onIntersPageLoadFailed(errMsg);
    }
  }

  @Override
  public void onIntersPageLoaded() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onIntersPageLoaded();
    }
  }

  @Override
  public void onIntersPageImpression() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onIntersPageImpression();
    }
    // Counted under INTERSPAGE (8). Trigger, load, click and close are not counted.
    AdSp.setADShowNum(mContext,AdSp.AdType.INTERSPAGE );

  }

  @Override
  public void onIntersPageClick() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onIntersPageClick();
    }
  }

  @Override
  public void onIntersPageClose() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onIntersPageClose();
    }
  }

  @Override
  public void onRewardVideoLoaded() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onRewardVideoLoaded();
    }
  }

  @Override
  public void onRewardVideoTrigger() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onRewardVideoTrigger();
    }
  }

  @Override
  public void onRewardVideoOpen() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onRewardVideoOpen();
    }
    // Open and impression use different counters (REWARD 0 and REWARD_IM 6). A video that fires
    // both callbacks raises both counters by one.
    AdSp.setADShowNum(mContext,AdSp.AdType.REWARD );

  }

  @Override
  public void onRewardVideoImpression() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onRewardVideoImpression();
    }
    AdSp.setADShowNum(mContext,AdSp.AdType.REWARD_IM );

  }

  @Override
  public void onRewardVideoClick() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onRewardVideoClick();
    }
    // Counted under REWARD_CLICK (1). Close and complete are not counted.
    AdSp.setADShowNum(mContext,AdSp.AdType.REWARD_CLICK );

  }

  @Override
  public void onRewardVideoClose() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onRewardVideoClose();
    }
  }

  @Override
  public void onRewardVideoComplete() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onRewardVideoComplete();
    }
  }

  @Override
  public void onRewardedVideoAdShowFailed(String errMsg) {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onRewardedVideoAdShowFailed(errMsg);
    }
  }

  @Override
  public void onSplashTrigger() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onSplashTrigger();
    }
  }

  @Override
  public void onSplashAdLoad() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onSplashAdLoad();
    }
  }

  @Override
  public void onSplashAdLoadFailed(String errMsg) {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onSplashAdLoadFailed(errMsg);
    }
  }

  @Override
  public void onSplashAdClicked() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onSplashAdClicked();
    }
  }

  @Override
  public void onSplashAdShowed() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onSplashAdShowed();
    }
    // Counted under SPLASH (9) only on show. Load, click and dismiss are not counted.
    AdSp.setADShowNum(mContext,AdSp.AdType.SPLASH);

  }

  @Override
  public void onSplashAdShowFailed(String errMsg) {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onSplashAdShowFailed(errMsg);
    }
  }

  @Override
  public void onSplashAdDismissed() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onSplashAdDismissed();
    }
  }

  @Override
  public void onNativeAdLoad() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onNativeAdLoad();
    }
  }
  /**
   * Forwards the ad id to each sink. Neither load overload touches a counter.
   */
  @Override
  public void onNativeAdLoad(String adId) {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onNativeAdLoad(adId);
    }
  }

  @Override
  public void onNativeAdFailed(String errMsg) {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onNativeAdFailed(errMsg);
    }
  }

  @Override
  public void onNativeAdClicked() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onNativeAdClicked();
    }
    // Two counters move together. NATIVE_CLICK (5) is cumulative, while NATIVE_CLICK_ID (101) is
    // zeroed by AdSp.clearNativeADShowNum. After 3 clicks, a clear and 2 more clicks, type 5 reads
    // 5 and type 101 reads 2.
    AdSp.setADShowNum(mContext,AdSp.AdType.NATIVE_CLICK);
    AdSp.setADShowNum(mContext,AdSp.AdType.NATIVE_CLICK_ID);
  }

  @Override
  public void onNativeAdShowed() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onNativeAdShowed();
    }
    // Same pairing for shows: NATIVE (3) keeps growing, NATIVE_ID (102) resets on
    // clearNativeADShowNum.
    AdSp.setADShowNum(mContext,AdSp.AdType.NATIVE);
    AdSp.setADShowNum(mContext,AdSp.AdType.NATIVE_ID);
  }

  @Override
  public void onNativeAdClosed() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onNativeAdClosed();
    }
  }
  @Override
  public void onNativeAdTrigger() {
    for (IEvent iEvent : internalIEventList) {
      iEvent.onNativeAdTrigger();
    }
  }

  @Override
  public void keyEventReport(String eventName, String eventVal) {
    for (IEvent iEvent : internalIEventList) {
      iEvent.keyEventReport(eventName, eventVal);
    }
  }

  /**
   * Returns the persisted count for an AdSp.AdType code, or 0 for a type never counted.
   */
  public int getAdShowNum(int type) {
    return AdSp.getADShowNum(mContext, type);
  }
}
