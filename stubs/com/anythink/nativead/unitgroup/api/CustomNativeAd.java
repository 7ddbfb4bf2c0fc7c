// Stand-in for the ad SDK's native ad content (an ad service, not rebuilt here): an ad fills what it
// has by overriding these; the rest stay empty.
package com.anythink.nativead.unitgroup.api;

import android.view.View;
import android.view.ViewGroup;

public class CustomNativeAd {

    public boolean isNativeExpress() {
        return false;
    }

    public View getAdMediaView(ViewGroup parent, int width) {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getDescriptionText() {
        return null;
    }

    public String getCallToActionText() {
        return null;
    }

    public String getAdFrom() {
        return null;
    }
}
