/*
 * Application subclass that lazily creates one Google Analytics Tracker from an XML resource;
 * getTracker is synchronized so concurrent first calls share that instance.
 */
package com.jalmetec.stereomatchvc;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MyApplication extends Application
{
  private Tracker tracker = null;

  public synchronized Tracker getTracker()
  {
    if (this.tracker == null)
      this.tracker = GoogleAnalytics.getInstance(this).newTracker(XmlResources.analytics_tracker);
    return this.tracker;
  }

  public void onCreate()
  {
    super.onCreate();
  }
}
