// Stand-in for the AppBrain SDK's AppBrain: shows no ad and never pays. Remote settings return the
// caller's default unless a test has set a value with setSetting. Tests can read initCount,
// preloadCount, showCount and call reset().
package com.appbrain;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppBrain {
	private static final Map<String, String> settings = new ConcurrentHashMap<String, String>();
	public static volatile int initCount = 0;
	public static volatile int preloadCount = 0;
	public static volatile int showCount = 0;

	private static final AdService ads = new AdService() {
		@Override
		public void b(Activity activity) {
			preloadCount++;
		}

		@Override
		public void showInterstitial(Context context) {
			showCount++;
		}
	};

	private static final RemoteSettings remoteSettings = new RemoteSettings() {
		@Override
		public String get(String key, String defaultValue) {
			String value = settings.get(key);
			return value != null ? value : defaultValue;
		}
	};

	private AppBrain() {
	}

	public static void init(Context context) {
		initCount++;
	}

	public static AdService getAds() {
		return ads;
	}

	public static RemoteSettings getSettings() {
		return remoteSettings;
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
