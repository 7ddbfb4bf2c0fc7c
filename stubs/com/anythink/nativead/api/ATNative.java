// Stand-in for the ad SDK's native loader (an ad service, not rebuilt here): makeAdRequest() fills
// one standard ad on the main thread, as a network answer would, and getNativeAd() hands it out once.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

public class ATNative {

    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd filled;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The size hints are for ad networks; the stand-in's ad is laid out by the app's renderer.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            filled = new NativeAd(context, new CustomNativeAd() {
                @Override
                public String getTitle() {
                    return "Native ad " + placementId;
                }

                @Override
                public String getDescriptionText() {
                    return "A stand-in ad with no network behind it.";
                }

                @Override
                public String getCallToActionText() {
                    return "Install";
                }

                @Override
                public String getAdFrom() {
                    return "Ad stand-in";
                }

                @Override
                public String getIconImageUrl() {
                    return "stand-in://" + placementId + "/icon.png";
                }

                @Override
                public String getMainImageUrl() {
                    return "stand-in://" + placementId + "/image.png";
                }
            });
            listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = filled;
        filled = null;
        return ad;
    }
}
