/*
 * Plain screen showing the secondary layout, with analytics tracking started in onStart and
 * stopped in onStop.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.os.Bundle;

public class SecondaryActivity extends Activity
{
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.secondary);
    ActivityTracker.onActivityResume(this);
  }

  public void onStart()
  {
    super.onStart();
    AnalyticsHelper.startTracking(this);
  }

  public void onStop()
  {
    super.onStop();
    AnalyticsHelper.stopTracking(this);
  }
}
