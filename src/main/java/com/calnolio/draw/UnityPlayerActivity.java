package com.calnolio.draw;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

/**
 * The game's activity. AdsManager runs its work on CurrentActivity and puts ad views into
 * MFrameLayout, which holds the game's view under them.
 */
public class UnityPlayerActivity extends Activity {

    public static Activity CurrentActivity;

    public static FrameLayout MFrameLayout;

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurrentActivity = this;
        mUnityPlayer = new UnityPlayer(this);
        MFrameLayout = new FrameLayout(this);
        MFrameLayout.addView(mUnityPlayer);
        setContentView(MFrameLayout);
    }
}
