// Stand-in for Unity's player: no engine runs here, so what Unity would deliver is logged.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    /**
     * Logs (tag "Unity") the message that Unity would hand to the method of that C# object.
     */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        // This stub only logs the message; real Unity delivers it to the named method of that C#
        // game object.
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }
}
