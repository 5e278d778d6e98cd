/*
 * Checks the exact ThinkingData events that EventOLab and EventTk produce. setUp runs initSDK and
 * turns on debug mode before any event. tracked() then returns the lines logged under the SDK's
 * tag, each as app id, event name and JSON properties, in the order they were sent.
 */
package com.example.feature_event;

import static org.junit.Assert.assertEquals;

import com.example.feature_event.oLab.EventOLab;
import com.example.feature_event.thingking.EventTk;
import com.priletec.ads.KKApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * What EventOLab and EventTk send to ThinkingData, read off the ThinkingData stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public class SinksTest {

    @Before
    public void setUp() {
        // Without initSDK the ThinkingManager has no SDK, drops every event and tracked() stays
        // empty.
        KKApplication.initSDK();
        EventManager.instance.debugMode(true);
    }

    private static List<String> tracked() {
        // Log entries keep the order in which they were written, so assertEquals checks order as
        // well as content.
        return ShadowLog.getLogsForTag("ThinkingAnalyticsSDK").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void oLabRoutesEachFlagToItsCall() {
        EventOLab oLab = new EventOLab();
        oLab.onBannerImpression();
        oLab.onInterstitialImpression();
        oLab.onBannerClick();
        oLab.onInit(RuntimeEnvironment.getApplication(), "xiaomi");
        String id = "olab-placeholder-app-id ";
        // Each impression gives two events: a count event named after the ad with {} properties,
        // then a generic show carrying ad_type. A click gives one event, and onInit gives a task
        // with the channel and status true. The string match depends on JSONObject keeping
        // insertion order: the passed properties first, then page, content and action, then
        // status.
        assertEquals(List.of(id + "kkad_banner_show {}",
                id + "show {\"ad_type\":\"banner\",\"page\":\"ad\",\"content\":\"content\",\"action\":\"impression\"}",
                id + "kkad_inters_show {}",
                id + "show {\"ad_type\":\"inter\",\"page\":\"ad\",\"content\":\"content\",\"action\":\"impression\"}",
                id + "click {\"ad_type\":\"banner\",\"page\":\"ad\",\"content\":\"content\",\"action\":\"adclick\"}",
                id + "task {\"channel\":\"xiaomi\",\"page\":\"ad\",\"content\":\"content\",\"action\":\"adstart\",\"status\":true}"),
                tracked());
    }

    @Test
    public void thinkingTaskArgsLeavesOutEmptyFields() {
        EventOLab oLab = new EventOLab();
        // Empty strings and null are both left out, so only ad_type remains.
        assertEquals("{\"ad_type\":\"banner\"}", oLab.thinkingTaskArgs("banner", "", null, "").toString());
        // The keys come out in the order errorcode, tech, placement_id, ad_type, which is the
        // order the method puts them.
        assertEquals("{\"errorcode\":\"e1\",\"tech\":\"1\",\"placement_id\":\"p1\",\"ad_type\":\"reward\"}",
                oLab.thinkingTaskArgs("reward", "e1", "1", "p1").toString());
    }

    @Test
    public void tkSendsItsFixedNames() {
        EventTk tk = new EventTk();
        Runnable[] callbacks = {tk::onBannerImpression, tk::onBannerClick, tk::onInterstitialTrigger,
                tk::onInterstitialImpression, tk::onInterstitialClick, tk::onRewardVideoTrigger,
                tk::onRewardVideoImpression, tk::onRewardVideoClick, tk::onSplashTrigger, tk::onSplashAdClicked,
                tk::onSplashAdShowed, tk::onNativeAdClicked, tk::onNativeAdShowed, tk::onNativeAdTrigger};
        for (Runnable callback : callbacks) {
            callback.run();
        }
        // Each EventTk callback sends one event with empty properties. The expected names follow
        // the callbacks array entry by entry, so a reordered array needs a reordered list.
        assertEquals(List.of("six_banner_show", "six_banner_click", "six_interstitial_trigger", "six_interstitial_show",
                "six_interstitial_click", "six_reward_trigger", "six_reward_show", "six_reward_click",
                "six_launch_trigger", "six_launch_click", "six_launch_show", "six_native_click", "six_native_show",
                "six_native_trigger").stream().map(name -> "tk-placeholder-app-id " + name + " {}")
                .collect(Collectors.toList()), tracked());
    }
}
