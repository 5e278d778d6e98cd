package com.unity3d.player;

import android.content.Context;

public class Util {

    /**
     * The channel name from the manifest's "channel" meta-data, or "" without one.
     */
    public static String getChannelName(Context context) {
        // Delegates to the feature_xiaomi helper, which also gives "" when the value is not a
        // String.
        return com.example.feature_xiaomi.Util.getValueFromManifest(context, "channel", String.class);
    }
}
