/*
 * Tests PowerNet's fetch and click-filter helpers, Util's manifest and activity helpers, and
 * KKApplication.getProcessName under Robolectric. The static block sends every https URL opened in
 * this JVM to an in-memory connection that returns LOOKUP, so the IP lookup inside
 * ignoreMistakeClick gets a fixed address. Plain http is left to the real handlers, so
 * fetchUrlContent is tested against a local server.
 */
package com.example.feature_xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import com.priletec.ads.AppRun;
import com.priletec.ads.KKApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

/**
 * PowerNet's network helpers, Util's app helpers and KKApplication.getProcessName.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * The IP lookup's answer. Every https URL is answered with it here, so the lookup's fixed
     * address is never reached.
     */
    private static final String LOOKUP = "{\"ip\":\"203.0.113.7\",\"address\":\"Beijing Unicom\"}";

    static {
        // The JVM accepts only one stream handler factory and throws an Error on a second call.
        // Returning null for every protocol except https keeps the default handler for http.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                // connect and disconnect do nothing, and getInputStream builds a fresh stream each
                // time, so every lookup reads the same full body.
                return new HttpURLConnection(url) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public void disconnect() {
                    }

                    @Override
                    public boolean usingProxy() {
                        return false;
                    }

                    @Override
                    public InputStream getInputStream() {
                        return new ByteArrayInputStream(LOOKUP.getBytes(StandardCharsets.UTF_8));
                    }
                };
            }
        });
    }

    @Test
    public void fetchUrlContentJoinsLinesAndGivesNullWhenRefused() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back from the server.
        HttpServer server = AppRun.serve(new InetSocketAddress("127.0.0.1", 0), "/", "first\nsecond\nthird\n");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
        try {
            // The three served lines come back joined with their line breaks dropped.
            assertEquals("firstsecondthird", PowerNet.fetchUrlContent(url));
        } finally {
            server.stop(0);
        }
        // Once the server is stopped the connection is refused, and fetchUrlContent returns null
        // instead of throwing.
        assertNull(PowerNet.fetchUrlContent(url));
    }

    @Test
    public void ignoreMistakeClickMatchesOneTermOrCommaSeparatedTerms() {
        // The looked-up address is matched against the terms. A single term must appear in it, and
        // a comma-separated list matches if any one term does: "Shanghai,Unicom" passes on Unicom,
        // while "Shanghai,Mobile" matches neither.
        assertTrue(PowerNet.ignoreMistakeClick("Beijing"));
        assertTrue(PowerNet.ignoreMistakeClick("Shanghai,Unicom"));
        assertFalse(PowerNet.ignoreMistakeClick("Shanghai,Mobile"));
        assertFalse(PowerNet.ignoreMistakeClick("Shanghai"));
    }

    @Test
    public void appHelpers() {
        Context app = RuntimeEnvironment.getApplication();
        // 12 is the version code from the app's manifest. RemoteConfigTest compares aev against
        // this same value.
        assertEquals(12, Util.getPackageVersionCode(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("level", 7);
        // An int meta-data value is returned as its string form, "7".
        assertEquals("7", Util.getValueFromManifest(app, "level", int.class));
        assertEquals("xiaomi", Util.getValueFromManifest(app, "channel", String.class));
        // Reading the string channel as Boolean gives "" rather than a value or an exception.
        assertEquals("", Util.getValueFromManifest(app, "channel", Boolean.class));

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // The activity counts as valid while it is live and as invalid once the controller has
        // destroyed it.
        assertFalse(Util.isActivityInvalid(controller.get()));
        controller.destroy();
        assertTrue(Util.isActivityInvalid(controller.get()));

        // The current pid maps to the package name, while an unknown pid such as -1 gives null.
        assertEquals(app.getPackageName(), KKApplication.getProcessName(app, Process.myPid()));
        assertNull(KKApplication.getProcessName(app, -1));
    }
}
