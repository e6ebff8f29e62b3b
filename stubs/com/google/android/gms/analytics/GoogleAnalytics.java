// Stand-in for the Google Analytics SDK's GoogleAnalytics: hands out Trackers and sends nothing.
// Tests can read trackers (every Tracker made) and call reset().
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoogleAnalytics {
	private static GoogleAnalytics instance = null;
	public static final List<Tracker> trackers = new CopyOnWriteArrayList<Tracker>();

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

	public static void reset() {
		trackers.clear();
	}
}
