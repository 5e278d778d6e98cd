/*
 * Loads, holds and shows one full-screen interstitial, doing its SDK work on the main thread
 * through mHandler. loadInter releases any held ad and requests a new one unless a request is
 * already in flight, and the load callbacks end that in-flight state. showInter shows only what
 * hasInter reports as ready. When nothing is ready, hasInter queues a load, so a show with no ad
 * starts a load instead. Open, click, close and failure events are sent to the engine through
 * AdsCallbackCenter.
 */
package com.example.feature_xiaomi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.example.feature_event.EventManager;
import com.priletec.ads.AdsCallbackCenter;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * Keeps at most one full-screen interstitial loaded. It reloads on close or a render failure, and
 * also when hasInter finds nothing ready.
 */
public class Inter implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener, MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final String mInterId;
    /**
     * True from the moment a request starts until it loads, fails to load or fails to render;
     * while it is true, loadInter does nothing.
     */
    private boolean isInterLoading;
    /**
     * Set only when a load succeeds, and reset when the next load starts.
     */
    private boolean isInterAdReady;
    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;
    private MMFullScreenInterstitialAd interAd;

    public Inter(Activity activity) {
        this.activity = activity;
        mInterId = activity.getString(R.string.inter_id);

        // The first load is posted, so it runs on the main thread after the constructor returns.
        loadInter();
    }

    private void loadInter() {
        mHandler.post(() -> {
            if (Util.isActivityInvalid(activity)) {
                return;
            }
            // Example: hasInter is called twice before the first result arrives. The second posted
            // load finds isInterLoading true and returns, so only one request is in flight.
            if (isInterLoading) {
                return;
            }
            if (interAd != null) {
                // The previous ad is released and cleared before a new request.
                interAd.onDestroy();
                interAd = null;
            }
            isInterAdReady = false;
            isInterLoading = true;
            // Each load makes a new MMAdFullScreenInterstitial and calls onCreate on it before
            // load.
            mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(activity, mInterId);
            mVerFullScreenInterstitialAd.onCreate();
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
            adConfig.setInsertActivity(activity);
            mVerFullScreenInterstitialAd.load(adConfig, this);
        });
    }

    public void showInter() {
        mHandler.post(() -> {
            // hasInter runs here on the main thread. If it returns false, the load it posts runs
            // after this block ends.
            if (hasInter()) {
                if (Util.isActivityInvalid(activity)) {
                    return;
                }
                // The listener is set just before showing, so the shown ad's open, click, close
                // and render-failure callbacks reach this object.
                interAd.setInteractionListener(this);
                interAd.showAd(activity);
            }
        });
    }

    public boolean hasInter() {
        // Both parts are needed: once a new load starts, the ad is null and the flag false until
        // the next success.
        boolean hasAd = interAd != null && isInterAdReady;
        if (!hasAd) {
            loadInter();
        }
        return hasAd;
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        AdsCallbackCenter.sendMessageToEngine("INTERSTITIAL_CLICK");
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Util.printLog("Unity==xm==inter", "onAdClose");
        // The reload is posted, so the closed ad is destroyed later on the main thread, after
        // INTERSTITIAL_CLOSE is sent.
        loadInter();
        AdsCallbackCenter.sendMessageToEngine("INTERSTITIAL_CLOSE");
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String message) {
        // Clearing the flag first lets the loadInter call below go ahead instead of being skipped.
        isInterLoading = false;
        Util.printLog("Unity==xm==inter", "onAdFailed==" + code + "==" + message);
        AdsCallbackCenter.sendMessageToEngine("INTERSPAGE_PLAY_ERROR");
        // The ad that failed is released and a new one loaded, as on close.
        loadInter();
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Util.printLog("Unity==xm==inter", "onAdShow");
        EventManager.instance.onIntersPageImpression();
        AdsCallbackCenter.sendMessageToEngine("INTERSTITIAL_OPEN");
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        // There is no retry here. The next hasInter call that finds nothing ready starts a new
        // load.
        isInterLoading = false;
        Util.printLog("Unity==xm==inter", "onAdFailed==" + mmAdError);
        AdsCallbackCenter.sendMessageToEngine("INTERSPAGE_FAILED");
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Util.printLog("Unity==xm==inter", "onAdReady");
        isInterLoading = false;
        isInterAdReady = true;
        interAd = mmFullScreenInterstitialAd;
    }
}
