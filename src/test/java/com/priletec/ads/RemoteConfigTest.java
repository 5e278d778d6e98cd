/*
 * Tests the remote config gate on interstitial and native ads. Each test serves a body at the
 * host, port and path taken from the remote_config_url resource, then starts the app with
 * AppRun.start. An aev below the app's version code 12 closes both ad types. An equal aev, a JSON
 * null body or no server at all leaves them open.
 */
package com.priletec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.example.feature_xiaomi.R;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URI;

/**
 * The remote config gate, with the config served at the remote_config_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private HttpServer server;

    @After
    public void tearDown() {
        // Stopping the server after each test frees the fixed port, so the next test can bind it
        // again.
        if (server != null) {
            server.stop(0);
        }
    }

    private UnityPlayerActivity startWithConfig(String body) throws Exception {
        URI uri = URI.create(RuntimeEnvironment.getApplication().getString(R.string.remote_config_url));
        // Binding the address parsed from the resource lets the app's own fetch reach this server
        // without any change to the app.
        server = AppRun.serve(new InetSocketAddress(uri.getHost(), uri.getPort()), uri.getPath(), body);
        return AppRun.start();
    }

    private static void assertOpen(UnityPlayerActivity activity) {
        assertTrue(AdsManager.instance().hasInterstitial(activity));
        assertTrue(AdsManager.instance().hasLFAndEQNative());
    }

    @Test
    public void versionAboveAevClosesInterstitialAndNative() throws Exception {
        // Version 12 is above aev 11, so all four availability checks return false.
        UnityPlayerActivity activity = startWithConfig("{\"aev\":11}");
        AdsManager ads = AdsManager.instance();
        assertFalse(ads.hasInterstitial(activity));
        assertFalse(ads.hasNativeLevelFinish());
        assertFalse(ads.hasLFAndEQNative());
        assertFalse(ads.hasSpecialPNative(0));
        FrameLayout group = new FrameLayout(activity);
        // With the gate closed, both show calls leave the group with no children.
        ads.showSpecialPNative(group, null, null, null, 0, false, false);
        ads.showFLAndEqNative(group, null, null, null, false, false);
        AppRun.idle();
        assertEquals(0, group.getChildCount());
    }

    @Test
    public void aevEqualToVersionLeavesThemOpen() throws Exception {
        assertOpen(startWithConfig("{\"aev\":12}"));
    }

    @Test
    public void jsonNullBodyLeavesThemOpen() throws Exception {
        assertOpen(startWithConfig("null"));
    }

    @Test
    public void unreachableConfigLeavesThemOpen() throws Exception {
        // No server is started, so the fetch fails and the ads stay open by default.
        assertOpen(AppRun.start());
    }
}
