package com.jalmetec.stereomatchvc;

import android.widget.ListView;

/**
 * Posted 1000 ms after the first resume, once the rows are laid out: colours the row of the stored
 * soundboard, and every other row (all of them when nothing is stored) in the plain colour.
 */
class SoundboardRefreshTask implements Runnable {
	private final UtilitySoundboardActivity activity;
	
	SoundboardRefreshTask(UtilitySoundboardActivity inActivity) {
		activity = inActivity;
	}
	
	@Override
	public void run() {
		ListView listView = (ListView)activity.findViewById(IdRes.listView1);
		if (listView != null) {
			UtilitySoundboardActivity.highlightSelected(activity, listView, activity.selectedLabel);
		}
	}
}
