/*
 * Stand-in for Xiaomi's ad mediation SDK: the template (native) ad loader. A load answers at once,
 * with one ad for the config's template container, or with the load error for an empty ad id.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {

    private final String adId;

    public MMAdTemplate(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        MMAdError error = MMAdError.forAdId(adId);
        if (error != null) {
            listener.onTemplateAdLoadError(error);
        } else {
            listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.getTemplateContainer())));
        }
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
