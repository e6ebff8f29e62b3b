/*
 * Screen with a megaphone toggle that drives an AudioEngine, plus a dimming overlay shown while it
 * is on and help and buy buttons. The engine lives only between onResume, which creates it and
 * loads its settings, and onPause, which stops it, saves settings and releases it with stopEngine.
 * activate and deactivate keep the button image, overlay and engine in step. The help pager opens
 * on the first resume in the process.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class MegaphoneActivity extends Activity
{
  private static boolean helpShown = false;
  private AudioEngine controller = null;

  private void bindButtons()
  {
    ((ImageButton)findViewById(IdRes.imageButton_megaphone)).setOnClickListener(new MegaphoneStartListener(this));
    ((ImageButton)findViewById(IdRes.imageButton_unlock1)).setOnClickListener(new MegaphoneStopListener(this));
    ((Button)findViewById(IdRes.button_help)).setOnClickListener(new MegaphoneModeListener(this));
    ((Button)findViewById(IdRes.button_buy)).setOnClickListener(new OpenWebpageListener(this));
    // Starts in the off state; the controller is still null here, so only the button image and
    // overlay change.
    deactivate();
  }

  public static void hideOverlay(Activity activity)
  {
    RelativeLayout overlay = (RelativeLayout)activity.findViewById(IdRes.layout_dimScreenOverlay);
    if (overlay != null)
      overlay.setVisibility(View.GONE);
  }

  /**
   * Turning the megaphone on starts it in the engine, creating the controller first if needed.
   */
  final void activate()
  {
    setMegaphoneOn(this);
    showOverlay(this);
    ensureController();
    if (this.controller != null)
      this.controller.startMegaphone(this);
  }

  public static void showOverlay(Activity activity)
  {
    RelativeLayout overlay = (RelativeLayout)activity.findViewById(IdRes.layout_dimScreenOverlay);
    if (overlay != null)
      overlay.setVisibility(View.VISIBLE);
  }

  static boolean showHelp(Activity activity, boolean onlyOnce)
  {
    // helpShown is static, so with onlyOnce the help shows once per process and later calls return
    // false.
    if (onlyOnce)
    {
      if (helpShown)
        return false;
      helpShown = true;
    }
    HelpLauncher.showHelp(activity, LayoutRes.activity_help_view_flipper_megaphone);
    return true;
  }

  final void deactivate()
  {
    setMegaphoneOff(this);
    hideOverlay(this);
    if (this.controller != null)
      this.controller.stopMegaphone(this);
  }

  /**
   * Needs imageButton_megaphone in the activity's layout, since the lookup is cast and used with
   * no null check; the same holds for setMegaphoneOff.
   */
  public static void setMegaphoneOn(Activity activity)
  {
    ((ImageButton)activity.findViewById(IdRes.imageButton_megaphone)).setBackgroundResource(DrawableRes.icon1_megaphone2_on_139x88);
  }

  private AudioEngine ensureController()
  {
    if (this.controller == null)
      this.controller = new AudioEngine(this);
    return this.controller;
  }

  public static void setMegaphoneOff(Activity activity)
  {
    ((ImageButton)activity.findViewById(IdRes.imageButton_megaphone)).setBackgroundResource(DrawableRes.icon1_megaphone2_off_139x88);
  }

  private void releaseController()
  {
    // stopEngine runs before the reference is dropped, so the next ensureController builds a fresh
    // engine.
    if (this.controller != null)
      this.controller.stopEngine();
    this.controller = null;
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.activity_megaphone);
    ActivityTracker.onActivityResume(this);
    bindButtons();
    AudioEngine.onAppStart(this);
  }

  public void onDestroy()
  {
    super.onDestroy();
    // resetAudio is static and runs whether or not a controller exists.
    AudioEngine.resetAudio();
  }

  protected void onPause()
  {
    super.onPause();
    if (this.controller != null)
    {
      // The megaphone is stopped and settings are saved before the controller reference is dropped.
      this.controller.stopMegaphone(this);
      this.controller.saveSettings(this);
    }
    releaseController();
    this.controller = null;
  }

  protected void onResume()
  {
    super.onResume();
    showHelp(this, true);
    ensureController();
    if (this.controller != null)
      this.controller.loadSettings(this);
  }
}
