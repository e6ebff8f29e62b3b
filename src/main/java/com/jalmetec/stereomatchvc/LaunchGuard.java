package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Intent;

public class LaunchGuard {
	/**
	 * True when the launcher started this activity again on top of a task that is already running
	 * (not the task root, with a MAIN + LAUNCHER intent). Finishing it then brings the existing
	 * task back as it was instead of stacking a second start screen on it.
	 */
	public static boolean shouldFinish(Activity activity) {
		if (activity.isTaskRoot()) {
			return false;
		}
		final Intent intent = activity.getIntent();
		if (intent == null) {
			return false;
		}
		return Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
	}
}
