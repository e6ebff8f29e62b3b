// Stand-in for the Google Analytics SDK's activity reporting entry point: records the class names
// of activities reported as started (a) and stopped (c) in started / stopped; sends nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class k {
	private static k instance = null;
	public static final List<String> started = new CopyOnWriteArrayList<String>();
	public static final List<String> stopped = new CopyOnWriteArrayList<String>();

	private k() {
	}

	public static synchronized k a(Context context) {
		if (instance == null) {
			instance = new k();
		}
		return instance;
	}

	/** report activity start */
	public void a(Activity activity) {
		started.add(activity.getClass().getName());
	}

	/** report activity stop */
	public void c(Activity activity) {
		stopped.add(activity.getClass().getName());
	}

	public static void reset() {
		started.clear();
		stopped.clear();
	}
}
