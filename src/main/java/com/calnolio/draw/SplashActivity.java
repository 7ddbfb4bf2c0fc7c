package com.calnolio.draw;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

/**
 * Full-screen splash ad over the game. It shows the ad as soon as it is loaded and finishes when
 * the ad ends, when none comes or when loading times out, so the game is back on top.
 */
public class SplashActivity extends Activity implements ATSplashAdListener {

    ATSplashAd splashAd;

    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        splashAd = new ATSplashAd(this, AdsManager.splashId, this);
        splashAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        splashAd.onDestory();
        super.onDestroy();
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        splashAd.show(this, container);
    }

    @Override
    public void onAdLoadTimeout() {
        finish();
    }

    @Override
    public void onNoAdError(AdError adError) {
        finish();
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
    }

    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
        finish();
    }
}
