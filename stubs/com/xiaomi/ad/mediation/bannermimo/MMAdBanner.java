/*
 * Stand-in for Xiaomi's ad mediation SDK: the banner loader. A load answers at once, with one ad
 * for the config's container, or with the load error for an empty ad id.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {

    private final String adId;

    public MMAdBanner(Context context, String adId) {
        this.adId = adId;
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        MMAdError error = MMAdError.forAdId(adId);
        if (error != null) {
            listener.onBannerAdLoadError(error);
        } else {
            listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.getBannerContainer())));
        }
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }
}
