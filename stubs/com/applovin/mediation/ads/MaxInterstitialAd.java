// Stand-in for AppLovin MAX's interstitial (an ad service that can't be reached here). It acts
// like a network ad that the viewer watches to the end: loadAd() makes it ready, showAd() shows
// it once and closes it. Every callback is posted to the main looper, never called inside.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd
{
  final MaxAd ad = new MaxAd() {};
  private MaxAdListener listener;
  private boolean ready;
  private int displayError;

  /**
   * Ignores both arguments, where AppLovin's class loads for the given ad unit.
   */
  public MaxInterstitialAd(String adUnitId, Activity activity)
  {
  }

  public void setListener(MaxAdListener listener)
  {
    this.listener = listener;
  }

  public boolean isReady()
  {
    return ready;
  }

  public void loadAd()
  {
    // Always loads and never calls onAdLoadFailed, unlike a real network load.
    post(() -> { ready = true; listener.onAdLoaded(ad); });
  }

  public void showAd()
  {
    if (!ready) return;
    ready = false;
    int error = displayError;
    displayError = 0;
    if (error != 0) post(() -> listener.onAdDisplayFailed(ad, error));
    else post(() -> { listener.onAdDisplayed(ad); watched(); listener.onAdHidden(ad); });
  }

  /** Set by a test's own call: the next showing of a ready ad fails to display with this code. */
  public void failNextDisplay(int errorCode)
  {
    displayError = errorCode;
  }

  /** What happens between display and close; a rewarded ad plays and rewards here. */
  void watched()
  {
  }

  static void post(Runnable callback)
  {
    new Handler(Looper.getMainLooper()).post(callback);
  }
}
