// Stand-in for the AppLovin SDK (an ad service that can't be reached here): one instance, and an
// initialisation that only records that it ran.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk
{
  private static final AppLovinSdk instance = new AppLovinSdk();

  public static AppLovinSdk getInstance(Context context)
  {
    return instance;
  }

  public static void initializeSdk(Context context)
  {
    // Only logs; the real SDK starts its ad networks.
    Log.i("AppLovinSdk", "initialized for " + context.getPackageName());
  }
}
