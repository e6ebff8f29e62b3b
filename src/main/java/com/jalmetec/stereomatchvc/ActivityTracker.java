/*
 * Static hooks that activities call from their lifecycle callbacks, forwarding create, start and
 * stop to AnalyticsHelper and resume to AppBrainAds.initAppBrain.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;

public class ActivityTracker {

	public static void onActivityCreate(Activity activity) {
		AnalyticsHelper.prepare(activity);		
	}
	
	public static void onActivityStart(Activity activity) {
		AnalyticsHelper.startTracking(activity);
	}

	public static void onActivityResume(Activity activity) {
	    AppBrainAds.initAppBrain(activity);
	}

	public static void onActivityStop(Activity activity) {
		AnalyticsHelper.stopTracking(activity);
	}
}
