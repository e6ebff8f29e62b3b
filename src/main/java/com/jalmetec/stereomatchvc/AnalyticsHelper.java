package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Context;

public class AnalyticsHelper {
	public static void prepare(Activity activity) {
	}
	
	/**
	 * Requires the application object to be MyApplication, or the cast throws ClassCastException.
	 */
	public static void startTracking(Activity activity) {
		//GoogleAnalytics
		MyApplication application = (MyApplication)activity.getApplication();
		application.getTracker();
		
		com.google.android.gms.analytics.k.a((Context) activity).a(activity);
	}
	
	/**
	 * Paired with startTracking.
	 */
	public static void stopTracking(Activity activity) {
		//GoogleAnalytics
		com.google.android.gms.analytics.k.a((Context) activity).c(activity);
	}	
}
