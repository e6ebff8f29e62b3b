/*
 * Reports activity start and stop to Google Analytics, while prepare does nothing. Start first
 * calls MyApplication.getTracker and discards the result, so the activity's application must be a
 * MyApplication or the cast throws ClassCastException.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;

public class AnalyticsHelper {
	public static void prepare(Activity activity) {
	}
	
	public static void startTracking(Activity activity) {
		//GoogleAnalytics
		MyApplication application = (MyApplication)activity.getApplication();
		application.getTracker();
		
		GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
	}
	
	public static void stopTracking(Activity activity) {
		//GoogleAnalytics
		GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
	}	
}
