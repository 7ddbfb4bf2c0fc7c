// Stand-in for the ad SDK's entry point (an ad service, not rebuilt here): init records the start
// in the log under the tag "ATSDK".
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init " + appId);
    }
}
