/*
 * Checks the app's start on a fresh install in four cases. MyApplication.onCreate starts the ad
 * SDK only once PRIVACY is stored as false. The launcher Intent opens UnityPlayerActivity with the
 * game view first in MFrameLayout. Agreeing to the consent dialog starts the SDK and stops later
 * launches from asking. Declining stores nothing, so the next launch asks again. An SDK start
 * shows up as its init entry logged under ATSDK.
 */
package com.calnolio.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start: MyApplication and the launcher activity, on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Robolectric builds the application named in the manifest, so this cast holds only while the
     * manifest names MyApplication.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /**
     * The same preferences file that the consent dialog writes to, named after the package.
     */
    private final SharedPreferences preferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

    @Before
    public void freshInstall() {
        // The flag is static and outlives the previous test's app.
        MyApplication.isSdkInit = false;
    }

    /**
     * Starts from the real launcher Intent, so the test also fails if the manifest stops sending
     * the launcher to UnityPlayerActivity.
     */
    private UnityPlayerActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(UnityPlayerActivity.class, launcher).setup().get();
    }

    @Test
    public void sdkStartsOnlyOncePrivacyIsStoredFalse() {
        // Nothing is stored on the first call, so the SDK stays off; after PRIVACY is committed as
        // false, a second onCreate starts it.
        app.onCreate();
        assertFalse(MyApplication.isSdkInit);
        preferences.edit().putBoolean("PRIVACY", false).commit();
        app.onCreate();
        assertTrue(MyApplication.isSdkInit);
        assertEquals("init YOUR_TOPON_APP_ID", ShadowLog.getLogsForTag("ATSDK").get(0).msg);
    }

    @Test
    public void launcherHoldsTheGameViewUnderTheAdOverlay() {
        UnityPlayerActivity activity = launch();
        assertSame(activity, UnityPlayerActivity.CurrentActivity);
        assertSame(UnityPlayerActivity.MFrameLayout, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(UnityPlayerActivity.MFrameLayout.getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void firstStartAsksForConsentAndAgreeingStartsTheSdk() {
        launch();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        // Reading PRIVACY with true as the default means a missing key fails the check, so the
        // button must really store false; the SDK is started exactly once.
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preferences.getBoolean("PRIVACY", true));
        assertTrue(MyApplication.isSdkInit);
        assertEquals(1, ShadowLog.getLogsForTag("ATSDK").size());

        // isSdkInit is now true, so the second launch shows no new dialog and the latest one is
        // still the first.
        launch();
        assertSame(consent, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void decliningLeavesTheSdkOffAndTheNextStartAsksAgain() {
        launch();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button has no listener, so declining stores nothing and leaves the SDK off.
        consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preferences.contains("PRIVACY"));
        assertFalse(MyApplication.isSdkInit);

        launch();
        assertNotSame(consent, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
