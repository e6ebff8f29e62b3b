// Stand-in for the Google Analytics SDK's Tracker: sends nothing, keeps every hit in hits.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracker {
	public final int configResId;
	public final List<Map<String, String>> hits = new CopyOnWriteArrayList<Map<String, String>>();

	Tracker(int configResId) {
		this.configResId = configResId;
	}

	public void send(Map<String, String> hit) {
		hits.add(new HashMap<String, String>(hit));
	}
}
