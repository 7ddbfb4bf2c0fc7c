// Stand-in for Unity's UnityPlayer (the engine is not here): a plain view in the game's place, and
// UnitySendMessage logs each message under the tag "Unity", so a run shows what the game receives.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }
}
