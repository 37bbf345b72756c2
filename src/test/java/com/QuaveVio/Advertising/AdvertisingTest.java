/*
 * Launches a fresh MainActivity through resume for each test and judges the ads and analytics code
 * by what it leaves behind: log lines under tags such as Unity and Flurry, and keys in the
 * activity's preferences. Ad callbacks are posted to the main looper, so a test asserts before
 * idle() to see what happens at once and after it to see what the callbacks did. startAds must run
 * before any show call.
 */
package com.QuaveVio.Advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.QuaveVio.Advertising.Providers.AppLovinHelper;
import com.QuaveVio.Advertising.Providers.ApplovinVideoAdsHelper;
import com.QuaveVio.Advertising.Providers.FlurryHelper;
import com.QuaveVio.EnergyBlast.MainActivity;
import com.QuaveVio.EnergyBlast.R;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingTest
{
  /**
   * What the game hears whenever an interstitial turn ends, whether an ad was shown or skipped.
   */
  private static final String FINISH = "NativeManager.FinishInterstial()";
  private ActivityController<MainActivity> controller;
  private MainActivity activity;
  private SharedPreferences prefs;

  @Before
  public void launch()
  {
    controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
    activity = controller.get();
    // Mode 0 is the private per-activity file, where the ads code reads and writes
    // Interstitial_delay, RewardVideo_Finished and RateAndReview.
    prefs = activity.getPreferences(0);
  }

  private void startAds()
  {
    AdvertisingManager.doOnCreateApplovin();
    // Runs the posted load callbacks so both ads are ready; clearing afterwards keeps load
    // messages such as FinishLoadRewardVideo out of later checks.
    idle();
    ShadowLog.clear();
  }

  private static void idle()
  {
    // Also runs tasks posted while idling, such as the reload a rewarded video starts when it
    // closes.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static List<String> logged(String tag)
  {
    return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
  }

  /** Puts the interstitial cooldown's stamp the given seconds in the past. */
  private void stamp(long secondsAgo)
  {
    // commit writes at once, so the next read sees it; stamp(40) stores now minus 40000 ms.
    prefs.edit().putLong("Interstitial_delay", System.currentTimeMillis() - secondsAgo * 1000).commit();
  }

  private boolean cooldownRestarted()
  {
    // True only if the stamp is under a second old, meaning the code just reset it; a missing key
    // reads 0 and gives false.
    return System.currentTimeMillis() - prefs.getLong("Interstitial_delay", 0) < 1000;
  }

  // Job 1
  @Test
  public void lifecycleReachesTheHelpers()
  {
    assertTrue(logged("Flurry").get(0).contains(activity.getString(R.string.Flurry_APIKey)));
    assertTrue(logged("FlurryHelper").contains("FlurryAgentListener onSessionStarted()"));
    // restart() is followed by onStart, so doOnStart and its Flurry counterpart appear twice.
    controller.pause().stop().restart().resume().pause().stop().destroy();
    assertEquals(List.of("doOnCreate()", "doOnStart()", "doOnResume()", "doOnPause()", "doOnStop()",
        "doOnRestart()", "doOnStart()", "doOnResume()", "doOnPause()", "doOnStop()", "doOnDestroy()"),
        logged("GoodiaAdvertising"));
    // The filter drops FlurryHelper's listener messages; it hears no resume, pause, restart or
    // destroy.
    assertEquals(List.of("doOnCreate()", "doOnStart()", "doOnStop()", "doOnStart()", "doOnStop()"),
        logged("FlurryHelper").stream().filter(m -> m.startsWith("do")).collect(Collectors.toList()));
    assertTrue(logged("AppLovinHelper").contains("doOnDestroy()"));
  }

  // Job 2
  @Test
  public void adsStartStampsFirstLaunchOnlyAndLoads()
  {
    // An existing stamp, even a tiny one, survives: only a first launch is stamped.
    prefs.edit().putLong("Interstitial_delay", 5L).commit();
    AdvertisingManager.doOnCreateApplovin();
    assertEquals(5L, prefs.getLong("Interstitial_delay", 0));
    prefs.edit().clear().commit();
    AdvertisingManager.doOnCreateApplovin();
    assertTrue(cooldownRestarted());
    idle();
    assertTrue(logged("Unity").contains("NativeManager.FinishLoadRewardVideo()"));
    assertTrue(ApplovinVideoAdsHelper.isCanShow());
    // Count 2 fails while the new stamp is fresh and passes once it is 40 seconds old.
    assertFalse(SplashAdManager.CanShowInterstitial(activity, 2));
    stamp(40);
    assertTrue(SplashAdManager.CanShowInterstitial(activity, 2));
  }

  // Job 3
  @Test
  public void interstitialShowsAfterCooldownAndFinishesOnClose()
  {
    startAds();
    // Count 1 never gets an ad, and the finish message comes at once.
    SplashAdManager.showOptionalAd(activity, 1);
    assertEquals(List.of(FINISH), logged("Unity"));
    stamp(40);
    SplashAdManager.showOptionalAd(activity, 2, null);
    // The ad is only posted here, so the second finish waits for idle(), when onAdHidden runs.
    assertEquals(List.of(FINISH), logged("Unity"));
    idle();
    assertEquals(List.of(FINISH, FINISH), logged("Unity"));
    assertTrue(logged("AppLovinHelper").contains("onAdDisplayed()"));
    assertTrue(cooldownRestarted());
    // With the cooldown just reset, count 3 gets no ad and the finish arrives with no idle.
    SplashAdManager.showOptionalAdRank(activity, 3);
    assertEquals(List.of(FINISH, FINISH, FINISH), logged("Unity"));
  }

  // Job 4 and the rules of CheckCanShow
  @Test
  public void interstitialWaitsForCooldownAndPlayCount()
  {
    startAds();
    // 39 seconds is one short of the cooldown.
    stamp(39);
    assertFalse(SplashAdManager.CanShowInterstitial(activity, 2));
    stamp(40);
    // Even past the cooldown, a play count of 1 is refused.
    assertFalse(SplashAdManager.CanShowInterstitial(activity, 1));
    assertTrue(SplashAdManager.CanShowInterstitial(activity, 2));
    // After a rewarded video the cooldown drops to 30 seconds: at 29 the answer is false and the
    // flag stays; at 30 it is true and the flag is cleared.
    prefs.edit().putBoolean("RewardVideo_Finished", true).commit();
    stamp(29);
    assertFalse(SplashAdManager.CanShowInterstitial(activity, 2));
    assertTrue(prefs.getBoolean("RewardVideo_Finished", false));
    stamp(30);
    assertTrue(SplashAdManager.CanShowInterstitial(activity, 2));
    assertFalse(prefs.getBoolean("RewardVideo_Finished", true));
  }

  @Test
  public void interstitialNotLoadedStillClearsRewardFlag()
  {
    // With no idle, the interstitial's load callback has not run, so the check fails, yet with 40
    // seconds gone the reward flag is still cleared.
    AdvertisingManager.doOnCreateApplovin();
    prefs.edit().putBoolean("RewardVideo_Finished", true).commit();
    stamp(40);
    assertFalse(SplashAdManager.CanShowInterstitial(activity, 2));
    assertFalse(prefs.getBoolean("RewardVideo_Finished", true));
  }

  // Job 5
  @Test
  public void ratePromptOpensOnceAfterTheAdCloses()
  {
    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.QuaveVio.EnergyBlast"));
    // Makes the market link resolvable, so the rate prompt has an activity to start.
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
    startAds();
    stamp(40);
    AppLovinHelper.showAd(activity, 10);
    // The store opens only after the ad has closed, during idle.
    assertNull(shadowOf(activity).getNextStartedActivity());
    idle();
    assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    assertFalse(prefs.getBoolean("RateAndReview", true));
    // RateAndReview is now false, so a second count-10 ad opens no store.
    stamp(40);
    AppLovinHelper.showAd(activity, 10);
    idle();
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void ratePromptWithoutAdOrStoreStillClearsFlag()
  {
    startAds();
    // No stamp was set, so startAds' cooldown holds: no ad, an immediate finish, and the flag is
    // cleared all the same.
    AppLovinHelper.showAd(activity, 10);
    assertEquals(List.of(FINISH), logged("Unity"));
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertFalse(prefs.getBoolean("RateAndReview", true));
  }

  // Job 6
  @Test
  public void rewardedVideoRewardsWhenReadyAndFailsAtOnceWhenNot()
  {
    startAds();
    // An old stamp lets cooldownRestarted detect the reset the reward makes.
    stamp(100);
    ApplovinVideoAdsHelper.showVideoAd();
    // The first call has taken the loaded ad, so this one is answered false at once, before idle.
    ApplovinVideoAdsHelper.showVideoAd();
    assertEquals(List.of("NativeManager.FinishedPlayingMovieAd(false)"), logged("Unity"));
    idle();
    // The first call's callbacks: lock the UI, reward, then a reload that reports the new ad.
    assertEquals(List.of("NativeManager.FinishedPlayingMovieAd(false)", "NativeManager.OnLockUI()",
        "NativeManager.FinishedPlayingMovieAd(true)", "NativeManager.FinishLoadRewardVideo()"), logged("Unity"));
    assertTrue(prefs.getBoolean("RewardVideo_Finished", false));
    assertTrue(cooldownRestarted());
    assertTrue(ApplovinVideoAdsHelper.isCanShow());

    // getInstance returns the helper's instance for this unit, so its next display fails with this
    // code.
    MaxRewardedAd.getInstance(activity.getString(R.string.APPLOVIN_REWARVIDEO), activity).failNextDisplay(-23);
    ApplovinVideoAdsHelper.showVideoAd();
    idle();
    // A display failure answers false and then reloads; the first four messages come from the
    // shows above.
    assertEquals(List.of("NativeManager.FinishedPlayingMovieAd(false)", "NativeManager.FinishLoadRewardVideo()"),
        logged("Unity").subList(4, 6));
    assertTrue(ApplovinVideoAdsHelper.isCanShow());
  }

  // Job 7
  @Test
  public void playCountsAreThinnedAndEventsLogged()
  {
    for (int count : new int[] {7, 10, 11, 50, 55, 100, 110, 300, 350, 1000, 10000, 100000, 110000, 200000})
    {
      FlurryHelper.reportFlurryWithGameCount(count);
    }
    FlurryHelper.reportFlurryWithEvent("STAGE_CLEAR");
    // 11, 55, 110, 350, 110000 and 200000 are not reported; substring(20) strips the 20-character
    // prefix "logEvent PLAY_COUNT:".
    assertEquals(List.of("7", "10", "50", "100", "300", "1000", "10000", "100000"),
        logged("Flurry").stream().filter(m -> m.startsWith("logEvent PLAY_COUNT:"))
            .map(m -> m.substring(20)).collect(Collectors.toList()));
    assertTrue(logged("Flurry").contains("logEvent STAGE_CLEAR"));
  }

  // Job 8
  private AlertDialog exitDialog(String title, String message, String yes, String no)
  {
    // The latest dialog is the one the call just showed, so its buttons already exist.
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertEquals(title, shadowOf(dialog).getTitle());
    assertEquals(message, shadowOf(dialog).getMessage());
    assertEquals(yes, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
    assertEquals(no, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
    return dialog;
  }

  @Test
  public void backAsksAndOnlyYesFinishes()
  {
    activity.onBackPressed();
    // NO only closes the dialog; the activity keeps running.
    exitDialog("Exit Application", "Are you sure?", "YES", "NO")
        .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    assertFalse(activity.isFinishing());
    // Calling showExitDialog directly gives the same dialog as back.
    AdvertisingManager.showExitDialog(activity);
    exitDialog("Exit Application", "Are you sure?", "YES", "NO")
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertTrue(activity.isFinishing());
  }

  @Test
  @Config(qualifiers = "ja-rJP")
  public void exitDialogInJapanForJaJp()
  {
    // Language ja with region JP switches all four texts to Japanese.
    AdvertisingManager.showExitDialog(activity);
    exitDialog("終了", "アプリを終了しますか？", "はい", "いいえ")
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertTrue(activity.isFinishing());
  }

  // Jobs 8 and 9: plain ja counts as Japanese, but only ja_JP gets the Japanese dialog
  @Test
  @Config(qualifiers = "ja")
  public void plainJapaneseIsJapaneseButGetsEnglishDialog()
  {
    // Both language checks accept plain ja, yet without region JP the dialog stays English.
    assertTrue(BannerManager.isJapaneseLanguage(activity));
    assertTrue(SplashAdManager.isJapaneseLanguage(activity));
    AdvertisingManager.showExitDialog(activity);
    exitDialog("Exit Application", "Are you sure?", "YES", "NO");
  }

  @Test
  public void englishIsNotJapanese()
  {
    assertFalse(BannerManager.isJapaneseLanguage(activity));
    assertFalse(SplashAdManager.isJapaneseLanguage(activity));
  }

  // Job 10
  @Test
  public void bannerViewIsAnEmptyLayout()
  {
    // Comes back empty, marked only by its content description.
    RelativeLayout view = BannerManager.getView(activity);
    assertEquals(0, view.getChildCount());
    assertEquals("bannerLayout", view.getContentDescription());
  }
}
