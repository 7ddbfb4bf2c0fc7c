// Stand-in for the ad SDK's interstitial (an ad service, not rebuilt here): load() fills one ad on
// the main thread, as a network answer would; show() logs the show under the tag "ATInterstitial",
// uses the ad up and then reports the close, as a user closing it would.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;

public class ATInterstitial {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(() -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo();
        Log.i("ATInterstitial", "show " + placementId);
        listener.onInterstitialAdShow(info);
        mainHandler.post(() -> listener.onInterstitialAdClose(info));
    }
}
