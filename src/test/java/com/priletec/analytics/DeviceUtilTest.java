/*
 * Robolectric tests of DeviceUtil, run against the stubbed device-id and analytics SDKs. The first
 * test starts the SDKs through KKApplication.initSDK and turns on EventManager's debug mode. It
 * then fetches the three device ids, checks that none is empty, and reads AppRun.log() before and
 * after the three-second mark for each id's query_by_tags line. The expected line matches the
 * ThinkingAnalyticsSDK stub's log form: app id, event name, then properties. The second test
 * checks device facts drawn from settings, screen qualifiers, telephony, the manifest and assets.
 */
package com.priletec.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.example.feature_event.EventManager;
import com.priletec.ads.AppRun;
import com.priletec.ads.KKApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The device ids that the SDKs hand back, and the device facts.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void eachDeviceIdIsStoredAndQueriedByItsTagThreeSecondsLater() throws Exception {
        KKApplication.initSDK();
        EventManager.instance.debugMode(true);
        DeviceUtil.init(app, "app", "channel", "key");
        DeviceUtil.initShuM(app, "key");
        DeviceUtil.initShuM(app, "id", "key");
        // The array order fixes each id's tag: tag 1 expects the ReYun id, 2 the ShuM id, 3 the
        // ShuMei id.
        String[] ids = {DeviceUtil.mReYunDeviceId, DeviceUtil.mShuMDeviceId, DeviceUtil.mShuMeiDeviceId};
        for (String id : ids) {
            // isEmpty throws on a field that is still null, so an id that never arrived also fails
            // here.
            assertFalse(id.isEmpty());
        }
        Thread.sleep(1000);
        // At one second no query is logged yet, so the query is delayed rather than sent at once.
        assertFalse(AppRun.log().contains("query_by_tags"));

        // The check now falls at 3.5 s, half a second past three seconds.
        Thread.sleep(2500);
        for (int tag = 1; tag <= 3; tag++) {
            String query = "tk-placeholder-app-id query_by_tags {\"tag\":\"" + tag + "\",\"device_id\":\"" + ids[tag - 1] + "\"}";
            assertTrue(query, AppRun.log().contains(query));
        }
    }

    @Test
    public void deviceFacts() {
        DeviceUtil.init(app);
        // ANDROID_ID is set after init, yet both getters below return it, so they read the setting
        // on each call.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("com.example.feature_xiaomi", DeviceUtil.getPackageName());
        assertEquals("a1b2c3", DeviceUtil.getAndroidId());
        assertEquals("a1b2c3", DeviceUtil.getDeviceId());
        assertEquals("1.2", DeviceUtil.getVersionName());
        assertTrue(DeviceUtil.getCreateDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("phone", DeviceUtil.isTablet());
        // The large screen qualifier is what turns "phone" into "pad".
        RuntimeEnvironment.setQualifiers("large");
        assertEquals("pad", DeviceUtil.isTablet());
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setImei(0, "860000000000001");
        phone.setImei(1, "860000000000002");
        // Asking for slot 0 returns both slots' IMEIs joined by a comma.
        assertEquals("860000000000001,860000000000002", DeviceUtil.getIMEI(0));
        assertEquals("xiaomi", DeviceUtil.readValueFromManifestToString(app, "channel"));
        // A null context or an empty key gives "" rather than throwing, and so does a missing
        // asset.
        assertEquals("", DeviceUtil.readValueFromManifestToString(null, "channel"));
        assertEquals("", DeviceUtil.readValueFromManifestToString(app, ""));
        assertEquals("{\"events\":[]}", DeviceUtil.getJsonStr("eventconfig.json", app));
        assertEquals("", DeviceUtil.getJsonStr("missing.json", app));
    }
}
