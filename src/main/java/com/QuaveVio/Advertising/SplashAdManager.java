/*
 * Provides the game's entry points for interstitials, passing the play count to AppLovinHelper.
 * showOptionalAd shows an ad only when the count is above 1. Otherwise it sends FinishInterstial
 * directly, so the game receives the same completion message either way.
 */
package com.QuaveVio.Advertising;

import android.app.Activity;
import android.util.Log;

import com.QuaveVio.Advertising.Providers.AppLovinHelper;
import com.unity3d.player.UnityPlayer;

import java.util.EventListener;

public class SplashAdManager
{
  private static final String TAG = "SplashAdManager";

  public static void doOnBackPressed(Activity activity)
  {
  }

  public static void doOnCreate(Activity activity)
  {
  }

  public static void showApplovinOptionalAd(Activity activity, int adCount)
  {
      AppLovinHelper.showAd(activity, adCount);
  }

  public static boolean CanShowInterstitial(Activity activity, int adCount){
      // This call has a side effect: AppLovinHelper clears RewardVideo_Finished whenever the
      // cooldown has passed.
      return AppLovinHelper.CheckCanShow(activity, adCount);
  }

  public static boolean isJapaneseLanguage(Activity activity)
  {
    String language = activity.getResources().getConfiguration().locale.getLanguage();
    if (language.equals("ja"))
    {
      Log.d(TAG, "日本語");
      return true;
    }
    return false;
  }

  public static void showOptionalAd(Activity activity, int adCount)
  {
    showOptionalAd(activity, adCount, null);
  }

  public static void showOptionalAd(final Activity activity, int adCount, final SplashAdListener listener)
  {
      // A count of 1 finishes at once. A count of 2 or more still has to pass the playCount >= 2
      // check inside AppLovinHelper.
      if(adCount > 1){
          showApplovinOptionalAd(activity, adCount);
      }else {
          UnityPlayer.UnitySendMessage("NativeManager", "FinishInterstial", "");
      }
  }

  // Show optional ad
    public static void showOptionalAdRank(Activity activity, int adCount){
        // Skips the count check here; AppLovinHelper still requires at least 2.
        showApplovinOptionalAd(activity, adCount);
    }
    //Optional ad listener
    public static interface SplashAdListener extends EventListener{
        /**
         * Called when the optional ad closes.
         */
        public abstract void onClose();
    }
}
