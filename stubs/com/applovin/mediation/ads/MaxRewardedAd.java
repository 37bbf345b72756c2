// Stand-in for AppLovin MAX's rewarded ad (an ad service that can't be reached here): one instance
// per ad unit id, shown like the interstitial stand-in and watched to the end, so it rewards.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxInterstitialAd
{
  private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
  private MaxRewardedAdListener listener;

  private MaxRewardedAd(String adUnitId, Activity activity)
  {
    super(adUnitId, activity);
  }

  public static MaxRewardedAd getInstance(String adUnitId, Activity activity)
  {
    return instances.computeIfAbsent(adUnitId, id -> new MaxRewardedAd(id, activity));
  }

  public void setListener(MaxRewardedAdListener listener)
  {
    super.setListener(listener);
    this.listener = listener;
  }

  @Override
  void watched()
  {
    // Always rewards, as if every viewing ran to the end; AppLovin rewards only completed views.
    listener.onRewardedVideoStarted(ad);
    listener.onRewardedVideoCompleted(ad);
    listener.onUserRewarded(ad, new MaxReward() {});
  }
}
