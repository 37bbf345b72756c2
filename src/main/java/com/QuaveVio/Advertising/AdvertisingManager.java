/*
 * Forwards Activity lifecycle events to the Flurry and AppLovin helpers and to BannerManager, and
 * builds an exit confirmation dialog. doOnCreate stores the activity in a static field and starts
 * Flurry. doOnCreateApplovin later reads that stored activity to set up the interstitial and
 * rewarded ads, so it has to run after doOnCreate. Pause and destroy go to BannerManager and
 * AppLovinHelper, resume goes to AppLovinHelper, and start and stop go to FlurryHelper.
 */
package com.QuaveVio.Advertising;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.FrameLayout;

import com.QuaveVio.Advertising.Providers.AppLovinHelper;
import com.QuaveVio.Advertising.Providers.FlurryHelper;
import com.QuaveVio.Advertising.Providers.ApplovinVideoAdsHelper;

import java.util.Locale;

public class AdvertisingManager
{
  private static final String TAG = "GoodiaAdvertising";
  /**
   * Set by doOnCreate and read by doOnCreateApplovin; it stays null until doOnCreate has run.
   */
  private static Activity _activity;

  public static void doOnCreate(Activity activity, FrameLayout layout)
  {
    Log.v(TAG, "doOnCreate()");
    _activity = activity;
    FlurryHelper.doOnCreate(activity);
  }

  /**
   * If this runs before doOnCreate, both helpers receive null and fail as soon as they dereference
   * it, for example in getPreferences or getResources.
   */
  public static void doOnCreateApplovin()
  {
    AppLovinHelper.doOnCreate(_activity);
    ApplovinVideoAdsHelper.doOnCreate(_activity);
  }

  public static void doOnDestroy(Activity activity)
  {
    Log.v(TAG, "doOnDestroy()");
    BannerManager.doOnDestroy(activity);
    AppLovinHelper.doOnDestroy();
  }

  public static void doOnPause(Activity activity)
  {
    Log.v(TAG, "doOnPause()");
    BannerManager.doOnPause(activity);
    AppLovinHelper.doOnPause();
  }

  public static void doOnResume(Activity activity)
  {
    Log.v(TAG, "doOnResume()");
    AppLovinHelper.doOnResume();
  }

  public static void doOnStart(Activity activity)
  {
    Log.v(TAG, "doOnStart()");
    FlurryHelper.doOnStart(activity);
  }

  public static void doOnStop(Activity activity)
  {
    Log.v(TAG, "doOnStop()");
    FlurryHelper.doOnStop(activity);
  }

  public static void showExitDialog(final Activity activity)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    // Locale.JAPAN is ja_JP, and equals also compares the country, so a device set to Japanese
    // with another region, or with no region, gets the English text.
    if (Locale.getDefault().equals(Locale.JAPAN))
    {
      builder.setTitle("終了");
      builder.setMessage("アプリを終了しますか？");
      builder.setPositiveButton("はい", new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
          activity.finish();
        }
      });
      // The listener is empty, so the button only dismisses the dialog and the activity keeps
      // running.
      builder.setNegativeButton("いいえ", new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
        }
      });
    }
    else
    {
      builder.setTitle("Exit Application");
      builder.setMessage("Are you sure?");
      builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
          activity.finish();
        }
      });
      builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
        }
      });
    }
    // A new dialog is built on every call, so repeated calls can stack several dialogs.
    builder.create().show();
  }

  public static void doOnWindowFocusChanged(Activity activity, boolean hasFocus) {
  }

  public static void doOnBackPressed(Activity activity)
  {
    Log.v(TAG, "doOnBackPressed()");
  }

  public static void doOnRestart(Activity activity)
  {
    Log.v(TAG, "doOnRestart()");
  }
  
}
