/*
 * Robolectric tests of EventManager. Sinks are dynamic proxies that append "name.method" to a
 * shared list, so call order across sinks can be compared directly. The per-type counters are read
 * through getAdShowNum before and after each callback, so every type's change can be checked at
 * once. The last test turns on debug mode and reads the sinks' output from Android's log through
 * AppRun.log().
 */
package com.example.feature_event;

import static com.example.feature_event.common.AdSp.AdType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.feature_event.common.AdSp;
import com.example.feature_event.common.IEvent;
import com.priletec.ads.AppRun;
import com.priletec.ads.KKApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The event fan-out, the AdSp counters behind it, debugMode and keyEventReport.
 */
@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

    /**
     * counts() reads the types in this order, so index i of any counts array belongs to
     * ALL_TYPES[i].
     */
    private static final int[] ALL_TYPES = {REWARD, REWARD_CLICK, REWARD_IM, INTERSTITIAL, INTERSTITIAL_CLICK,
            NATIVE, NATIVE_CLICK, NATIVE_CLICK_ID, NATIVE_ID, BANNER, INTERSPAGE, SPLASH};

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    /**
     * Methods that return IEvent get the proxy back, so chained calls keep landing on the same
     * recorder; every other method returns null.
     */
    private IEvent sink(String name) {
        return (IEvent) Proxy.newProxyInstance(IEvent.class.getClassLoader(), new Class<?>[]{IEvent.class},
                (proxy, method, args) -> {
                    calls.add(name + "." + method.getName());
                    return method.getReturnType() == IEvent.class ? proxy : null;
                });
    }

    @Test
    public void sinksHearInListOrderAndASecondInitDropsTheOld() {
        EventManager manager = new EventManager();
        // init calls internalInit on the sinks in argument order, and each callback then reaches
        // them in that same order. The second init replaces the list, which is why a and b hear
        // nothing after c is added.
        manager.init(app, sink("a"), sink("b"));
        manager.onBannerClick();
        manager.init(app, sink("c"));
        manager.onBannerClick();
        assertEquals(List.of("a.internalInit", "b.internalInit", "a.onBannerClick", "b.onBannerClick",
                "c.internalInit", "c.onBannerClick"), calls);
    }

    @Test
    public void eachCountedTypeGoesUpByOneUnderItsOwnKey() {
        EventManager manager = new EventManager();
        manager.init(app);
        // Each row pairs a callback with the types it should raise; the two native callbacks each
        // raise a pair of counters.
        Object[][] counted = {
                {(Runnable) manager::onBannerImpression, Set.of(BANNER)},
                {(Runnable) manager::onInterstitialImpression, Set.of(INTERSTITIAL)},
                {(Runnable) manager::onInterstitialClick, Set.of(INTERSTITIAL_CLICK)},
                {(Runnable) manager::onIntersPageImpression, Set.of(INTERSPAGE)},
                {(Runnable) manager::onRewardVideoOpen, Set.of(REWARD)},
                {(Runnable) manager::onRewardVideoImpression, Set.of(REWARD_IM)},
                {(Runnable) manager::onRewardVideoClick, Set.of(REWARD_CLICK)},
                {(Runnable) manager::onSplashAdShowed, Set.of(SPLASH)},
                {(Runnable) manager::onNativeAdClicked, Set.of(NATIVE_CLICK, NATIVE_CLICK_ID)},
                {(Runnable) manager::onNativeAdShowed, Set.of(NATIVE, NATIVE_ID)},
        };
        for (Object[] row : counted) {
            // Snapshotting before every row makes each check depend only on that row, whatever
            // earlier rows added.
            int[] before = counts(manager);
            ((Runnable) row[0]).run();
            int[] after = counts(manager);
            for (int i = 0; i < ALL_TYPES.length; i++) {
                // For onNativeAdShowed, NATIVE and NATIVE_ID expect before + 1 and the other ten
                // types expect before.
                int expected = before[i] + (((Set<?>) row[1]).contains(ALL_TYPES[i]) ? 1 : 0);
                assertEquals("type " + ALL_TYPES[i] + " after " + row[1], expected, after[i]);
            }
        }

        // Each of the twelve types appears in exactly one row's set, so after the loop every
        // counter is 1. Clearing resets only the two _ID counters to 0.
        AdSp.clearNativeADShowNum(app);
        int[] cleared = counts(manager);
        for (int i = 0; i < ALL_TYPES.length; i++) {
            boolean reset = ALL_TYPES[i] == NATIVE_ID || ALL_TYPES[i] == NATIVE_CLICK_ID;
            assertEquals("type " + ALL_TYPES[i], reset ? 0 : 1, cleared[i]);
        }
    }

    private static int[] counts(EventManager manager) {
        int[] counts = new int[ALL_TYPES.length];
        for (int i = 0; i < ALL_TYPES.length; i++) {
            counts[i] = manager.getAdShowNum(ALL_TYPES[i]);
        }
        return counts;
    }

    @Test
    public void debugModeLogsBothSinksAndKeyEventsSplitByKeyAndValue() {
        // initSDK registers the sinks on the shared EventManager.instance before debug mode and
        // events are used.
        KKApplication.initSDK();
        EventManager.instance.debugMode(true);
        EventManager.instance.onBannerClick();
        EventManager.instance.keyEventReport("k", "v");
        String log = AppRun.log();
        assertTrue(log.contains("olab-placeholder-app-id click"));
        assertTrue(log.contains("tk-placeholder-app-id six_banner_click"));
        // keyEventReport sends the value as the OLab event name with empty properties and the key
        // as a Reyun event, as the next assertion shows.
        assertTrue(log.contains("olab-placeholder-app-id v {}"));
        assertTrue(log.contains("ReyunTracking: event k"));
    }
}
