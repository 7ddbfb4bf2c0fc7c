/*
 * Stores itself in ctx and starts the ad SDK at launch only when a stored privacy flag allows it.
 */
package com.calnolio.draw;

import android.app.Application;
import android.content.SharedPreferences;

import com.anythink.core.api.ATSDK;

public class MyApplication extends Application {

    public static MyApplication ctx;

    public static boolean isSdkInit;

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = this;
        SharedPreferences sharedPreferences = this.getSharedPreferences(this.getPackageName(),MODE_PRIVATE);
        // PRIVACY defaults to true when it is missing, so a fresh install skips the SDK until the
        // flag is stored as false.
        if(!sharedPreferences.getBoolean("PRIVACY",true)){
            initSdk();
        }

    }

    /**
     * Starts the ad SDK: here at start, and from UnityPlayerActivity when the user agrees.
     */
    public void initSdk() {
        ATSDK.init(getApplicationContext(), "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        isSdkInit = true;
    }
}
