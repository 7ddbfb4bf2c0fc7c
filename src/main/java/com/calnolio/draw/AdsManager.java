/*
 * Drives one mediation SDK's ad placements for a Unity game from static state: a splash screen, a
 * native ad in a centred square over the game's frame layout, a top banner, a primary interstitial
 * with a second fallback placement, and a reward video whose reward is forwarded to Unity by
 * message. Ad objects and views are created and touched inside runnables posted with
 * runOnUiThread, whatever thread Unity calls from. Each placement keeps one cached ad object that
 * is reloaded after it closes, so the next show can happen at once. Showing the native ad removes
 * any banner that is up.
 */
package com.calnolio.draw;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class AdsManager {

    /**
     * Log tag for the load-failure messages below.
     */
    static  String TAG ="QWE";


    /**
     * Last constructed instance; the public constructor overwrites it, so a direct new
     * AdsManager() replaces what CreateInstance returned earlier.
     */
    static private AdsManager instance;

    public AdsManager()
    {
        instance = this;
    }

    /**
     * Returns the stored instance, constructing one only when none exists yet.
     */
    public static AdsManager CreateInstance()
    {
        if(instance == null)
        {
            instance = new AdsManager();
        }

        return instance;
    }
    /* --------------------------------- 开屏广告  --------------------------------- */

    static String splashId = "YOUR_SPLASH_PLACEMENT_ID";



    /**
     * Opens SplashActivity on top of the current Unity activity;
     * UnityPlayerActivity.CurrentActivity must already be set.
     */
    public static void ShowSplashActivity()
    {
        Intent i = new Intent(UnityPlayerActivity.CurrentActivity, SplashActivity.class);
        UnityPlayerActivity.CurrentActivity.startActivity(i);
    }





    /* --------------------------------- 原生广告  --------------------------------- */

    static String nativeId = "YOUR_NATIVE_PLACEMENT_ID";

    /**
     * Network loader for the native placement; every InitNativeAd call rebuilds it, and
     * ShowNativeAd returns at once while it is null.
     */
    static ATNative atNatives;

    /**
     * Builds a fresh loader, then requests an ad. Both steps are posted to the UI thread in call
     * order, or run inline when already on it, so the new ATNative exists before LoadNativeAd's
     * runnable checks it for null. The load result is only logged; ShowNativeAd later takes the ad
     * from the loader's cache.
     */
    public static void InitNativeAd()
    {
        UnityPlayerActivity.CurrentActivity.runOnUiThread(new Runnable() {
           public void run(){
               atNatives = new ATNative(UnityPlayerActivity.CurrentActivity, nativeId, new ATNativeNetworkListener() {
                   @Override
                   public void onNativeAdLoaded() {
                       Log.i(TAG ,"onNativeAdLoaded");
                   }

                   @Override
                   public void onNativeAdLoadFail(AdError adError) {
                       Log.i(TAG ,"onNativeAdLoadFail:" + adError.printStackTrace());
                   }
               });
           }
        });

        LoadNativeAd();
    }

    /**
     * One container reused for every native ad; LoadNativeAd creates it once and attaches it to
     * the game frame layout whenever it has no parent.
     */
    static ATNativeAdView anyThinkNativeAdView;

    /**
     * Ad currently rendered in the container; it is destroyed before being replaced or hidden.
     */
    static NativeAd mNativeAd;

    /**
     * One renderer shared by all native ads; it holds the inflated layout and the click view list
     * that prepare reads.
     */
    final static NativeDemoRender anyThinkRender = new NativeDemoRender(UnityPlayerActivity.CurrentActivity);

    /**
     * Scales dp by screen density and adds 0.5 before truncating, so the result rounds to nearest:
     * at density 2.0, 10 dp gives 20.5 and so 20 px, and 340 dp gives 680 px.
     */
    public static int dip2px(float dpValue) {
        final float scale = UnityPlayerActivity.CurrentActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void LoadNativeAd() {
        UnityPlayerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Does nothing when InitNativeAd has not built a loader yet.
                if (atNatives != null ) {
                    final int padding = dip2px(10);
                    // The requested ad size is the container's inner square after padding: at
                    // density 2.0 that is 680 - 2 * 20 = 640 px for both width and height.
                    final int adViewSize =  dip2px(340) - padding * 2;
                    Map<String, Object> localParams = new HashMap<String, Object>();
                    localParams.put("key_width",adViewSize);
                    localParams.put("key_height",adViewSize);
                    atNatives.setLocalExtra(localParams);
                    atNatives.makeAdRequest();
                    if(anyThinkNativeAdView == null)
                    {
                        anyThinkNativeAdView = new ATNativeAdView(UnityPlayerActivity.CurrentActivity);
                    }
                    // Attaches the container hidden and centred as a 340 dp square only while it
                    // is detached, which is on the first load and after the close button removed
                    // it. A container still in the layout is left as it is, so repeated loads
                    // don't add it twice.
                    if(anyThinkNativeAdView != null && anyThinkNativeAdView.getParent() == null)
                    {
                        int size =  dip2px(340);
                        anyThinkNativeAdView.setPadding(padding,padding,padding,padding);
                        anyThinkNativeAdView.setVisibility(View.GONE);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size,size);
                        params.gravity = Gravity.CENTER;
                        UnityPlayerActivity.MFrameLayout.addView(anyThinkNativeAdView , params);
                    }
                }
            }
        });

    }

    /**
     * Set by a successful ShowNativeAd and cleared by HideNativeAd or the close button;
     * HideNativeAd does nothing while it is false.
     */
    static boolean isNativeShow;

    /**
     * Takes a cached ad from the loader, renders it into the shared container and shows it. When
     * the loader has no ad ready, it rebuilds the loader and requests one instead, and nothing
     * appears on that call.
     */
    public static void ShowNativeAd(){

        if(atNatives == null){
            return;
        }

        UnityPlayerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                NativeAd nativeAd = atNatives.getNativeAd();
                if (nativeAd != null) {
                    // The previous ad is destroyed before its reference is overwritten, so only
                    // one native ad stays live in the container.
                    if (mNativeAd != null) {
                        mNativeAd.destory();
                    }
                    mNativeAd = nativeAd;
                    mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                        @Override
                        public void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo) {


                        }

                        @Override
                        public void onAdClicked(ATNativeAdView view, ATAdInfo adInfo) {

                        }

                        @Override
                        public void onAdVideoStart(ATNativeAdView view) {

                        }

                        @Override
                        public void onAdVideoEnd(ATNativeAdView view) {

                        }

                        @Override
                        public void onAdVideoProgress(ATNativeAdView view, int progress) {

                        }

                    });
                    // The close button detaches the container, rebuilds the loader and clears the
                    // shown flag; the next LoadNativeAd re-attaches the container.
                    mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                        @Override
                        public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo) {
                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
                            }
                            InitNativeAd();
                            isNativeShow = false;
                        }
                    });
                    try {
                        // Rendering refills the renderer's click view list, so it has to come
                        // before prepare reads getClickView. A failed render shows nothing.
                        mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
                    } catch (Exception e) {
                        return;
                    }
                    anyThinkNativeAdView.setVisibility(View.VISIBLE);
                    mNativeAd.prepare(anyThinkNativeAdView,anyThinkRender.getClickView(), null);
                    // Any banner that is up is removed once the native ad is visible.
                    RemoveBannerAds();
                    isNativeShow = true;

                } else {
                    InitNativeAd();
                }
            }
        });

    }

    /**
     * Hides and destroys the shown ad, then rebuilds the loader so a fresh ad is fetched for the
     * next show; a call while nothing is shown does nothing.
     */
    public static void HideNativeAd() {
        UnityPlayerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (isNativeShow) {
                    if(anyThinkNativeAdView != null)
                    {
                        anyThinkNativeAdView.setVisibility(View.GONE);
                    }


                    if (mNativeAd != null) {
                        mNativeAd.destory();
                    }
                    InitNativeAd();
                    isNativeShow = false;
                }
            }
        });

    }




    /* --------------------------------- 横幅广告  --------------------------------- */
    static  String bannerId = "YOUR_BANNER_PLACEMENT_ID";

    /**
     * Current banner, or null when none exists; AddBannerAds sets it on the UI thread and
     * RemoveBannerAds clears it.
     */
    static ATBannerView mBannerView;

    /**
     * Replaces any existing banner with a new one that starts loading at once. Removal and
     * creation are posted to the UI thread in that order, so the old banner is destroyed and
     * nulled before the new one is assigned; in the reverse order the queued removal would destroy
     * the new banner.
     */
    public static void AddBannerAds()
    {
        if(mBannerView != null)
        {
            RemoveBannerAds();
        }
        UnityPlayerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                mBannerView = new ATBannerView(UnityPlayerActivity.CurrentActivity);
                mBannerView.setPlacementId(bannerId);
                DisplayMetrics dm = UnityPlayerActivity.CurrentActivity.getResources().getDisplayMetrics();
                int devicewidth = dm.widthPixels;
                // Width is 80% of the screen's width (for example, 1080 px gives 864 px) and height
                // is 60 dp, pinned top centre.
                FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams((int)(devicewidth*0.8),  dip2px( 60));
                bannerParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
                UnityPlayerActivity.MFrameLayout.addView(mBannerView, bannerParams);
                mBannerView.setBannerAdListener(new ATBannerListener() {
                    @Override
                    public void onBannerLoaded() {
                    }

                    @Override
                    public void onBannerFailed(AdError adError) {

                    }

                    @Override
                    public void onBannerClicked(ATAdInfo entity) {

                    }

                    @Override
                    public void onBannerShow(ATAdInfo entity) {

                    }

                    // Closing only detaches the view and leaves mBannerView set, so a later
                    // RemoveBannerAds or AddBannerAds still destroys it.
                    @Override
                    public void onBannerClose(ATAdInfo entity) {
                        if (mBannerView != null) {
                            if (mBannerView.getParent() != null) {
                                ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                            }

                        }
                    }

                    @Override
                    public void onBannerAutoRefreshed(ATAdInfo entity) {

                    }

                    @Override
                    public void onBannerAutoRefreshFail(AdError adError) {

                    }
                });
                mBannerView.loadAd();
            }
        });
    }

    /**
     * On the UI thread, destroys the banner, detaches it and clears the reference; the early null
     * check avoids posting when there is no banner.
     */
    public static void RemoveBannerAds()
    {
        if(mBannerView == null)
        {
            return;
        }
        UnityPlayerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // an earlier queued removal may already have cleared the banner
                if (mBannerView == null) {
                    return;
                }
                mBannerView.destroy();
                if (mBannerView != null) {
                    if (mBannerView.getParent() != null) {
                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                    }

                }
                mBannerView = null;
            }
        });
    }




    /* --------------------------------- 插屏广告  --------------------------------- */

    static String interstitialId =  "YOUR_INTERSTITIAL_PLACEMENT_ID";


    /**
     * Keeps both interstitial placements loading: the fallback first through InitIntAds_Normal,
     * then the primary. A ready primary is left alone. A missing one is built with its listener
     * and loaded on the UI thread, and an existing one that isn't ready is asked to load again.
     */
    public static void InitIntAds()
    {
        InitIntAds_Normal();

        if(mInterstitialAd != null && mInterstitialAd.isAdReady())
        {
          return;
        }

        if(mInterstitialAd == null) {
            UnityPlayerActivity.CurrentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mInterstitialAd = new ATInterstitial(UnityPlayerActivity.CurrentActivity, interstitialId);
                    mInterstitialAd.setAdListener(new ATInterstitialListener() {
                        @Override
                        public void onInterstitialAdLoaded() {

                        }

                        @Override
                        public void onInterstitialAdLoadFail(AdError adError) {
                            Log.i(TAG, "onInterstitialAdLoadFail: ");
                        }

                        @Override
                        public void onInterstitialAdClicked(ATAdInfo entity) {
                        }

                        @Override
                        public void onInterstitialAdShow(ATAdInfo entity) {

                        }

                        // Reloads both placements after each close, so the next ShowInt can show
                        // at once.
                        @Override
                        public void onInterstitialAdClose(ATAdInfo entity) {
                            InitIntAds();
                        }

                        @Override
                        public void onInterstitialAdVideoStart(ATAdInfo entity) {

                        }

                        @Override
                        public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                        }

                        @Override
                        public void onInterstitialAdVideoError(AdError adError) {
                        }

                    });
                    mInterstitialAd.load();
                }
            });
        }else{
            mInterstitialAd.load();
        }
    }

    /**
     * Primary interstitial; null until the first InitIntAds runnable has run.
     */
    static ATInterstitial mInterstitialAd = null;

    /**
     * Shows the primary interstitial when it is ready. Otherwise it starts reloading both
     * placements and falls back to ShowInt_Normal, which shows the second placement only if that
     * one is already ready. When neither is ready, nothing appears on this call.
     */
    public static void ShowInt()
    {
        if(mInterstitialAd != null && mInterstitialAd.isAdReady()){
            mInterstitialAd.show(UnityPlayerActivity.CurrentActivity);

        }else{
            InitIntAds();
            ShowInt_Normal();
        }
    }




    /* --------------------------------- 插屏广告  --------------------------------- */

    static String interstitialId_normal =  "YOUR_INTERSTITIAL_NORMAL_PLACEMENT_ID";

    /**
     * Same load pattern as InitIntAds, for the fallback placement alone: a ready ad needs no work,
     * a null one is built and loaded on the UI thread, and any other is asked to load again.
     */
    public static void InitIntAds_Normal()
    {
        if(mInterstitialAd_normal != null && mInterstitialAd_normal.isAdReady())
        {
            return;
        }

        if(mInterstitialAd_normal == null) {
            UnityPlayerActivity.CurrentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mInterstitialAd_normal = new ATInterstitial(UnityPlayerActivity.CurrentActivity, interstitialId_normal);
                    mInterstitialAd_normal.setAdListener(new ATInterstitialListener() {
                        @Override
                        public void onInterstitialAdLoaded() {

                        }

                        @Override
                        public void onInterstitialAdLoadFail(AdError adError) {
                            Log.i(TAG, "onInterstitialAdLoadFail: ");
                        }

                        @Override
                        public void onInterstitialAdClicked(ATAdInfo entity) {
                        }

                        @Override
                        public void onInterstitialAdShow(ATAdInfo entity) {

                        }

                        // Closing the fallback reloads both placements through InitIntAds, not
                        // just this one.
                        @Override
                        public void onInterstitialAdClose(ATAdInfo entity) {
                            InitIntAds();
                        }

                        @Override
                        public void onInterstitialAdVideoStart(ATAdInfo entity) {

                        }

                        @Override
                        public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                        }

                        @Override
                        public void onInterstitialAdVideoError(AdError adError) {
                        }

                    });
                    mInterstitialAd_normal.load();
                }
            });
        }else{
           mInterstitialAd_normal.load();
        }
    }

    static ATInterstitial mInterstitialAd_normal = null;

    /**
     * Shows the fallback interstitial when it is ready; otherwise it only starts a load, and the
     * caller sees nothing this time.
     */
    public static void ShowInt_Normal()
    {
        if(mInterstitialAd_normal != null && mInterstitialAd_normal.isAdReady()){
             mInterstitialAd_normal.show(UnityPlayerActivity.CurrentActivity);

        }else{
            InitIntAds_Normal();
        }
    }



    /* --------------------------------- 激励视频广告  --------------------------------- */

    static  String rewardVideoId = "YOUR_REWARD_VIDEO_PLACEMENT_ID";

    /**
     * Builds the reward video ad on first use, or reloads it when it exists but isn't ready; a
     * ready ad is left untouched. Its listener reloads the ad after each close and routes each
     * reward by rewardVideoEvents.
     */
    public static void InitRewardVideo()
    {

        if(mRewardVideoAd != null && mRewardVideoAd.isAdReady())
        {
            return;
        }

        if(mRewardVideoAd == null) {
            UnityPlayerActivity.CurrentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mRewardVideoAd = new ATRewardVideoAd(UnityPlayerActivity.CurrentActivity, rewardVideoId);
                    mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {

                        }

                        @Override
                        public void onRewardedVideoAdFailed(AdError errorCode) {

                        }

                        @Override
                        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                        }

                        @Override
                        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

                        }

                        @Override
                        public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {

                        }

                        @Override
                        public void onRewardedVideoAdClosed(ATAdInfo entity) {
                            InitRewardVideo();
                        }

                        @Override
                        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

                        }

                        @Override
                        public void onReward(ATAdInfo entity) {
                            // Sends the reward to the method of the same name on the Unity object
                            // GlobalControl, except UnLockTextureItem, which calls UnlockItem. Any
                            // other name, WatchVideoImage and WatchVideoTool included, sends
                            // nothing.
                            switch (rewardVideoEvents) {
                                case "AddDiamonds":
                                    UnityPlayer.UnitySendMessage("GlobalControl", "AddDiamonds", "");
                                    break;
                                case "AddPromptProps":
                                    UnityPlayer.UnitySendMessage("GlobalControl", "AddPromptProps", "");
                                    break;
                                case "AddDiamondsWithGameCompleted":
                                    UnityPlayer.UnitySendMessage("GlobalControl", "AddDiamondsWithGameCompleted", "");
                                    break;
                                case "AddDiamondsWithActivityPuzzleCompleted":
                                    UnityPlayer.UnitySendMessage("GlobalControl", "AddDiamondsWithActivityPuzzleCompleted", "");
                                    break;
                                case "UnLockTextureItem":
                                    UnityPlayer.UnitySendMessage("GlobalControl", "UnlockItem", "");
                                    break;
                                case "DoubleSignIn":
                                    UnityPlayer.UnitySendMessage("GlobalControl", "DoubleSignIn", "");
                                    break;
                                case "CompletedPanelNextPuzzle":
                                    UnityPlayer.UnitySendMessage("GlobalControl", "CompletedPanelNextPuzzle", "");
                                    break;
                            }

                        }

                    });
                    mRewardVideoAd.load();
                }
            });
        }else
        {
            mRewardVideoAd.load();
        }
    }


    /**
     * Name of the event the current or next reward belongs to; each ShowRewardVideo call sets it
     * and onReward reads it.
     */
    static String rewardVideoEvents ="";

    static ATRewardVideoAd mRewardVideoAd = null;

    /**
     * Records the event name, then shows the ad if it is ready. If it is not ready, the fallback
     * depends on the name. WatchVideoImage tries an interstitial and opens a dialog whose button
     * sends WatchVideoFinish_FakeUnlock to Unity. WatchVideoTool opens a dialog with no button
     * action. Any other name is sent to GlobalControl as RewardVideoFailsToLoad, with the name as
     * the argument.
     */
    public static void ShowRewardVideo(String EventsName)
    {
        // Stored before show so that onReward can read it; a later call overwrites it, so a reward
        // goes to the most recent name.
        rewardVideoEvents = EventsName;
        if(mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(UnityPlayerActivity.CurrentActivity);
        }else
        {

            if(rewardVideoEvents.equals("WatchVideoImage"))
            {
                ShowInt();
                UnityPlayerActivity.CurrentActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(UnityPlayerActivity.CurrentActivity);
                        alertBuilder.setTitle("提示");
                        alertBuilder.setMessage("您好，视频广告加载失败，本次临时解锁图片");
                        alertBuilder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                UnityPlayer.UnitySendMessage("ab_test_inapps_window(Clone)", "WatchVideoFinish_FakeUnlock", "");
                            }
                        });
                        alertBuilder.show();
                    }
                });
            }else if(rewardVideoEvents.equals("WatchVideoTool") )
            {
                UnityPlayerActivity.CurrentActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(UnityPlayerActivity.CurrentActivity);
                        alertBuilder.setTitle("提示");
                        alertBuilder.setMessage("您好，视频广告加载失败，请稍后再试");
                        alertBuilder.setPositiveButton("好的", null);
                        alertBuilder.show();
                    }
                });

            }else
            {
                UnityPlayer.UnitySendMessage("GlobalControl", "RewardVideoFailsToLoad", rewardVideoEvents);
            }

            // Each not-ready path ends by starting a load for the next attempt.
            InitRewardVideo();
        }
    }

    /**
     * Lets Unity check readiness before offering a video; returns false while the ad has not been
     * created.
     */
    public static boolean IsRewardVideoLoaded()
    {
        return mRewardVideoAd != null && mRewardVideoAd.isAdReady()   ;
    }

}
