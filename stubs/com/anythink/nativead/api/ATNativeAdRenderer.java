// Stand-in for the ad SDK's native renderer type (an ad service, not rebuilt here): the app's
// renderer makes the ad's view and fills it.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ATNativeAdRenderer<T> {

    View createView(Context context, int networkType);

    void renderAdView(View view, T ad);
}
