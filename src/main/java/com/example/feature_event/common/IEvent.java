/*
 * Contract for an analytics sink that receives ad lifecycle callbacks for init, banner,
 * interstitial, interstitial page, rewarded video, splash and native ads, plus free-form key
 * events. EventManager implements it and forwards each call to the sinks registered in its init.
 * The error callbacks carry a message string.
 */
package com.example.feature_event.common;

import android.content.Context;

public interface IEvent {
  /**
   * Returns an IEvent so calls can be chained.
   */
  IEvent debugMode(boolean debug);

  /**
   * EventManager.init calls this on each sink it registers; EventManager's own version is empty.
   */
  void internalInit(Context context);

  void onInit(Context context, String channel);

  void onInitSuc();

  void onInitFailed(String errMsg);

  void onBannerLoaded();

  void onBannerLoadFailed(String errMsg);

  void onBannerImpression();

  void onBannerClick();

  void onInterstitialTrigger();

  void onInterstitialLoadFailed(String errMsg);

  void onInterstitialLoaded();

  void onInterstitialImpression();

  void onInterstitialClick();

  void onInterstitialClose();

  void onIntersPageTrigger();

  void onIntersPageLoadFailed(String errMsg);

  void onIntersPageLoaded();

  void onIntersPageImpression();

  void onIntersPageClick();

  void onIntersPageClose();

  void onRewardVideoLoaded();

  void onRewardVideoTrigger();

  void onRewardVideoOpen();

  void onRewardVideoImpression();

  void onRewardVideoClick();

  void onRewardVideoClose();

  void onRewardVideoComplete();

  void onRewardedVideoAdShowFailed(String errMsg);

  void onSplashTrigger();

  void onSplashAdLoad();

  void onSplashAdLoadFailed(String errMsg);

  void onSplashAdClicked();

  void onSplashAdShowed();

  void onSplashAdShowFailed(String errMsg);

  void onSplashAdDismissed();

  void onNativeAdLoad();

  /**
   * Overload that also passes the id of the loaded ad.
   */
  void onNativeAdLoad(String adId);

  void onNativeAdFailed(String errMsg);

  void onNativeAdClicked();

  void onNativeAdShowed();

  void onNativeAdClosed();

  void onNativeAdTrigger();

  /**
   * Reports an arbitrary named event with a string value.
   */
  void keyEventReport(String eventName, String eventVal);
}
