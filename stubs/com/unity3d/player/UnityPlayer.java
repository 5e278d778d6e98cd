/*
 * Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here. It only prints each
 * message that the engine would hear, one line each, so that a run shows it.
 */
package com.unity3d.player;

public class UnityPlayer {

    /**
     * Unity delivers this to the named object's method; this stub only prints it.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("UnitySendMessage " + gameObject + " " + methodName + " " + message);
    }
}
