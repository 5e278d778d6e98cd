/*
 * Loads and shows one rewarded video through the mediation SDK, doing its SDK work on the main
 * thread through mHandler. loadRewardVideo releases the held ad and requests a new one unless
 * rewardIsLoading shows a request in flight. A successful load stores the ad, and a load error
 * only clears the flag. showRewardVideo sends REWARD_SHOW and shows the held ad if there is one.
 * Playback events are forwarded to the engine through AdsCallbackCenter.
 */
package com.example.feature_xiaomi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.feature_event.EventManager;
import com.priletec.ads.AdsCallbackCenter;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * Holds at most one loaded rewarded video. A new one is loaded on close or a show error, and when
 * hasRewardVideo finds none.
 */
public class Reward implements MMAdRewardVideo.RewardVideoAdListener, MMRewardVideoAd.RewardVideoAdInteractionListener {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final String mRewardId;
    private MMAdRewardVideo mAdRewardVideo;
    /**
     * True while a request is in flight; loadRewardVideo does nothing while it is set.
     */
    private boolean rewardIsLoading;
    private MMRewardVideoAd rewardVideoAd;

    public Reward(Activity activity) {
        this.activity = activity;
        mRewardId = activity.getString(R.string.reward_id);

        // The first load is posted, so it runs on the main thread after the constructor returns.
        loadRewardVideo();
    }

    private void loadRewardVideo() {
        mHandler.post(() -> {
            if (Util.isActivityInvalid(activity)) {
                return;
            }
            // Only one request at a time: repeated hasRewardVideo calls during a load queue
            // nothing new.
            if (rewardIsLoading) {
                return;
            }
            if (rewardVideoAd != null) {
                rewardVideoAd.destroy();
                rewardVideoAd = null;
            }
            rewardIsLoading = true;
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
            // A reward count of 1 is passed to the SDK with the sizes above.
            adConfig.rewardCount = 1;
            adConfig.setRewardVideoActivity(activity);
            // Each load makes a new MMAdRewardVideo and calls onCreate on it before load.
            mAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), mRewardId);
            mAdRewardVideo.onCreate();
            mAdRewardVideo.load(adConfig, this);

        });
    }

    public void showRewardVideo(Activity activity, String position) {
        // The trigger event is recorded at once on the calling thread. REWARD_SHOW is posted and
        // sent even if no ad is held, and then nothing is shown. The ad shows on the activity
        // passed in, not the field.
        EventManager.instance.onRewardVideoTrigger();
        mHandler.post(() -> {
            onRewardVideoTrigger();
            if (rewardVideoAd != null) {
                rewardVideoAd.setInteractionListener(this);
                rewardVideoAd.showAd(activity);
            }
        });
    }

    private void onRewardVideoTrigger() {
        AdsCallbackCenter.sendMessageToEngine("REWARD_SHOW");
    }

    public boolean hasRewardVideo() {
        // A null or destroyed activity gives false, with no toast and no load.
        if (Util.isActivityInvalid(activity)) {
            return false;
        }

        boolean hasReward = rewardVideoAd != null;
        if (!hasReward) {
            // Toast.makeText needs a thread with a Looper, so this path expects the main thread.
            Toast.makeText(activity, "广告正在加载,请稍等...", Toast.LENGTH_SHORT).show();
            loadRewardVideo();
        }
        return hasReward;
    }

    @Override
    public void onRewardVideoAdLoadError(MMAdError mmAdError) {
        // There is no retry here; the next hasRewardVideo call that finds no ad starts a load.
        rewardIsLoading = false;
        AdsCallbackCenter.sendMessageToEngine("REWARD_FAILED");
        Util.printLog("Unity==oppo==reward", "onAdFailed==" + mmAdError);
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
        Util.printLog("Unity==oppo==reward", "onAdReady");
        rewardIsLoading = false;
        AdsCallbackCenter.sendMessageToEngine("REWARD_LOADED");
        // The ad stays in the field after being shown, until onAdClosed or onAdError triggers a
        // reload that destroys it.
        rewardVideoAd = mmRewardVideoAd;
    }

    @Override
    public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
        EventManager.instance.onRewardVideoImpression();
        AdsCallbackCenter.sendMessageToEngine("REWARD_OPEN");
    }

    @Override
    public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
        AdsCallbackCenter.sendMessageToEngine("REWARD_COMPLETE");
    }

    @Override
    public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {

    }

    @Override
    public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
        AdsCallbackCenter.sendMessageToEngine("REWARD_CLICK");
    }

    @Override
    public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
        // Clearing the flag first lets the loadRewardVideo call below go ahead.
        rewardIsLoading = false;
        AdsCallbackCenter.sendMessageToEngine("REWARD_FAILED");
        Util.printLog("Unity==oppo==reward", "onAdFailed==" + mmAdError);
        // The ad that failed is released and a new one loaded, as on close.
        loadRewardVideo();
    }

    @Override
    public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
        AdsCallbackCenter.sendMessageToEngine("REWARD_CLOSE");
        // The reload posted here destroys the ad that just closed before requesting the next one.
        loadRewardVideo();
    }

    /**
     * Has an empty body; REWARD_COMPLETE from onAdVideoComplete is the only completion event sent
     * to the engine.
     */
    @Override
    public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {

    }
}
