package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

import com.priletec.ads.AdsManager;
import com.priletec.ads.KKApplication;

/**
 * The launcher activity the Unity game starts from. The engine itself is not part of this code;
 * this only makes the game's start-up calls into the ads side.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app's SDK set-up runs before the ads are started on this activity; keep this order.
        KKApplication.initSDK();
        AdsManager.instance().initAds(this);
    }
}
