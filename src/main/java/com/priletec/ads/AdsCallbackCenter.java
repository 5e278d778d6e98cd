package com.priletec.ads;

import com.unity3d.player.UnityPlayer;

/**
 * Hands ad messages such as BANNER_LOADED to the Unity engine, always to the same game object and
 * method.
 */
public class AdsCallbackCenter {

    /**
     * Unity finds the receiver by these two names, so both must match the game's object and
     * method.
     */
    private static final String GAME_OBJECT = "AdsCallbackCenter";
    private static final String METHOD_NAME = "OnAdsMessage";

    public static void sendMessageToEngine(String message) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD_NAME, message);
    }
}
