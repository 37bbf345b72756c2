/*
 * Drives one launch of MainActivity through the ads code in a game's order: the ads start after
 * resume, three plays report their count and ask for an interstitial, one rewarded video follows,
 * and back plus YES ends the run. Ad callbacks are posted to the main looper, so each step that
 * fires them is followed by idling it, or they would never run.
 */
package com.QuaveVio.EnergyBlast;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.QuaveVio.Advertising.AdvertisingManager;
import com.QuaveVio.Advertising.Providers.ApplovinVideoAdsHelper;
import com.QuaveVio.Advertising.Providers.FlurryHelper;
import com.QuaveVio.Advertising.SplashAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity game's part on the Android host (Robolectric): the log, with what the game
 * receives from NativeManager, goes to the console.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
  @Test
  public void play()
  {
    // Set before the activity is built, so the onCreate and Flurry session lines also reach the
    // console.
    ShadowLog.stream = System.out;
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class).create().start().resume();
    MainActivity activity = controller.get();
    AdvertisingManager.doOnCreateApplovin();
    shadowOf(Looper.getMainLooper()).idle();
    for (int play = 1; play <= 3; play++)
    {
      FlurryHelper.reportFlurryWithGameCount(play);
      // On a fresh install doOnCreateApplovin has just stamped the 40-second cooldown, so
      // CanShowInterstitial is false for all three plays.
      SplashAdManager.showOptionalAd(activity, play);
      shadowOf(Looper.getMainLooper()).idle();
    }
    ApplovinVideoAdsHelper.showVideoAd();
    shadowOf(Looper.getMainLooper()).idle();
    activity.onBackPressed();
    ((AlertDialog) ShadowAlertDialog.getLatestDialog())
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("activity finished: " + activity.isFinishing());
    controller.pause().stop().destroy();
  }
}
