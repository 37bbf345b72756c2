// Stand-in for Flurry analytics' session listener (Flurry's servers can't be reached here).
package com.flurry.android;

public interface FlurryAgentListener
{
  void onSessionStarted();
}
