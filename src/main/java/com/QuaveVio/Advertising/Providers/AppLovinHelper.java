/*
 * Drives an AppLovin MAX interstitial. It starts the SDK and loads an ad, then decides whether to
 * show it from the play count and a cooldown. The cooldown timestamp is kept in the activity's
 * private preferences under "Interstitial_delay". Every close or display failure reloads an ad and
 * sends FinishInterstial to NativeManager, so the game always hears that the flow ended. The
 * static flags canShowAds and canShowRateAndReview are set in showAd and cleared in the listener
 * or ShowRateAndReview. doOnCreate must run before showAd or CheckCanShow, because both use
 * interstitialAd.
 */
package com.QuaveVio.Advertising.Providers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.QuaveVio.EnergyBlast.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class AppLovinHelper {
    private static final String TAG = "AppLovinHelper";

    private static final String titleColor = "#FFFFFF";
    private static final int icons = 1;
    private static final int iconSize = 57;
    static MaxInterstitialAd interstitialAd;
    /**
     * Set when an ad is shown on play 10, so that the store prompt waits for onAdHidden instead of
     * opening over the ad.
     */
    private static boolean canShowRateAndReview;
    private static boolean canShowAds;
    
    private static int spotIdIndex = 0;

    public static void doOnCreate(final Activity activity) {
        Log.v(TAG, "doOnCreate()");

        SharedPreferences pref = activity.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor ef = pref.edit();
        long lastTime = pref.getLong("Interstitial_delay", 0L);
        // Seeds the timestamp on first launch. Without it lastTime stays 0, tick becomes seconds
        // since the epoch, and the first check passes at once. With it, the first ad waits the
        // full cooldown.
        if (lastTime == 0L) {
            ef.putLong("Interstitial_delay", System.currentTimeMillis());
            ef.commit();
        }
        AppLovinSdk.getInstance(activity);
        // The SDK is initialised before the interstitial is created.
        AppLovinSdk.initializeSdk(activity);
        initFullScreenApplovin(activity);
    }

    public static void doOnPause() {

    }

    public static void doOnResume() {
        
    }

    public static void doOnDestroy(){

        Log.v(TAG, "doOnDestroy()");
    }

    private static void initFullScreenApplovin(final Activity activity) {
        interstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.APPLOVIN_INTERSITITAL), activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.v(TAG, "onAdLoaded()");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                Log.v(TAG, "onAdLoadFailed()");
                // Retries 3000 ms after each failure, with no limit on attempts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() { interstitialAd.loadAd(); }
                }, 3000L);
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                Log.v(TAG, "onAdDisplayed()");
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                Log.v(TAG, "onAdHidden() " + canShowRateAndReview);
                canShowAds = false;
                SharedPreferences pref = activity.getPreferences(Activity.MODE_PRIVATE);
                SharedPreferences.Editor ef = pref.edit();
                // The cooldown restarts when the ad closes, not when it opened. The next ad
                // therefore waits 40 s after the close.
                ef.putLong("Interstitial_delay", System.currentTimeMillis());
                ef.commit();
                interstitialAd.loadAd();

                UnityPlayer.UnitySendMessage("NativeManager", "FinishInterstial", "");
                // The flag is true only if the ad was shown on play 10 while RateAndReview was
                // still true.
                if(canShowRateAndReview) ShowRateAndReview(activity);
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }
            @Override
            public void onAdDisplayFailed(MaxAd ad, int errorCode) {
                Log.v(TAG, "onAdDisplayFailed()");
                // The timestamp is not reset here, so a later CheckCanShow can pass again straight
                // away.
                interstitialAd.loadAd();
                UnityPlayer.UnitySendMessage("NativeManager", "FinishInterstial", "");
            }
        });
        interstitialAd.loadAd();
    }

    public static void showAd(final Activity activity, final int playCount) {
        // Runs on the UI thread. For example, with playCount 10 and RateAndReview at its default
        // true: if the check passes, the ad shows and the store prompt follows its close;
        // otherwise the prompt opens now and FinishInterstial is sent.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences pref = activity.getPreferences(Activity.MODE_PRIVATE);
                boolean isRate = pref.getBoolean("RateAndReview", true);
                canShowAds = CheckCanShow(activity, playCount);
                if(canShowAds) {
                    interstitialAd.showAd();
                    if (playCount == 10 && isRate == true) canShowRateAndReview = true;
                }else {
                    if(playCount == 10 && isRate == true) ShowRateAndReview(activity);
                    UnityPlayer.UnitySendMessage("NativeManager", "FinishInterstial", "");
                }
            }
        });
    }


    /**
     * Returns true only when an ad is loaded, the cooldown has passed and playCount is at least 2.
     */
    public static boolean CheckCanShow(Activity activity, int playCount){
        SharedPreferences pref = activity.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor ef = pref.edit();

        long currentTime = System.currentTimeMillis();
        long lastTime = pref.getLong("Interstitial_delay", 0L);
        // Shorter wait (in seconds) right after a finished reward video
        float delay = pref.getBoolean("RewardVideo_Finished", false) ? 30f : 40f;
        // Integer division truncates. Last close at 100000 ms and now 139999 ms give tick 39,
        // which passes 30 but fails 40.
        long tick = (currentTime - lastTime) / 1000L;
        boolean hasAds = false;
        Log.d("Applovin", "Start" + tick);
        hasAds = tick >= delay;
        // RewardVideo_Finished is cleared whenever the cooldown has passed, even if the method
        // then returns false because no ad is ready or playCount is below 2.
        if(hasAds){
            ef.putBoolean("RewardVideo_Finished", false);
            ef.commit();
        }
        return(interstitialAd.isReady() && hasAds && playCount >= 2 );
    }

    private static void ShowRateAndReview(Activity activity) {
        SharedPreferences pref = activity.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // RateAndReview is written false before the store is opened, so the prompt is not repeated
        // even when no app can open it.
        editor.putBoolean("RateAndReview", false);
        editor.commit();
        canShowRateAndReview = false;
        Uri request = Uri.parse("market://details?id="
                + activity.getApplicationContext().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, request);
        List<ResolveInfo> infos = activity.getPackageManager()
                .queryIntentActivities(intent, 0);
        // Queries for a handler first, because startActivity on a market: URI throws when no app
        // can resolve it.
        if (infos.size() > 0) {
            Log.d("RateAndReview", "Show");
            activity.startActivity(intent);
        } else {
            Log.d("RateAndReview", "Can't show");
        }
    }
}
