/*
 * Starts Flurry analytics with the key from string resources and logs named events, thinning out
 * play-count events as the count grows.
 */
package com.QuaveVio.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import com.QuaveVio.EnergyBlast.R;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

public class FlurryHelper
{
  private static final String TAG = "FlurryHelper";

  public static void doOnCreate(Activity activity)
  {
    Log.v(TAG, "doOnCreate()");
    // Sessions continue across gaps of up to 5000 ms. Uncaught exceptions are captured and logging
    // is at INFO level.
    new FlurryAgent.Builder()
            .withListener(new FlurryAgentListener()
            {
              public void onSessionStarted()
              {
                Log.v(TAG, "FlurryAgentListener onSessionStarted()");
              }
            })
            .withLogEnabled(true)
            .withLogLevel(Log.INFO)
            .withContinueSessionMillis(5000)
            .withCaptureUncaughtExceptions(true)
            .withPulseEnabled(true)
            .build(activity, activity.getResources().getString(R.string.Flurry_APIKey));
  }

  public static void doOnStart(Activity activity)
  {
    Log.v(TAG, "doOnStart()");
  }

  public static void doOnStop(Activity activity)
  {
    Log.v(TAG, "doOnStop()");
  }

  /**
   * Logs every count up to 10, then multiples of 10 up to 100, of 100 up to 1000, of 1000 up to
   * 10000, and of 10000 up to 100000. For example, 35 and 250 are skipped while 40 and 300 are
   * logged. Counts above 100000 are never logged. Zero and negative counts pass the first test and
   * are logged.
   */
  public static void reportFlurryWithGameCount(int count)
  {
    Log.v(TAG, "reportFlurryWithGameCount:" + count);
    String event = "PLAY_COUNT:" + count;
    if (count <= 10)
    {
      FlurryAgent.logEvent(event);
      return;
    }
    if ((count <= 100) && (count % 10 == 0))
    {
      FlurryAgent.logEvent(event);
      return;
    }
    if ((count <= 1000) && (count % 100 == 0))
    {
      FlurryAgent.logEvent(event);
      return;
    }
    if ((count <= 10000) && (count % 1000 == 0))
    {
      FlurryAgent.logEvent(event);
      return;
    }
    if ((count <= 100000) && (count % 10000 == 0))
    {
      FlurryAgent.logEvent(event);
      return;
    }
  }

  public static void reportFlurryWithEvent(String event)
  {
    Log.v(TAG, "reportFlurryWithEvent:" + event);
    FlurryAgent.logEvent(event);
  }
}
