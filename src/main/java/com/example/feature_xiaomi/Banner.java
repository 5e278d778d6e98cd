/*
 * Shows one banner ad from the Xiaomi mediation SDK in a FrameLayout laid over the activity's
 * content, centred at the top or bottom edge. The public showBanner builds the container once,
 * then on the main thread re-attaches it with the chosen gravity and starts a load. The private
 * showBanner releases the previous ad, empties the container and loads into it. A loaded ad is
 * kept only if its listener is still the latest one, and load, impression, click and failure
 * events go to the engine through AdsCallbackCenter. hideBanner empties the container and releases
 * the ad, but leaves the container in the layout.
 */
package com.example.feature_xiaomi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.feature_event.EventManager;
import com.priletec.ads.AdsCallbackCenter;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class Banner implements MMBannerAd.AdBannerActionListener {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final String mBannerId;
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    /**
     * The listener of the latest load. hideBanner clears it, so an ad that arrives for an older
     * load, or after a hide, is released instead of shown.
     */
    private MMAdBanner.BannerAdListener mBannerListener;
    private ViewGroup bannerContainer;

    public Banner(Activity activity) {
        this.activity = activity;
        // The id comes from resources. If it is empty, the public showBanner returns before any
        // load, though mAdBanner is still created here.
        mBannerId = activity.getString(R.string.banner_id);
        mAdBanner = new MMAdBanner(activity.getApplication(), mBannerId);
    }

    public void showBanner(boolean isBannerTop) {
        if (TextUtils.isEmpty(mBannerId)) return;

        // The container is made once and reused by every later call; only the params it is
        // attached with change.
        if (bannerContainer == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            bannerContainer = new FrameLayout(activity);
            bannerContainer.setLayoutParams(layoutParams);
        }

        // These params place the container in the content view, not the ad inside it. Width wraps,
        // and isBannerTop picks top or bottom, both centred horizontally.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        if (isBannerTop) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
        mHandler.post(() -> {
                    // A view that already has a parent can't be added again. A second showBanner
                    // call therefore detaches the container first and re-adds it with the new
                    // gravity.
                    if (bannerContainer.getParent() != null) {
                        ViewGroup parent = (ViewGroup) bannerContainer.getParent();
                        parent.removeView(bannerContainer);
                    }

                    activity.addContentView(bannerContainer, layoutParams);
                    // Runs after the container is attached and on the main thread, so each
                    // showBanner call replaces whatever ad was showing with a fresh load.
                    showBanner(activity, bannerContainer);
                }
        );
    }

    public void hideBanner() {
        // Posted, so it runs after any showBanner already queued on the main thread. The container
        // stays attached but empty, and the null listener makes a load that finishes later destroy
        // its ad instead of showing it.
        mHandler.post(() -> {
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }
            if (mBannerAd != null) {
                mBannerAd.destroy();
                mBannerAd = null;
            }
            mBannerListener = null;
        });
    }

    /**
     * Returns without effect if the activity is null or destroyed. Otherwise it releases the
     * current ad, empties the container and starts a load whose listener becomes mBannerListener.
     */
    private void showBanner(final Activity activity, ViewGroup bannerContainer) {
        if (Util.isActivityInvalid(activity)) {
            return;
        }

        // The old ad is destroyed and cleared before the new load.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }

        bannerContainer.removeAllViews();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // The image is requested at 640x320 and the view at 600x90; these values go to the SDK as
        // they are.
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(bannerContainer);
        adConfig.setBannerActivity(activity);
        // A new listener object for each load lets onBannerAdLoaded tell a current result from a
        // stale one by identity alone.
        mBannerListener = new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                Util.printLog("Unity==xm==banner", "onAdFailed==" + mmAdError);
                AdsCallbackCenter.sendMessageToEngine("BANNER_FAILED");
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // A null or empty list does nothing: no ad is stored and no engine message is
                // sent.
                if (list != null && list.size() > 0) {
                    // Example: load A starts, then load B starts before A returns. mBannerListener
                    // now holds B's listener, so A's ad is destroyed here and only B's is shown.
                    if (this != mBannerListener) {
                        list.get(0).destroy();
                        return;
                    }
                    mBannerAd = list.get(0);
                    Util.printLog("Unity==oppo==banner", "onAdReady");
                    AdsCallbackCenter.sendMessageToEngine("BANNER_LOADED");
                    // Banner.this receives the shown ad's onAdShow, onAdClicked and onAdRenderFail
                    // callbacks.
                    mBannerAd.show(Banner.this);
                }
            }
        };
        mAdBanner.load(adConfig, mBannerListener);
    }

    @Override
    public void onAdShow() {
        Util.printLog("Unity==xm==banner", "onAdShow");
        EventManager.instance.onBannerImpression();
        AdsCallbackCenter.sendMessageToEngine("BANNER_IMPRESSION");
    }

    @Override
    public void onAdClicked() {
        AdsCallbackCenter.sendMessageToEngine("BANNER_CLICK");
    }

    @Override
    public void onAdDismissed() {

    }

    /**
     * Sends the same BANNER_FAILED as a load error. mBannerAd stays set until the next load or
     * hideBanner destroys it.
     */
    @Override
    public void onAdRenderFail(int code, String message) {
        Util.printLog("Unity==oppo==banner", message);
        AdsCallbackCenter.sendMessageToEngine("BANNER_FAILED");
    }

}
