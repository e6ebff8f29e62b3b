/*
 * Shows a web page loaded ahead of time into an inflated layout held in static fields. preload
 * builds a hidden WebView and starts loading; the activity started by launch adopts that view in
 * onCreate only if isPreloaded, otherwise it resets and closes at once. Adopting the view clears
 * the static state so a new preload can begin, and onPause tears the WebView down and finishes.
 * currentActivity lets static helpers post tasks to the shown activity's UI thread.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

public class UtilityShowUrlActivity extends Activity
{
  static Activity currentActivity = null;
  static ProgressDialog progressDialog;
  static boolean pageReady = false;
  private static View preloadedView = null;
  private static boolean preloading = false;
  static boolean keepOpen = false;
  private static boolean running = false;
  private long openedAt = 0L;

  public static synchronized void launch(Activity activity)
  {
    running = true;
    Intent intent = new Intent(activity, UtilityShowUrlActivity.class);
    activity.startActivity(intent);
  }

  public static synchronized void preload(Activity activity, String url, float scale)
  {
    // One preload at a time: skipped while one runs, while a page is ready, or while a view is
    // held.
    if ((!preloading) && (!pageReady) && (preloadedView == null))
    {
      beginPreload();
      Log.d("UtilityShowUrlActivity", "tryToPreLoadUrl() - inflating layout");
      LayoutInflater inflater = activity.getLayoutInflater();
      if (inflater != null)
      {
        preloadedView = inflater.inflate(LayoutRes.leadbolt_app_wall, null);
        if (preloadedView != null)
        {
          WebView webView = (WebView)preloadedView.findViewById(IdRes.adWebView);
          if (webView != null)
          {
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setInitialScale(100);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            // Inflated with no parent and kept hidden; scale goes only to UrlWebViewClient.
            webView.setVisibility(View.GONE);
            webView.setWebViewClient(new UrlWebViewClient(activity, webView, scale));
            if (webView != null)
              webView.loadUrl(url);
          }
        }
      }
    }
  }

  public static boolean isPreloaded()
  {
    return (pageReady) && (preloadedView != null);
  }

  static void showLoadingDialog()
  {
    // With no activity shown, this and revealWebView do nothing.
    if (currentActivity != null)
      currentActivity.runOnUiThread(new ShowLoadingDialogTask());
  }

  static void dismissLoadingDialog()
  {
    if ((progressDialog != null) && (progressDialog.isShowing()))
      progressDialog.dismiss();
  }

  static void revealWebView()
  {
    if (currentActivity != null)
      currentActivity.runOnUiThread(new UrlActivityTask());
  }

  static void endPreload()
  {
    preloading = false;
  }

  private static void beginPreload()
  {
    preloading = true;
  }

  static void clearPreload()
  {
    pageReady = false;
    preloadedView = null;
  }

  private void destroyWebView()
  {
    // Clearing currentActivity makes later static show and reveal calls no-ops.
    clearPreload();
    endPreload();
    WebView webView = (WebView)findViewById(IdRes.adWebView);
    if (webView != null)
    {
      webView.setVisibility(View.GONE);
      webView.destroy();
    }
    dismissLoadingDialog();
    currentActivity = null;
  }

  /**
   * E.g. opened at uptime 5000 ms, a back press at 5600 is ignored and one at 6000 finishes.
   */
  public void onBackPressed()
  {
    // Ignore back presses in the first second after opening
    if (SystemClock.uptimeMillis() >= 1000L + this.openedAt)
      finish();
  }

  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ActivityTracker.onActivityResume(this);
    this.openedAt = SystemClock.uptimeMillis();
    if (isPreloaded())
    {
      setContentView(preloadedView);
      currentActivity = this;
      // The static reference is dropped once the view is the content, which lets preload run
      // again.
      clearPreload();
      endPreload();
    }
    else
    {
      // With nothing preloaded, state is reset and the activity closes before showing anything.
      destroyWebView();
      finish();
    }
  }

  protected void onDestroy()
  {
    super.onDestroy();
    running = false;
  }

  protected void onPause()
  {
    super.onPause();
    // Pausing always destroys the WebView and finishes, so showing the page again needs a new
    // preload.
    destroyWebView();
    finish();
  }

  protected void onResume()
  {
    super.onResume();
  }

  public void onStart()
  {
    super.onStart();
    ActivityTracker.onActivityStart(this);
  }

  public void onStop()
  {
    super.onStop();
    ActivityTracker.onActivityStop(this);
  }
}
