// Stands in for the Unity player's UnityPlayer (host: Unity): the members the SDK calls.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Writes what the game would receive as one log line: tag "Unity", "obj.method(msg)". */
    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i("Unity", obj + "." + method + "(" + msg + ")");
    }
}
