/*
 * Stand-in for Xiaomi's ad mediation SDK: one banner ad. show puts a plain blue "Ad" view into the
 * container; destroy takes it out.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

import standin.AdView;

public class MMBannerAd {

    private static final int COLOUR = 0xFF1565C0;

    private final ViewGroup container;
    private View adView;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(AdBannerActionListener listener) {
        adView = AdView.attach(container, COLOUR, listener::onAdClicked);
        listener.onAdShow();
    }

    public void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
