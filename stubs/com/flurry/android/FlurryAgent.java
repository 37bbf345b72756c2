// Stand-in for Flurry analytics, whose servers can't be reached here: a session is started for
// the given key and every event is recorded in the log under the tag "Flurry".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent
{
  private static final String TAG = "Flurry";

  public static void logEvent(String event)
  {
    // Only logs; Flurry's agent sends the event to its servers.
    Log.i(TAG, "logEvent " + event);
  }

  public static class Builder
  {
    private FlurryAgentListener listener;
    private boolean logEnabled;
    private int logLevel = Log.WARN;
    private long continueSessionMillis;
    private boolean captureUncaughtExceptions;
    private boolean pulseEnabled;

    public Builder withListener(FlurryAgentListener listener) { this.listener = listener; return this; }

    public Builder withLogEnabled(boolean logEnabled) { this.logEnabled = logEnabled; return this; }

    public Builder withLogLevel(int logLevel) { this.logLevel = logLevel; return this; }

    public Builder withContinueSessionMillis(long millis) { this.continueSessionMillis = millis; return this; }

    public Builder withCaptureUncaughtExceptions(boolean capture) { this.captureUncaughtExceptions = capture; return this; }

    public Builder withPulseEnabled(boolean pulseEnabled) { this.pulseEnabled = pulseEnabled; return this; }

    public void build(Context context, String apiKey)
    {
      // Only logs the settings; the real build initialises the agent with them.
      Log.i(TAG, "session started for " + apiKey + " in " + context.getPackageName()
          + " (log " + logEnabled + " level " + logLevel + ", continue " + continueSessionMillis
          + " ms, crashes " + captureUncaughtExceptions + ", pulse " + pulseEnabled + ")");
      if (listener != null) listener.onSessionStarted();
    }
  }
}
