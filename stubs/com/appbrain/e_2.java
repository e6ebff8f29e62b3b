// Stand-in for the AppBrain SDK: shows no ad and never pays. Remote settings return the caller's
// default unless a test has set a value with setSetting. Tests can read initCount, preloadCount,
// showCount and call reset().
package com.appbrain;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class e_2 {
	private static final e_2 instance = new e_2();
	private static final Map<String, String> settings = new ConcurrentHashMap<String, String>();
	public static volatile int initCount = 0;
	public static volatile int preloadCount = 0;
	public static volatile int showCount = 0;

	private e_2() {
	}

	/** init */
	public static void a(Context context) {
		initCount++;
	}

	/** the ads object */
	public static e_2 a() {
		return instance;
	}

	/** the remote settings object */
	public static e_2 b() {
		return instance;
	}

	/** preload an interstitial */
	public void b(Activity activity) {
		preloadCount++;
	}

	/** show an interstitial */
	public void c(Activity activity) {
		showCount++;
	}

	/** remote setting for key, or def when none is set */
	public String a(String key, String def) {
		String value = settings.get(key);
		return value != null ? value : def;
	}

	/** For tests: set a remote setting; null removes it. */
	public static void setSetting(String key, String value) {
		if (value == null) {
			settings.remove(key);
		} else {
			settings.put(key, value);
		}
	}

	public static void reset() {
		settings.clear();
		initCount = 0;
		preloadCount = 0;
		showCount = 0;
	}
}
