/*
 * Drives AdsManager's static ad calls the way the game does, after the game's activity has
 * started, and checks the results through three things: the views in
 * UnityPlayerActivity.MFrameLayout, the entries the ad SDK logs under its own tags, and the
 * messages logged under "Unity". Ad loads, closes and dialog clicks arrive as tasks posted to the
 * main looper. A test therefore idles mainLooper before any assertion that needs them, and a step
 * taken before idling still sees the state from before the load. AdsManager keeps its ads in
 * static fields, so startGame clears them before every test.
 */
package com.calnolio.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls AdsManager as the game does, on the game's activity, with the ad SDK's stand-in behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    /**
     * Idling this runs every task posted to the main thread so far, which is when the ad loads and
     * closes in these tests land.
     */
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

    @Before
    public void startGame() {
        // The game's activity runs before AdsManager is first used, as on a device. AdsManager's
        // state is static: it outlives the previous test's activity.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Cleared so that no ad object made by an earlier test carries into this one.
        AdsManager.mBannerView = null;
        AdsManager.mInterstitialAd = null;
        AdsManager.mInterstitialAd_normal = null;
        AdsManager.mRewardVideoAd = null;
        AdsManager.atNatives = null;
        AdsManager.anyThinkNativeAdView = null;
    }

    /**
     * Collects, in order, the messages logged under the tag "Unity", which these tests read as
     * what AdsManager sent to the game; Robolectric clears the log between tests, so the list
     * starts empty.
     */
    private static List<String> sentToGame() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void createInstanceReturnsTheSharedBridge() {
        assertSame(AdsManager.CreateInstance(), AdsManager.CreateInstance());
    }

    @Test
    public void splashActivityShowsItsAdAndFinishesAfterIt() {
        // Robolectric only records the started Intent, so the test builds SplashActivity from it;
        // by the time setup returns the splash has one view in its container and is already
        // finishing, with no idling in between.
        AdsManager.ShowSplashActivity();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        assertEquals(1, splash.container.getChildCount());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void nativeAdLoadsShowsClosesAndHides() {
        // The ad view joins MFrameLayout at once, but the ad itself arrives only when the looper
        // is idled, so this first ShowNativeAd leaves the view GONE.
        AdsManager.InitNativeAd();
        ATNativeAdView adView = AdsManager.anyThinkNativeAdView;
        assertSame(UnityPlayerActivity.MFrameLayout, adView.getParent());
        AdsManager.ShowNativeAd();
        assertEquals(View.GONE, adView.getVisibility());

        // After idling the ad has loaded; a banner is added and the native ad shown, and the test
        // then expects mBannerView to be null.
        mainLooper.idle();
        AdsManager.AddBannerAds();
        AdsManager.ShowNativeAd();
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals("Native ad YOUR_NATIVE_PLACEMENT_ID", ((TextView) adView.findViewById(R.id.native_ad_title)).getText().toString());
        assertNull(AdsManager.mBannerView);

        // The last child is the Close control that NativeAd.prepare appends, so the click reaches
        // the dislike listener; the view stays in MFrameLayout but is hidden.
        adView.getChildAt(adView.getChildCount() - 1).performClick();
        assertFalse(AdsManager.isNativeShow);
        assertSame(UnityPlayerActivity.MFrameLayout, adView.getParent());
        assertEquals(View.GONE, adView.getVisibility());

        // getNativeAd hands each ad out once, so this second show succeeds only because a new
        // request was made and idling let it fill.
        mainLooper.idle();
        AdsManager.ShowNativeAd();
        assertTrue(AdsManager.isNativeShow);
        AdsManager.HideNativeAd();
        assertFalse(AdsManager.isNativeShow);
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void bannerIsAddedAtTopCentreReplacedClosedAndRemoved() {
        // The expected width is 80% of the screen width, truncated: a 320-pixel-wide screen gives
        // 256.
        AdsManager.AddBannerAds();
        mainLooper.idle();
        ATBannerView first = AdsManager.mBannerView;
        assertSame(UnityPlayerActivity.MFrameLayout, first.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) first.getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, params.gravity);
        assertEquals((int) (first.getResources().getDisplayMetrics().widthPixels * 0.8), params.width);

        // A second AddBannerAds leaves a different view in mBannerView and detaches the first one
        // from MFrameLayout.
        AdsManager.AddBannerAds();
        mainLooper.idle();
        ATBannerView second = AdsManager.mBannerView;
        assertNotSame(first, second);
        assertNull(first.getParent());

        // Clicking the banner's Close control detaches the view, but mBannerView still refers to
        // it until RemoveBannerAds runs and the looper is idled.
        second.getChildAt(second.getChildCount() - 1).performClick();
        assertNull(second.getParent());
        assertSame(second, AdsManager.mBannerView);
        AdsManager.RemoveBannerAds();
        mainLooper.idle();
        assertNull(AdsManager.mBannerView);
    }

    @Test
    public void showIntFallsBackToTheNormalInterstitialAndReloadsOnClose() {
        AdsManager.InitIntAds_Normal();
        mainLooper.idle();
        // Only the normal interstitial exists here, so this call shows it; the idle runs its
        // close, and isAdReady being true afterwards means a new load was started on close and has
        // already landed.
        AdsManager.ShowInt();
        mainLooper.idle();
        assertTrue(AdsManager.mInterstitialAd_normal.isAdReady());
        // The log's second entry names the other placement, so by this call the main interstitial
        // had been made and loaded.
        AdsManager.ShowInt();
        List<ShadowLog.LogItem> shows = ShadowLog.getLogsForTag("ATInterstitial");
        assertEquals("show YOUR_INTERSTITIAL_NORMAL_PLACEMENT_ID", shows.get(0).msg);
        assertEquals("show YOUR_INTERSTITIAL_PLACEMENT_ID", shows.get(1).msg);
    }

    @Test
    public void rewardVideoRewardsByNameAndFallsBackWhenNoneIsReady() {
        // Right after InitRewardVideo nothing is loaded, so ShowRewardVideo falls back by name: an
        // unrecognised name sends RewardVideoFailsToLoad with that name, while WatchVideoTool and
        // WatchVideoImage each show a dialog.
        AdsManager.InitRewardVideo();
        assertFalse(AdsManager.IsRewardVideoLoaded());
        AdsManager.ShowRewardVideo("AnyOtherName");
        assertEquals(List.of("GlobalControl.RewardVideoFailsToLoad(AnyOtherName)"), sentToGame());

        AdsManager.ShowRewardVideo("WatchVideoTool");
        assertEquals("您好，视频广告加载失败，请稍后再试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        AdsManager.ShowRewardVideo("WatchVideoImage");
        // Pressing the image dialog's positive button sends the fake-unlock message, which is the
        // game's second message, after the one for the unrecognised name.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        mainLooper.idle();
        assertEquals("ab_test_inapps_window(Clone).WatchVideoFinish_FakeUnlock()", sentToGame().get(1));

        // The earlier idles let the video load. Showing it for UnLockTextureItem sends only
        // UnlockItem, and another video is ready afterwards.
        assertTrue(AdsManager.IsRewardVideoLoaded());
        AdsManager.ShowRewardVideo("UnLockTextureItem");
        mainLooper.idle();
        assertEquals(List.of("GlobalControl.UnlockItem()"), sentToGame().subList(2, sentToGame().size()));
        assertTrue(AdsManager.IsRewardVideoLoaded());
    }

    @Test
    public void rewardFallbackDialogShowsWhenTheGameCallsFromItsOwnThread() throws Exception {
        // The call runs on a thread other than the main one, as the game's scripts may; a
        // throwable there would not fail JUnit, so it is caught into the array and asserted null
        // after the join and the idle.
        Throwable[] thrown = new Throwable[1];
        Thread game = new Thread(() -> {
            try {
                AdsManager.ShowRewardVideo("WatchVideoImage");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        game.start();
        game.join();
        mainLooper.idle();
        assertNull(thrown[0]);
        assertEquals("您好，视频广告加载失败，本次临时解锁图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
