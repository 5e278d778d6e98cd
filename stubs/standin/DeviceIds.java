/*
 * Shared by the device-id SDK stand-ins (Reyun MobDNA, ShuMei, ShuM): derives a device id from this
 * device and the app id or key that the SDK was given.
 */
package standin;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceIds {

    /**
     * The same id for the same device and key. The device is known by its ANDROID_ID, or where
     * there is none by a random id kept in the app's preferences.
     */
    public static String forKey(Context context, String key) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(device)) {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("standin_device", Context.MODE_PRIVATE);
            device = sp.getString("device", null);
            if (device == null) {
                device = UUID.randomUUID().toString();
                sp.edit().putString("device", device).apply();
            }
        }
        return UUID.nameUUIDFromBytes((device + "/" + key).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
