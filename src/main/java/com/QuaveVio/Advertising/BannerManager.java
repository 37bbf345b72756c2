/*
 * Holds banner hooks that AdvertisingManager calls on pause and destroy, a Japanese-language
 * check, and a factory for an empty RelativeLayout.
 */
package com.QuaveVio.Advertising;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class BannerManager
{
  private static final String TAG = "BannerManager";

  public static void doOncreate(Activity activity, FrameLayout layout)
  {
    Log.v(TAG, "doOnCreate()");
  }

  public static void doOnDestroy(Activity activity)
  {
  }

  public static void doOnPause(Activity activity)
  {
  }

  public static boolean isJapaneseLanguage(Activity activity)
  {
    // Reads only the language of the resources' configuration locale. Any region with language
    // "ja" passes, unlike the default-locale comparison in AdvertisingManager.
    String language = activity.getResources().getConfiguration().locale.getLanguage();
    if (language.equals("ja"))
    {
      Log.d(TAG, "日本語");
      return true;
    }
    return false;
  }

  /**
   * Returns a new, empty layout whose content description is "bannerLayout".
   */
  public static RelativeLayout getView(Activity activity) {
    RelativeLayout rl = new RelativeLayout(activity);
    rl.setContentDescription("bannerLayout");

    //Layout Parameter setting.
    RelativeLayout.LayoutParams params =
            new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);

    return rl;
  }
}
