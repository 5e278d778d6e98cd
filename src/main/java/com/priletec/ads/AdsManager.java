/*
 * Routes ad calls from the game engine to banner, interstitial, reward-video and native ad
 * wrappers built on the Xiaomi mediation SDK. initAds must run first: it reports the user's
 * agreement, starts login and initialises the SDK. It then fetches a remote JSON config on a
 * worker thread, builds the four wrappers on the UI thread and sends INIT_SUCCEED to the engine.
 * Until then every wrapper field is null, so the has and show methods return false or do nothing.
 * The ignoredMistakeClick flag, set from the remote config, makes the interstitial check and all
 * native ad calls report no ad.
 */
package com.priletec.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.BeanRemoteConfig;
import com.example.feature_event.EventManager;
import com.example.feature_xiaomi.Banner;
import com.example.feature_xiaomi.Inter;
import com.example.feature_xiaomi.Native;
import com.example.feature_xiaomi.PowerNet;
import com.example.feature_xiaomi.R;
import com.example.feature_xiaomi.Reward;
import com.example.feature_xiaomi.Util;
import com.google.gson.Gson;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdsManager {

    /**
     * Ad wrappers stay null until the SDK init succeeds, and each method that uses them checks for
     * null first.
     */
    private Banner banner;
    private Reward reward;
    private Inter inter;
    private Native aNative;

    /**
     * Shared singleton, created on the first call to instance().
     */
    private static AdsManager instance;

    /**
     * Set to true at most once, when the installed version code is above the remote config's aev
     * value, and never reset. hasInterstitial and the native has and show methods read it and then
     * report no ad.
     */
    private boolean ignoredMistakeClick = false;

    public static boolean tempShowBackSplash = true;

    public static AdsManager instance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * Takes the host activity and reports the user's agreement to the game-center SDK before
     * logging in. It then initialises the mediation SDK with debug and staging turned off.
     */
    public void initAds(Activity activity) {
        Util.printLog("XM sdk ");
        MiCommplatform.getInstance().onUserAgreed(activity);
        // Login runs alongside ad init, and its success callback sends its own INIT_SUCCEED, so
        // the engine can receive that message twice.
        logIn(activity);
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build();
        MiMoNewSdk.init(activity, activity.getString(R.string.app_id), activity.getString(R.string.app_name), config, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                // A one-thread pool keeps the network fetch off the UI thread.
                ExecutorService es = Executors.newFixedThreadPool(1);
                es.submit(() -> {
                    String config = PowerNet.fetchUrlContent(activity.getString(R.string.remote_config_url));
                    // An empty or null response skips parsing and leaves ignoredMistakeClick
                    // false.
                    if (!TextUtils.isEmpty(config)) {
                        // Any parse failure is caught and leaves the flag unchanged, including a
                        // null bean that throws on reading aev.
                        try {
                            Gson gson = new Gson();
                            BeanRemoteConfig beanRemoteConfig = gson.fromJson(config, BeanRemoteConfig.class);
                            // The comparison is strict: version code 12 with aev 10 sets the flag,
                            // while 10 with aev 10 leaves it false.
                            if (Util.getPackageVersionCode(activity) > beanRemoteConfig.aev) {
                                ignoredMistakeClick = true;
                            }
                        } catch (Exception e) {
                        }
                    }

                    // The wrappers are built after the config fetch, so the flag is already
                    // decided when INIT_SUCCEED reaches the engine.
                    activity.runOnUiThread(() -> {
                        Util.printLog("XM sdk initSuc");
                        banner = new Banner(activity);
                        reward = new Reward(activity);
                        inter = new Inter(activity);
                        aNative = new Native(activity, activity.getString(R.string.native_id));
                        AdsCallbackCenter.sendMessageToEngine("INIT_SUCCEED");
                    });
                });
                // The worker ends once this one task is done.
                es.shutdown();
            }

            @Override
            public void onFailed(int code) {
                // On failure no wrapper is created, so banner, reward, inter and aNative stay null
                // and the ad methods below return false or do nothing.
                Util.printLog("XM sdk initSuc");
            }
        });
    }

    /**
     * Both arguments are ignored, and the splash is handed to EventManager on the UI thread.
     */
    public void loadSplash(Activity activity, boolean atCenter) {
        activity.runOnUiThread(() -> EventManager.instance.onSplashTrigger());
    }

    private void logIn(Activity activity) {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {

            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                // 0 means the login succeeded
                if (code == 0) {
                    String uid = miAccountInfo.getUid();
                    String sessionId = miAccountInfo.getSessionId();
                    // After a successful login the engine is told that the splash failed and that
                    // init succeeded. Any other code sends nothing.
                    AdsCallbackCenter.sendMessageToEngine("SPLASH_FAILED");
                    AdsCallbackCenter.sendMessageToEngine("INIT_SUCCEED");
                }
            }
        });
    }

    protected void showBanner(Activity activity, boolean showBanner) {
        // The call is dropped until initAds has created the banner.
        if (null == banner) return;
        banner.showBanner(showBanner);
    }

    public void hideBanner() {
        Util.printLog("Unity==CJY==ad", "hideBanner");

        if (null == banner) return;
        banner.hideBanner();
    }

    public boolean hasInterstitial(Activity activity) {
        Util.printLog("Unity==CJY==ad", "hasInterstitial");
        // Returns false when the remote flag is set or before init, and otherwise asks the
        // interstitial wrapper.
        if (ignoredMistakeClick) return false;

        if (null != inter) {
            return inter.hasInter();
        }
        return false;
    }

    public void showInterstitial(Activity activity, String position) {
        Util.printLog("Unity==CJY==ad", "showInterstitial");
        // This method does not read ignoredMistakeClick; that check sits only in hasInterstitial.
        if (null == inter) return;
        inter.showInter();
    }

    public boolean hasRewardVideo(Activity activity) {
        if (null != reward) {
            return reward.hasRewardVideo();
        }
        return false;
    }

    public void showAdByType(int reward, String version, int adOffset, int adFrequency, String adName) {
        // Only logs its arguments.
        Util.printLog("Unity==CJY==showAdByType", reward + "==" + version + "==" + adOffset + "==" + adFrequency + "==" + adName);
    }

    void showAdByType(String eventName, String eventParam) {
        Util.printLog("Unity==CJY==showAdByType", eventName + "==" + eventParam);

    }

    void showRewardVideo(Activity activity, String position) {
        Util.printLog("Unity==CJY==ad", "showRewardVideo");

        if (null == reward) return;
        // Passes the activity and the position through to the reward wrapper.
        reward.showRewardVideo(activity, position);
    }

    void getReYunId() {
    }

    public void initSdk(Application application) {
    }

    public boolean isShowFC(Context activity, String packageName) {
        return false;
    }

    public boolean needDefense(Context activity, String packageName) {
        return false;
    }

    public boolean needShot(Context activity, String packageName) {
        return false;
    }

    public void onDestroy(Activity activity) {
        // Runs the game-center SDK's exit flow. The process is killed only when the callback
        // reports 10001, and any other code leaves the app running.
        MiCommplatform.getInstance().miAppExit(activity, code -> {
            // 10001 means the user confirmed leaving the app
            if (code == 10001) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * All four native has-methods apply the same test: false when the flag is set or aNative is
     * null, and otherwise the wrapper's own answer.
     */
    public boolean hasNativeLevelFinish() {
        if (ignoredMistakeClick) return false;
        return null != aNative && aNative.hasNative();
    }

    public boolean hasLFAndEQNative() {
        if (ignoredMistakeClick) return false;
        return null != aNative && aNative.hasNative();
    }

    public boolean hasSpecialPNative(int pos) {
        if (ignoredMistakeClick) return false;
        return null != aNative && aNative.hasNative();
    }

    private boolean hasNativeEditQuit() {
        if (ignoredMistakeClick) return false;
        return null != aNative && aNative.hasNative();
    }

    /**
     * Shows the native ad into group, with onStart passed to the wrapper, unless the flag is set
     * or init has not finished.
     */
    public void showFLAndEqNative(ViewGroup group, TextView tv, Runnable onStart, Runnable onClose, boolean isFinish, boolean hasRe, View... views) {
        if (ignoredMistakeClick) return;
        if (null != aNative) aNative.showNative(group, onStart);
    }

    /**
     * Takes the same path as showFLAndEqNative, whatever posType is given.
     */
    public void showSpecialPNative(ViewGroup group, TextView o_tv, Runnable onStart, Runnable onClose, int posType, boolean
            isFinish, boolean hasRe, View... views) {
        if (ignoredMistakeClick) return;
        if (null != aNative) aNative.showNative(group, onStart);
    }

    public void showNativePushPop(Activity activity, ViewGroup containerRight, Runnable onStart) {
    }

    public void loadNativeAd(Activity activity, ViewGroup viewGroup,
                             int height, int cardCount4InRow) {
    }

    public void hideNative() {
        // Only logs and does not touch aNative.
        Util.printLog("Ads==hideNative");
    }

    public int getNativeLFCTR(Context activity) {
        return 0;
    }

    public int getGalleryCr(Context activity) {
        return 0;
    }

    public void postNativeEvent() {

    }

    public void postRewardEvent() {

    }

    public void setReYunResult(String result) {
    }
}
