// Stand-in for the Unity engine: the game's scripts are not here, so a message sent to a game
// object is written to the log under the tag "Unity", where the host and the tests read it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
  public static void UnitySendMessage(String gameObject, String methodName, String message)
  {
    // Only logs; Unity calls the object's script method.
    Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
  }
}
