/*
 * Robolectric tests for the ad jobs the engine starts through AdsManager. setUp runs AppRun.start,
 * which gives each test a new AdsManager, a created launcher activity and both INIT_SUCCEED
 * messages, and then turns on debug mode. Each test drives one ad type and checks up to three
 * outputs: the engine messages in HEARD, the AdSp counters read through EventManager, and the sink
 * log lines marked by OLAB or TK. Private ad objects are read, and in one case replaced, through
 * reflection so that reloads can be seen.
 */
package com.priletec.ads;

import static com.priletec.ads.AppRun.HEARD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.feature_event.EventManager;
import com.example.feature_event.common.AdSp;
import com.example.feature_xiaomi.Banner;
import com.example.feature_xiaomi.Inter;
import com.example.feature_xiaomi.Native;
import com.example.feature_xiaomi.R;
import com.example.feature_xiaomi.Reward;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The jobs that the engine starts through AdsManager, each after the app's own start.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    /**
     * Each sink's log line starts with its app id followed by a space, so these prefixes tell the
     * two sinks apart in AppRun.log().
     */
    private static final String OLAB = "olab-placeholder-app-id ";
    private static final String TK = "tk-placeholder-app-id ";

    private UnityPlayerActivity activity;
    private AdsManager ads;

    @Before
    public void setUp() throws Exception {
        activity = AppRun.start();
        ads = AdsManager.instance();
        EventManager.instance.debugMode(true);
    }

    @Test
    public void startLogsInAndBuildsTheAdUnits() {
        // The first three engine messages arrive in this order: the splash failure, then one
        // INIT_SUCCEED for each init.
        assertEquals(List.of("SPLASH_FAILED", "INIT_SUCCEED", "INIT_SUCCEED"), HEARD.subList(0, 3));
        // Reyun is started with the key and channel from the app's configuration.
        assertTrue(AppRun.log().contains("ReyunTracking: start key=ry-placeholder-app-key channel=xiaomi"));
        assertTrue(ads.hasInterstitial(activity));
        assertTrue(ads.hasRewardVideo(activity));
        assertTrue(ads.hasNativeLevelFinish());
    }

    @Test
    public void bannerShowsCountsReportsAndHides() {
        ads.showBanner(activity, true);
        // idle runs the work posted to the main looper, so the load and impression callbacks are
        // delivered before the assertions.
        AppRun.idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner container is the last view added to the content frame, and with true it sits
        // at the top centre.
        FrameLayout container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(1, container.getChildCount());
        assertTrue(HEARD.containsAll(List.of("BANNER_LOADED", "BANNER_IMPRESSION")));
        // One impression raises the BANNER counter to 1 and is reported to both sinks.
        assertEquals(1, EventManager.instance.getAdShowNum(AdSp.AdType.BANNER));
        assertTrue(AppRun.log().contains(OLAB + "kkad_banner_show"));
        assertTrue(AppRun.log().contains(TK + "six_banner_show"));

        container.getChildAt(0).performClick();
        assertTrue(HEARD.contains("BANNER_CLICK"));
        // hideBanner takes the banner view out of the container once the looper has run.
        ads.hideBanner();
        AppRun.idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerHiddenWhileLoadingStaysHidden() throws Exception {
        // The loader holds the load back; the stand-in's loader answers it only after hideBanner.
        Banner banner = (Banner) AppRun.field(ads, "banner");
        MMAdConfig[] pending = {null};
        MMAdBanner.BannerAdListener[] listener = {null};
        // This loader stores the config and listener instead of loading, so the load can be
        // finished later, after hideBanner.
        MMAdBanner loader = new MMAdBanner(activity, activity.getString(R.string.banner_id)) {
            @Override
            public void load(MMAdConfig config, BannerAdListener bannerAdListener) {
                pending[0] = config;
                listener[0] = bannerAdListener;
            }
        };
        Field field = Banner.class.getDeclaredField("mAdBanner");
        field.setAccessible(true);
        // The loader already in place is kept so it can answer the held load afterwards.
        Object answering = field.get(banner);
        field.set(banner, loader);
        ads.showBanner(activity, false);
        AppRun.idle();
        ads.hideBanner();
        AppRun.idle();
        ((MMAdBanner) answering).load(pending[0], listener[0]);
        // A load that finishes after hideBanner must not put a view in the container or send
        // BANNER_LOADED.
        assertEquals(0, pending[0].getBannerContainer().getChildCount());
        assertFalse(HEARD.contains("BANNER_LOADED"));
    }

    @Test
    public void interstitialShowsClosesAndLoadsAgain() throws Exception {
        assertTrue(ads.hasInterstitial(activity));
        Inter inter = (Inter) AppRun.field(ads, "inter");
        // The ad object before showing is compared with the one after closing, to see that a new
        // ad was loaded.
        Object shown = AppRun.field(inter, "interAd");
        ads.showInterstitial(activity, "level");
        AppRun.idle();
        assertTrue(HEARD.containsAll(List.of("INTERSTITIAL_OPEN", "INTERSTITIAL_CLOSE")));
        assertEquals(1, EventManager.instance.getAdShowNum(AdSp.AdType.INTERSPAGE));
        assertTrue(AppRun.log().contains(OLAB + "kkad_inters_show"));
        assertNotSame(shown, AppRun.field(inter, "interAd"));

        MMFullScreenInterstitialAd broken = (MMFullScreenInterstitialAd) AppRun.field(inter, "interAd");
        // After a render failure, the next hasInterstitial call and an idle leave a different ad
        // object, showing a reload.
        inter.onAdRenderFail(broken, 1, "render");
        ads.hasInterstitial(activity);
        AppRun.idle();
        assertNotSame(broken, AppRun.field(inter, "interAd"));

        // A load error is passed to the engine as INTERSPAGE_FAILED.
        inter.onFullScreenInterstitialAdLoadError(new MMAdError(1, "no fill"));
        assertTrue(HEARD.contains("INTERSPAGE_FAILED"));
    }

    @Test
    public void rewardVideoPlaysThroughAndLoadsAgain() {
        // Clearing the list first lets the whole message sequence of one show be compared exactly.
        HEARD.clear();
        ads.showRewardVideo(activity, "level");
        AppRun.idle();
        // A complete play gives SHOW, OPEN, COMPLETE, CLOSE and then LOADED for the next ad, in
        // that order.
        assertEquals(List.of("REWARD_SHOW", "REWARD_OPEN", "REWARD_COMPLETE", "REWARD_CLOSE", "REWARD_LOADED"), HEARD);
        assertEquals(1, EventManager.instance.getAdShowNum(AdSp.AdType.REWARD_IM));
        assertTrue(AppRun.log().contains(TK + "six_reward_trigger"));
        assertTrue(AppRun.log().contains(OLAB + "kkad_reward_show"));
    }

    @Test
    public void rewardWithNoneReadyToastsAndLoads() throws Exception {
        // A new Reward has no ad yet: hasRewardVideo returns false, shows the loading toast and
        // starts a load that is ready after idle.
        Reward reward = new Reward(activity);
        assertFalse(reward.hasRewardVideo());
        assertEquals("广告正在加载,请稍等...", ShadowToast.getTextOfLatestToast());
        HEARD.clear();
        AppRun.idle();
        assertTrue(reward.hasRewardVideo());
        assertTrue(HEARD.contains("REWARD_LOADED"));

        reward.onRewardVideoAdLoadError(new MMAdError(1, "no fill"));
        assertTrue(HEARD.contains("REWARD_FAILED"));

        MMRewardVideoAd broken = (MMRewardVideoAd) AppRun.field(reward, "rewardVideoAd");
        // After a play error, the next hasRewardVideo call loads a new ad object.
        reward.onAdError(broken, new MMAdError(2, "play"));
        reward.hasRewardVideo();
        AppRun.idle();
        assertNotSame(broken, AppRun.field(reward, "rewardVideoAd"));
    }

    @Test
    public void nativeShowsTemplateRefillsAndStartsOnClick() throws Exception {
        assertTrue(ads.hasLFAndEQNative());
        FrameLayout group = new FrameLayout(activity);
        boolean[] started = {false};
        // The third argument is the click action, and the test sets started when it runs.
        ads.showFLAndEqNative(group, null, () -> started[0] = true, null, false, false);
        AppRun.idle();
        // The template container is added directly to the given group, and its first child shows
        // "Ad".
        ViewGroup template = group.findViewById(R.id.template_container);
        assertSame(group, template.getParent());
        assertEquals("Ad", ((TextView) template.getChildAt(0)).getText().toString());
        assertTrue(ads.hasSpecialPNative(0));

        template.getChildAt(0).performClick();
        AppRun.idle();
        assertTrue(started[0]);

        Native aNative = (Native) AppRun.field(ads, "aNative");
        ((List<?>) AppRun.field(aNative, "feedAdList")).clear();
        assertFalse(aNative.hasNative());
        assertTrue(aNative.hasNative());
    }

    @Test
    public void splashTriggerReachesBothSinks() {
        ads.loadSplash(activity, true);
        AppRun.idle();
        // A splash load reports a task event with tech "1", ad_type splash, action request and
        // status true, and sends six_launch_trigger to the other sink.
        assertTrue(AppRun.log().contains(OLAB + "task {\"tech\":\"1\",\"ad_type\":\"splash\",\"page\":\"ad\",\"content\":\"content\",\"action\":\"request\",\"status\":true}"));
        assertTrue(AppRun.log().contains(TK + "six_launch_trigger"));
    }

    @Test
    public void exitConfirmedKillsTheProcess() {
        // onDestroy ends in killing the app's own pid, which ShadowProcess records instead of
        // ending the test JVM.
        ads.onDestroy(activity);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
