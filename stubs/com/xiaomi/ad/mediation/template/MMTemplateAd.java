/*
 * Stand-in for Xiaomi's ad mediation SDK: one template ad. showAd puts a plain green "Ad" view
 * into the template container.
 */
package com.xiaomi.ad.mediation.template;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;

import standin.AdView;

public class MMTemplateAd {

    private static final int COLOUR = 0xFF2E7D32;

    private final ViewGroup container;

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        AdView.attach(container, COLOUR, listener::onAdClicked);
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdLoaded();

        void onAdClicked();

        void onError(MMAdError error);

        void onAdDismissed();

        void onAdRenderFailed();
    }
}
