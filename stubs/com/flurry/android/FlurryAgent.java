// Stand-in for the Flurry Analytics SDK's FlurryAgent: sends nothing. Each logged event name goes
// to events and its parameters (or null) to eventParams at the same index; sessions counts open
// sessions and lastApiKey keeps the key given to onStartSession. reset() clears everything.
package com.flurry.android;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
	public static final List<String> events = new java.util.ArrayList<String>();
	public static final List<Map<String, String>> eventParams = new java.util.ArrayList<Map<String, String>>();
	public static int sessions = 0;
	public static String lastApiKey = null;

	private FlurryAgent() {
	}

	public static synchronized void onStartSession(Context context, String apiKey) {
		sessions++;
		lastApiKey = apiKey;
	}

	public static synchronized void onEndSession(Context context) {
		if (sessions > 0) {
			sessions--;
		}
	}

	public static synchronized void logEvent(String eventId) {
		events.add(eventId);
		eventParams.add(null);
	}

	public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
		events.add(eventId);
		eventParams.add(parameters == null ? null : new HashMap<String, String>(parameters));
	}

	public static synchronized void reset() {
		events.clear();
		eventParams.clear();
		sessions = 0;
		lastApiKey = null;
	}
}
