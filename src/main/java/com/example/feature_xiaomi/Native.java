/*
 * Loads template ads through MMAdTemplate into a queue and shows them one at a time inside a view
 * inflated from native_temp, placed in a container the caller passes. Each requestAd adds whatever
 * ads arrive to feedAdList. hasNative reports whether the queue holds any and requests more when
 * it is empty, and each shown ad also triggers a request. showNative takes the oldest queued ad,
 * moves the inflated view into the new container on the UI thread and shows the ad. The caller's
 * Runnable is posted on click, error, dismissal and render failure.
 */
package com.example.feature_xiaomi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.LinkedList;
import java.util.List;

public class Native {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Activity mActivity;
    private final MMAdTemplate mAdTemplate;
    /**
     * One inflated view is reused for every ad. Its template_container is the render target handed
     * to the SDK on each load.
     */
    private View nativeInnerView;
    private ViewGroup container;
    private ViewGroup bannerContainer;
    private MMTemplateAd mmTemplateAd;
    private int AD_PADDING_SIZE_BIG = 0;
    private int AD_PADDING_SIZE_MIDDLE = 50;
    private int AD_PADDING_SIZE_SMALL = 100;
    private final LinkedList<MMTemplateAd> feedAdList = new LinkedList<>();
    /**
     * Padding in pixels set on all four sides of the template container before each load; nothing
     * in this class changes it from 0.
     */
    private int mSize = 0;

    public Native(Activity activity, String adId) {
        mActivity = activity;
        mAdTemplate = new MMAdTemplate(mActivity, adId);
        mAdTemplate.onCreate();
        nativeInnerView = LayoutInflater.from(mActivity).inflate(R.layout.native_temp, null);
        container = nativeInnerView.findViewById(R.id.template_container);
        // Unlike showNative, this first request is not posted, so it runs on the thread that
        // builds the object.
        requestAd();
    }

    public void requestAd() {
        Util.printLog("==xm==native", "nativerequestAd");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        container.setPadding(mSize, mSize, mSize, mSize);
        adConfig.setTemplateContainer(container);
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                if (list != null) {
                    // Ads are appended in arrival order and showNative takes from the front, so
                    // the oldest loaded ad is shown first. Repeated requests can queue several
                    // ads.
                    feedAdList.addAll(list);
                } else {
                    Util.printLog("==xm==native", "沒有广告list.isempty");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                Util.printLog("==xm==native", "沒有广告"+mmAdError.toString());
            }
        });
    }

    public boolean hasNative() {
        // An empty queue starts a request but still returns false now; a later call sees the
        // result once it arrives.
        boolean hasNative = !feedAdList.isEmpty();
        if (!hasNative) {
            requestAd();
        }
        Util.printLog("==xm==native", "是否有广告"+hasNative);
        return hasNative;
    }

    public void showNative(ViewGroup bannerContainer, Runnable closeIconClick) {
        // pollFirst returns null when the queue is empty, and the showAd call below then has no
        // ad. Callers should get true from hasNative before calling this.
        mmTemplateAd = feedAdList.pollFirst();
        // Emptying the previous container detaches nativeInnerView from it, so the same view can
        // be added to the new container.
        if (this.bannerContainer != null) {
            this.bannerContainer.removeAllViews();
        }
        this.bannerContainer = bannerContainer;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If addView fails, the error is printed and the ad is still shown.
                try {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    Native.this.bannerContainer.addView(nativeInnerView, layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mmTemplateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Util.printLog("==xm==native", "onAdShown");
                        // Each shown ad starts another request, so the queue refills.
                        requestAd();
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClicked() {
                        Util.printLog("==xm==native", "onAdClicked");
                        if (closeIconClick != null) {
                            // The same caller Runnable is posted to the main thread on click,
                            // error, dismissal and render failure.
                            mHandler.post(() -> closeIconClick.run());
                        }
                    }

                    @Override
                    public void onError(MMAdError mmAdError) {
                        if (closeIconClick != null) {
                            mHandler.post(() -> closeIconClick.run());
                        }
                        Util.printLog("==xm==native", "onAdError=="+mmAdError.toString());
                    }

                    @Override
                    public void onAdDismissed() {
                        if (closeIconClick != null) {
                            mHandler.post(() -> closeIconClick.run());
                        }
                        hideNative();
                    }

                    @Override
                    public void onAdRenderFailed() {
                        if (closeIconClick != null) {
                            mHandler.post(() -> closeIconClick.run());
                        }
                    }
                });
            }
        });

    }

    /**
     * Has an empty body; onAdDismissed calls it after posting the caller's Runnable.
     */
    public void hideNative() {
    }

}
