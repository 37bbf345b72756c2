/*
 * Gives the game a bare FrameLayout as its content view and hands it, with the activity, to
 * AdvertisingManager.doOnCreate. Every later lifecycle and focus callback calls the matching
 * AdvertisingManager hook right after the framework's own handling.
 */
package com.QuaveVio.EnergyBlast;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.QuaveVio.Advertising.AdvertisingManager;

/**
 * The launcher activity: it hosts the game and forwards its lifecycle to AdvertisingManager.
 */
public class MainActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    FrameLayout layout = new FrameLayout(this);
    setContentView(layout);
    AdvertisingManager.doOnCreate(this, layout);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    AdvertisingManager.doOnStart(this);
  }

  @Override
  protected void onRestart()
  {
    super.onRestart();
    // After a stop, Android calls onRestart and then onStart, so the ads code sees doOnRestart
    // followed by a second doOnStart.
    AdvertisingManager.doOnRestart(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    AdvertisingManager.doOnResume(this);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    AdvertisingManager.doOnPause(this);
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    AdvertisingManager.doOnStop(this);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    AdvertisingManager.doOnDestroy(this);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    AdvertisingManager.doOnWindowFocusChanged(this, hasFocus);
  }

  /** Back asks first: only the exit dialog's positive button finishes the activity. */
  @Override
  public void onBackPressed()
  {
    // super.onBackPressed is never called, so back alone never finishes; doOnBackPressed runs
    // before the dialog is shown.
    AdvertisingManager.doOnBackPressed(this);
    AdvertisingManager.showExitDialog(this);
  }
}
