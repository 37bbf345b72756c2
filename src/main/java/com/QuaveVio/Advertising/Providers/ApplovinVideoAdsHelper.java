/*
 * Loads and shows an AppLovin MAX rewarded ad and reports each outcome to the NativeManager game
 * object. isSuccess is cleared in showVideoAd and set on completion. onAdHidden reads it to send
 * "true" or "false" with FinishedPlayingMovieAd. A completed view calls finishRewardVideo, which
 * restarts the interstitial cooldown and sets RewardVideo_Finished, so AppLovinHelper's next wait
 * is 30 s. doOnCreate must run before the other methods, which use rewardedAd or _activity.
 */
package com.QuaveVio.Advertising.Providers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.QuaveVio.EnergyBlast.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.unity3d.player.UnityPlayer;

public class ApplovinVideoAdsHelper {
    private static final String TAG = "ApplovinVideoAdsHelper";
    private static MaxRewardedAd rewardedAd;
    private static Activity _activity;
    private static boolean isSuccess;

    public static void doOnCreate(Activity activity){
        _activity = activity;
        createRewardVideoAd();
    }

    public static void createRewardVideoAd() {
        // The ad unit id comes from a string resource.
        rewardedAd = MaxRewardedAd.getInstance(_activity.getResources().getString(R.string.APPLOVIN_REWARVIDEO), _activity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                Log.v(TAG, "onRewardedVideoStarted");
                // Sends OnLockUI to the game as soon as playback starts.
                UnityPlayer.UnitySendMessage("NativeManager", "OnLockUI", "");
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                Log.v(TAG, "onRewardedVideoCompleted");
                // The reward outcome is keyed to completion, not to onUserRewarded.
                isSuccess = true;
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                Log.v(TAG, "onUserRewarded");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.v(TAG, "onAdLoaded");
                // Sent after every load, including the reloads that follow each close or failure.
                UnityPlayer.UnitySendMessage("NativeManager", "FinishLoadRewardVideo", "");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                Log.v(TAG, "onAdLoadFailed" + errorCode);
                // Retries 3000 ms after each failure, with no limit on attempts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardedAd.loadAd();
                    }
                }, 3000L);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.v(TAG, "onAdDisplayed");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.v(TAG, "onAdHidden");
                // True only if onRewardedVideoCompleted fired after the last showVideoAd reset the
                // flag.
                if (isSuccess == true) {
                    UnityPlayer.UnitySendMessage("NativeManager"
                            , "FinishedPlayingMovieAd"
                            , "true");
                    finishRewardVideo();
                } else {
                    UnityPlayer.UnitySendMessage("NativeManager"
                            , "FinishedPlayingMovieAd"
                            , "false");
                }
                // Reloads after every close, rewarded or not, so that the next call to showVideoAd
                // finds an ad ready.
                rewardedAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.v(TAG, "onAdClicked");
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, int errorCode) {
                Log.v(TAG, "onAdDisplayFailed " + errorCode);
                // A display failure reports "false" just as a skipped video does, then reloads.
                UnityPlayer.UnitySendMessage("NativeManager", "FinishedPlayingMovieAd", "false");
                rewardedAd.loadAd();
            }
        });

        rewardedAd.loadAd();
    }

    public static void showVideoAd() {
        Log.v(TAG, "showVideoAd(canshow : " + isSuccess + ")");
        // Resets the flag first, so that a completion from an earlier video does not count for
        // this one.
        isSuccess = false;
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
        } else {
            Log.v(TAG, "can't show video...");
            // When no ad is loaded, the game is told "false" at once instead of waiting for a
            // callback.
            UnityPlayer.UnitySendMessage("NativeManager", "FinishedPlayingMovieAd", "false");
        }
    }

    public static void finishRewardVideo() {
        SharedPreferences pref = _activity.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor ef = pref.edit();
        // Uses the same preference keys that AppLovinHelper.CheckCanShow reads.
        ef.putLong("Interstitial_delay", System.currentTimeMillis());
        ef.putBoolean("RewardVideo_Finished", true);
        ef.commit();
    }

    public static boolean isCanShow(){
        return rewardedAd.isReady();
    }
}
