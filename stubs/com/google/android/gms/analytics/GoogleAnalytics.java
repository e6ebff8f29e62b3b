// Stand-in for the Google Analytics SDK's GoogleAnalytics: hands out Trackers and sends nothing.
// It records the class names of activities reported as started and stopped in started / stopped.
// Tests can read trackers (every Tracker made), started and stopped, and call reset().
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoogleAnalytics {
	private static GoogleAnalytics instance = null;
	public static final List<Tracker> trackers = new CopyOnWriteArrayList<Tracker>();
	public static final List<String> started = new CopyOnWriteArrayList<String>();
	public static final List<String> stopped = new CopyOnWriteArrayList<String>();

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/** configResId is the XML resource id of the tracker configuration; it is only stored. */
	public Tracker newTracker(int configResId) {
		Tracker tracker = new Tracker(configResId);
		trackers.add(tracker);
		return tracker;
	}

	public void reportActivityStart(Activity activity) {
		started.add(activity.getClass().getName());
	}

	public void reportActivityStop(Activity activity) {
		stopped.add(activity.getClass().getName());
	}

	public static void reset() {
		trackers.clear();
		started.clear();
		stopped.clear();
	}
}
