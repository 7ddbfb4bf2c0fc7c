package com.calnolio.draw;

import android.app.Activity;
import android.content.DialogInterface;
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
        // Until the user agrees to the privacy policy the ad SDK stays off, and each start asks.
        if (!MyApplication.isSdkInit) {
            android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(this);
            alertBuilder.setTitle("隐私政策");
            alertBuilder.setMessage("请阅读并同意隐私政策，同意后才会开启广告服务");
            alertBuilder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("PRIVACY", false).apply();
                    MyApplication.ctx.initSdk();
                }
            });
            alertBuilder.setNegativeButton("不同意", null);
            alertBuilder.show();
        }
    }
}
